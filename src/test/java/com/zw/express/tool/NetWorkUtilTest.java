/*
 * Calls NetWorkUtil's favourite, vote, comment and answer requests against the stub server with
 * the app's NetworkTool, then checks the server's state under its lock. Replies arrive at the
 * shared Recorder h, whose got list keeps them in order of arrival. A text with a malformed
 * percent escape must report failure and leave the server unchanged.
 */
package com.zw.express.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordeza.ServerTestBase;
import com.lordeza.base.FragmentActivityBase;
import com.lordeza.main.activities.MainActivity;
import com.zw.express.tool.net.NetworkTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

/** The favourite, vote, comment and answer scripts. */
public class NetWorkUtilTest extends ServerTestBase {
    private final Recorder h = new Recorder();
    private NetworkTool n;

    /**
     * NetworkTool is taken from FragmentActivityBase only after MainActivity has been set up.
     */
    @Before
    public void startApp() {
        Robolectric.setupActivity(MainActivity.class);
        n = FragmentActivityBase.netTool;
    }

    @Test
    public void eachCallChangesTheServersState() throws Exception {
        NetWorkUtil.favorite("d7", h, n);
        NetWorkUtil.favoriteQuestion("q7", h, n);
        NetWorkUtil.voteUp("1", h, n);
        NetWorkUtil.voteDown("1", h, n);
        // The texts are form-encoded: "+" becomes a space and "%2C" a comma, so the server stores
        // them decoded.
        NetWorkUtil.commentPost("d7", "Clear+and%2C+short", h, n);
        NetWorkUtil.answerPost("q7", "Ask+your+teacher", h, n);
        NetWorkUtil.getAnswerCommentList("1", "2", "1", h, n);
        // Waits for all seven replies before reading state.
        h.await(7);
        synchronized (server) {
            assertEquals(Collections.singleton("d7"), server.favoriteDocs);
            assertEquals(Collections.singleton("q7"), server.favoriteQuestions);
            // One up vote and one down vote on answer "1" give {1, 1}.
            assertArrayEquals(new int[]{1, 1}, server.votes.get("1"));
            assertEquals(Arrays.asList("Clear and, short"), server.docComments.get("d7"));
            // The second value in answers is the pair of question id and decoded text just posted.
            assertArrayEquals(new String[]{"q7", "Ask your teacher"}, server.answers.values().toArray(new String[0][])[1]);
        }
        // The comment list reply is read under the success message number NetWorkUtil gives for
        // it.
        String comments = h.response(NetWorkUtil.MSGTYPE_GETANSWERCOMMENTLIST_SUCC);
        assertTrue(comments.contains("Could you give an example?") && comments.contains("Agreed."));
        assertTrue(!comments.contains("Thanks"));

        NetWorkUtil.favoriteCancel("d7", h, n);
        NetWorkUtil.favoriteQuestionCancel("q7", h, n);
        // Nine replies so far; got.get(8) is the ninth, the last cancel's reply.
        h.await(9);
        synchronized (server) {
            assertTrue(server.favoriteDocs.isEmpty() && server.favoriteQuestions.isEmpty());
        }
        assertEquals(NetWorkUtil.MSGTYPE_FAVORITECANCEL_SUCC, h.got.get(8).what);
    }

    @Test
    public void aMalformedEscapeSendsNothing() throws Exception {
        // "100%" and "50%off" each hold a "%" not followed by two hex digits, so neither can be
        // decoded.
        NetWorkUtil.commentPost("d7", "100%", h, n);
        NetWorkUtil.answerPost("q7", "50%off", h, n);
        settle();
        // The failures arrive in call order, the comment's under MSGTYPE_FAIL and the answer's
        // under MSGTYPE_ANSWERTPOST_FAIL.
        assertEquals(NetWorkUtil.MSGTYPE_FAIL, h.got.get(0).what);
        assertEquals(NetWorkUtil.MSGTYPE_ANSWERTPOST_FAIL, h.got.get(1).what);
        synchronized (server) {
            assertTrue(server.docComments.isEmpty());
            // answers keeps only the one entry it held before, and no comment was stored.
            assertEquals(1, server.answers.size());
        }
    }
}
