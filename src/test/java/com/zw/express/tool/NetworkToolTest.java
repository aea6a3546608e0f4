package com.zw.express.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lordeza.ServerTestBase;
import com.lordeza.base.FragmentActivityBase;
import com.lordeza.data.SPHelper;
import com.lordeza.main.activities.MainActivity;
import com.zw.express.tool.net.HttpDownloader;
import com.zw.express.tool.net.NetworkTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Scanner;

import stubserver.StubServer;

/** Job 19 (HttpDownloader) and job 21 (NetworkTool's rules). */
public class NetworkToolTest extends ServerTestBase {
    private final Recorder h = new Recorder();
    private NetworkTool n;

    @Before
    public void startApp() {
        Robolectric.setupActivity(MainActivity.class);
        n = FragmentActivityBase.netTool;
    }

    private static Bundle request(String url, String type) {
        Bundle b = new Bundle(), param = new Bundle();
        b.putString("url", url);
        b.putInt("msgsucc", 1);
        b.putInt("msgfail", 2);
        param.putString("type", type);
        param.putString("SJHM", StubServer.PHONE);
        b.putBundle("param", param);
        return b;
    }

    @Test
    public void downloaderReadsAPage() throws Exception {
        String url = server.url() + "/lordeza/001/001/client/help";
        assertTrue(new HttpDownloader().download(url).contains("<h1>Help</h1>"));
        InputStream in = new HttpDownloader().download2(url);
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Contact support"));
        in.close();
    }

    @Test
    public void onlyAJsonObjectAnswerIsASuccess() throws Exception {
        n.netRequest(request("lordeza/001/001/client/help", ""), h);
        n.netRequest(request("no/such/page", ""), h);
        settle();
        assertTrue(h.got.isEmpty());
        n.netRequest(request("", "YHXQ"), h);
        h.await(1);
        assertTrue(h.response(1).contains("Zhang Wei"));
    }

    @Test
    public void fileUploadNeedsAPathAndANonNegativeCode() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{7, 7});
        Bundle known = request("?type=scXP&SJHM=" + StubServer.PHONE, ""), unknown = request("?type=scXP&SJHM=1", "");
        n.netFileRequest(known, h);
        settle();
        assertTrue(h.got.isEmpty());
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
        assertTrue(kept, kept.matches("PHPSESSID=\\w+"));
        n.netRequest(request("", "YHXQ"), h);
        h.await(2);
        synchronized (server) {
            assertEquals(kept, server.lastCookie);
        }
    }
}
