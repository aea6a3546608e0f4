/*
 * Drives RetrievePwdActivity's captcha and email form against the stub server. The captcha code is
 * handed in through screen.code, and submit fills both fields before it taps submit. A correct
 * code and a known email finish the screen, open RetrievePwd2Email and record one reset mail on
 * the server. An empty code, a replaced captcha or a badly formed email is refused, and an unknown
 * email shows the server's message while the screen stays open.
 */
package com.lordeza.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordeza.ServerTestBase;
import com.lordeza.counselor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

public class RetrievePwdActivityTest extends ServerTestBase {

    private RetrievePwdActivity screen;

    private void submit(String email, String code) {
        ((EditText) screen.findViewById(R.id.email_ev)).setText(email);
        ((EditText) screen.findViewById(R.id.validate_tv)).setText(code);
        screen.findViewById(R.id.submit_btn).performClick();
    }

    private Bitmap captcha() {
        // The captcha is the drawable of the validate_btn image.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.validate_btn)).getDrawable()).getBitmap();
    }

    @Test
    public void knownEmailGetsTheResetMail() throws Exception {
        screen = Robolectric.setupActivity(RetrievePwdActivity.class);
        // The captcha image is 200 pixels wide.
        assertEquals(200, captcha().getWidth());
        // The captcha's code reaches the screen through its listener, as VerifyCodeUtils hands it.
        screen.code("Ab3x");
        // The typed code differs from the given one only in letter case and still passes.
        submit(StubServer.EMAIL, "aB3X");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RetrievePwd2Email.class.getName(), next.getComponent().getClassName());
        synchronized (server) {
            // The server recorded exactly one reset mail, to the known address.
            assertEquals("[" + StubServer.EMAIL + "]", server.resetMails.toString());
        }
        RetrievePwd2Email sent = Robolectric.buildActivity(RetrievePwd2Email.class, next).setup().get();
        assertTrue(visibleTexts(sent.getWindow().getDecorView()).toString().contains("has been sent"));
    }

    @Test
    public void badCodeOrEmailIsRefusedAndUnknownEmailShowsTheServerMessage() throws Exception {
        screen = Robolectric.setupActivity(RetrievePwdActivity.class);
        submit(StubServer.EMAIL, "");
        // An empty code is refused with a toast before any request.
        assertEquals("Verification code err..", ShadowToast.getTextOfLatestToast());

        // A new image brings a new code: the one shown before no longer passes.
        screen.code("Ab3x");
        Bitmap first = captcha();
        // Tapping the image draws a new captcha, so the code given before it no longer matches;
        // the empty resetMails at the end covers this submit.
        screen.findViewById(R.id.validate_btn).performClick();
        assertNotSame(first, captcha());
        submit(StubServer.EMAIL, "Ab3x");

        screen.code("Ab3x");
        // An address without "@" is refused with a toast.
        submit("grace.miller.example.com", "Ab3x");
        assertEquals("email not true", ShadowToast.getTextOfLatestToast());

        // A well-formed but unknown address goes to the server, whose message appears as a toast.
        submit("nobody@example.com", "Ab3x");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "No account uses this email".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(screen.isFinishing());
        // After the refusal the screen stays open, submit is enabled again and nothing is started.
        assertTrue(screen.findViewById(R.id.submit_btn).isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivity());
        synchronized (server) {
            assertTrue(server.resetMails.isEmpty());
        }
    }
}
