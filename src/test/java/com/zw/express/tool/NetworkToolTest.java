/*
 * Runs the app's NetworkTool and HttpDownloader against the stub server held by ServerTestBase,
 * inside a Robolectric app. Each test starts MainActivity, takes the shared NetworkTool, sends
 * requests built by request(), and reads the messages the tool posts to a Recorder. In these
 * messages, what 1 means success and what 2 means failure. The counts passed to Recorder.await add
 * up over a test unless got is cleared between phases.
 */
package com.zw.express.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;

import com.lordeza.ServerTestBase;
import com.lordeza.base.FragmentActivityBase;
import com.lordeza.data.SPHelper;
import com.lordeza.main.activities.MainActivity;
import com.zw.express.tool.net.HttpDownloader;
import com.zw.express.tool.net.NetworkTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Scanner;

import stubserver.StubServer;

/** HttpDownloader, and NetworkTool's rules. */
public class NetworkToolTest extends ServerTestBase {
    /**
     * JUnit makes a new test object for each test, so each test starts with an empty message list.
     */
    private final Recorder h = new Recorder();
    private NetworkTool n;

    @Before
    public void startApp() {
        Robolectric.setupActivity(MainActivity.class);
        n = FragmentActivityBase.netTool;
    }

    /**
     * Codes 1 and 2 become the what of the success and failure messages checked in the assertions
     * below.
     */
    private static Bundle request(String url, String type) {
        Bundle b = new Bundle(), param = new Bundle();
        b.putString("url", url);
        b.putInt("msgsucc", 1);
        b.putInt("msgfail", 2);
        b.putBoolean("isDialog", true);
        param.putString("type", type);
        param.putString("SJHM", StubServer.PHONE);
        b.putBundle("param", param);
        return b;
    }

    /** Each request has ended: every message is a failure (2) and no progress dialog is left open. */
    private void allFailedAndNoDialogShows(int messages) throws Exception {
        h.await(messages);
        settle();
        for (Message m : h.got) assertEquals(2, m.what);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void downloaderReadsAPage() throws Exception {
        // The stub server strips the /lordeza/001/001/ prefix and serves client/help as an HTML
        // page with an h1 heading.
        String url = server.url() + "/lordeza/001/001/client/help";
        assertTrue(new HttpDownloader().download(url).contains("<h1>Help</h1>"));
        InputStream in = new HttpDownloader().download2(url);
        // The \A delimiter makes the whole stream a single token, so next() returns the full page.
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Contact support"));
        in.close();
    }

    @Test
    public void onlyAJsonObjectAnswerIsASuccess() throws Exception {
        n.netRequest(request("lordeza/001/001/client/help", ""), h);  // a page, not JSON
        n.netRequest(request("no/such/page", ""), h);
        // The help page is HTML rather than a JSON object, and the stub server answers the other
        // path with 404, so both requests must fail.
        allFailedAndNoDialogShows(2);
        n.netRequest(request("", "YHXQ"), h);
        // This waits for three messages: the two earlier failures plus this request.
        h.await(3);
        // At its root path, the stub server answers type YHXQ with the user whose SJHM matches,
        // whose XM is Zhang Wei.
        assertTrue(h.response(1).contains("Zhang Wei"));

        // Without this clear, the YHXQ success (what 1) would break the all-failures loop.
        h.got.clear();
        System.setProperty("lordeza.server", "http://127.0.0.1:1");  // nothing listens there
        n.netRequest(request("", "YHXQ"), h);
        allFailedAndNoDialogShows(1);
    }

    @Test
    public void fileUploadNeedsAPathAndANonNegativeCode() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // The file must not be empty, because scXP rejects an empty file with code -1.
        Files.write(photo.toPath(), new byte[]{7, 7});
        // Phone 1 names no user, so the stub server's scXP answers with code -2 and Unknown user.
        Bundle known = request("?type=scXP&SJHM=" + StubServer.PHONE, ""), unknown = request("?type=scXP&SJHM=1", "");
        n.netFileRequest(known, h);  // no path
        allFailedAndNoDialogShows(1);
        // Clearing drops the no-path failure, so get(2) below finds the unknown-user answer.
        h.got.clear();
        known.putString("filepath", photo.getPath());
        unknown.putString("filepath", photo.getPath());
        n.netFileRequest(known, h);
        n.netFileRequest(unknown, h);
        h.await(2);
        assertTrue(h.response(1).contains("\"TPMC\""));
        assertEquals(-2, h.get(2).getData().getInt("code"));
        assertEquals("Unknown user", h.get(2).getData().getString("msg"));
    }

    @Test
    public void theSessionCookieIsKeptAndSentBack() throws Exception {
        SPHelper.getInstance().addData(SPHelper.cookie, "lang=en");
        n.netRequest(request("", "YHXQ"), h);
        h.await(1);
        String kept = SPHelper.getInstance().getDataString(SPHelper.cookie);
        // When the sent cookie has no PHPSESSID, the stub server sets a new one made of 32 hex
        // digits. Only the name and value are expected to be kept.
        assertTrue(kept, kept.matches("PHPSESSID=\\w+"));
        n.netRequest(request("", "YHXQ"), h);
        h.await(2);
        // handle writes lastCookie inside a block synchronized on the server, so reading it under
        // the same lock sees the latest value.
        synchronized (server) {
            assertEquals(kept, server.lastCookie);
        }
    }
}
