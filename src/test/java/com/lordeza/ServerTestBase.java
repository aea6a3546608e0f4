package com.lordeza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordeza.data.SPHelper;
import com.zw.express.tool.net.HttpThread;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts a fresh stub server for each test, points the app at it and signs the counselor in
 * (the token in SPHelper's preferences), as a login would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("lordeza.server", server.url());
        SPHelper.getInstance().init(RuntimeEnvironment.getApplication());
        SPHelper.getInstance().addData(SPHelper.urgootoken, StubServer.TOKEN);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("lordeza.server");
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the request threads started so far to end, then runs the main looper until nothing
     * has arrived for a while: screens that load twice (on create and on resume) have had all
     * their answers.
     */
    public static void settle() throws Exception {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HttpThread) {
                t.join(10000);
            }
        }
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    /** The texts a user sees under the view, in screen order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
