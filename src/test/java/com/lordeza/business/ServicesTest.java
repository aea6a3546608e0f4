/*
 * Runs the business-layer services and the older request layer against the stub server that
 * ServerTestBase provides, with the shared Recorder h as the handler for every call. Each call's
 * last two numbers are the message numbers it reports under, and the tests give every call its own
 * number so that h.response(what) or h.get(what) can pick out its reply. The tests use h.await(n)
 * with a running total: after 8 calls they wait for 8, and after one more call plus three more
 * they wait for 1 and then 4. Fixture state on the server is read under its lock.
 */
package com.lordeza.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordeza.ServerTestBase;
import com.lordeza.base.FragmentActivityBase;
import com.lordeza.main.activities.MainActivity;
import com.lordeza.profile.activities.RetrievePwd2Email;
import com.zw.express.tool.Recorder;
import com.zw.express.tool.net.NetworkTool;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;

/** The list services, and the older request layer at the server's root. */
public class ServicesTest extends ServerTestBase {
    /**
     * The stub server's token and phone number, which every service call here sends.
     */
    private static final String T = StubServer.TOKEN, PHONE = StubServer.PHONE;
    private final Recorder h = new Recorder();

    /**
     * The tests that use FragmentActivityBase.netTool read it only after this setup has started
     * both screens.
     */
    @Before
    public void startScreens() {
        Robolectric.setupActivity(MainActivity.class);
        Robolectric.setupActivity(RetrievePwd2Email.class);
    }

    @Test
    public void listCallsHandTheServersJsonToTheHandler() throws Exception {
        ScheduleService s = new ScheduleService();
        // All failures here share message number 0 and each success has its own number from 1 to
        // 8, so a reply under a number from 1 to 8 means that call succeeded.
        s.getList(h, T, "", "2", "3", 0, 10, 0, 1);
        s.getTimeList(h, T, "", "2", "4", 0, 10, 0, 2);
        s.getList(h, T, "", "2", 0, 10, 0, 3);
        s.getAdvanceUnconfirmedList(h, T, "", "2", 0, 10, 0, 4);
        s.getAdvanceConfirmList(h, T, "2", 0, 10, 0, 5);
        s.getAdvanCloseList(h, T, "2", 0, 10, 0, 6);
        s.getAdvanceTimeList(h, T, "2", 0, 10, 0, 7);
        new InformationService().getList(h, T, "", "2", 0, 10, 0, 8);
        // Waits for all eight replies before any assertion reads them.
        h.await(8);
        assertTrue(h.response(1).contains("\"advanceTimeId\":\"306\""));
        assertTrue(h.response(2).contains("\"advanceTimeId\":\"406\""));
        // Calls 3 and 4 must carry a name that only the unconfirmed list holds, and must not carry
        // the name that the confirmed list in call 5 returns.
        for (int what : new int[]{3, 4}) {
            assertTrue(h.response(what).contains("Cindy Li"));
            assertFalse(h.response(what).contains("David Zhao"));
        }
        assertTrue(h.response(5).contains("David Zhao"));
        assertTrue(h.response(6).contains("Kevin Sun"));
        assertTrue(h.response(7).contains("\"advanceTimeId\":\"706\""));
        assertTrue(h.response(8).contains("Holiday hours"));
    }

    @Test
    public void aRefusedConnectionGivesTheFailureMessage() throws Exception {
        // Binding to port 0 picks a free port, and closing it leaves a port that refuses
        // connections; the lordeza.server property then points the service there.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("lordeza.server", "http://127.0.0.1:" + closed.getLocalPort());
        // Here the failure number is 9 and the success number is 5, so the single awaited message
        // must come under 9, with code -1 in its data.
        new ScheduleService().getAdvanceConfirmList(h, T, "2", 0, 10, 9, 5);
        h.await(1);
        assertEquals(-1, h.get(9).getData().getInt("code"));
    }

    @Test
    public void newPasswordWorksAtTheNextLogin() throws Exception {
        UserService u = new UserService();
        NetworkTool n = FragmentActivityBase.netTool;
        // The password change is awaited before the logins, so both logins see the new password.
        u.SettingPassword(h, PHONE, StubServer.PASSWORD, "k33p-s4fe", 0, 1);
        h.await(1);
        // Logging in with the new password returns the user, while the old password still gets a
        // reply under its own number 3, with code -1.
        u.login(h, PHONE, "k33p-s4fe", 2, 0, n, null);
        u.login(h, PHONE, StubServer.PASSWORD, 3, 0, n, null);
        u.userDetail(h, PHONE, 0, 4);
        h.await(4);
        assertEquals(0, new JSONObject(h.response(1)).getInt("code"));
        assertEquals("Zhang Wei", new JSONObject(h.response(2)).getJSONObject("user").getString("XM"));
        assertEquals(-1, new JSONObject(h.response(3)).getInt("code"));
        assertEquals("JH1001", new JSONObject(h.response(4)).getJSONObject("user").getString("JH"));
    }

    @Test
    public void aReplyOrAnAdditionShowsInTheNextDetailOrList() throws Exception {
        QingBaoService q = new QingBaoService();
        String id;
        // Uses the first fixture item's id, read under the server's lock, as the item to reply to.
        synchronized (server) {
            id = server.items.get(0).QBID;
        }
        q.QingBaReply(h, PHONE, id, "Crew sent at noon", "121.4", "31.2", 0, 1);
        q.QingBaoAdd(h, PHONE, "GN003", "Phishing site reported", "121.4", "31.2", 0, 2);
        // Both writes finish before the reads start, so the detail and the lists can show them.
        h.await(2);
        q.getQBdetailList(h, PHONE, id, 0, 20, 0, 3);
        q.getQBList(h, PHONE, 0, 20, 0, 4);
        new GongNengQBService().getQBList(h, PHONE, "GN003", 0, 20, 0, 5);
        new GongNengService().getGNList(h, PHONE, 0, 20, 0, 6);
        h.await(6);
        assertTrue(h.response(3).contains("\"HFNR\":\"Crew sent at noon\""));
        assertTrue(h.response(4).contains("Phishing site reported"));
        assertTrue(h.response(5).contains("Phishing site reported"));
        // Filtering by function GN003 keeps the new item and leaves out items of other functions.
        assertFalse(h.response(5).contains("Noise complaint"));
        assertTrue(h.response(6).contains("\"GNID\":\"GN006\""));
    }

    @Test
    public void areasAndUploadsReachTheServer() throws Exception {
        NetworkTool n = FragmentActivityBase.netTool;
        // A three-byte temp file stands in as the photo, so the server's stored bytes can be
        // compared exactly.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Map<String, File> files = Collections.singletonMap("file", photo);
        Map<String, String> token = Collections.singletonMap("token", T);
        CommonService c = new CommonService();
        c.GetAreaList(n, h, "1", 0, 1);
        // This upload becomes the server's current user icon, which is checked after both awaited
        // replies.
        c.netFileRequest(n, h, token, files, photo, 0, 2);
        h.await(2);
        assertTrue(h.response(1).contains("New York"));
        assertFalse(h.response(1).contains("Beijing"));
        synchronized (server) {
            assertArrayEquals(new byte[]{1, 2, 3}, server.images.get(server.userIcon));
        }
        // Rewriting the same file with two different bytes lets the later checks tell the second
        // pair of uploads from the first.
        Files.write(photo.toPath(), new byte[]{4, 5});
        c.netFileRequest2(n, h, token, files, photo, 0, 3);
        new netFileRequestService().netFileRequest(null, files, h, 0, 4, photo, PHONE);
        h.await(4);
        synchronized (server) {
            assertArrayEquals(new byte[]{4, 5}, server.images.get(server.userIcon));
            // netFileRequestService stores its upload under "upload/" plus the user's TPMC, apart
            // from the icon.
            assertArrayEquals(new byte[]{4, 5}, server.images.get("upload/" + server.users.get(PHONE).TPMC));
        }
    }
}
