/*
 * Drives MainActivity against the stub server. startHome waits until a chosen row shows, and click
 * returns the intent a tap started. Before the page starts, each test changes server fields under
 * the server's lock, and those fields decide which rows, texts, targets and dialogs the home page
 * shows.
 */
package com.lordeza.main.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.lordeza.Schedule.activities.ScheduleActivity;
import com.lordeza.Schedule.activities.ScheduleSettingsActivity;
import com.lordeza.ServerTestBase;
import com.lordeza.counselor.R;
import com.lordeza.message.activities.ChatActivity;
import com.lordeza.profile.activities.BasicInformationActivity;
import com.lordeza.profile.activities.RetrievePwdActivity;
import com.lordeza.webviewmanage.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class MainActivityTest extends ServerTestBase {

    private MainActivity home;

    /** Starts the app and waits until the home page shows the server's answer. */
    private MainActivity startHome(final int shownRow) throws Exception {
        home = Robolectric.setupActivity(MainActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(shownRow).isShown();
            }
        });
        settle();
        return home;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the tap started no activity, which rowsNeedTheNetwork relies on.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsThreeNewestAmountsAndBookings() throws Exception {
        startHome(R.id.re_thirdorder);
        // The amount texts can fill in after the rows show, so the test waits on the third amount
        // before it compares.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.txt_thirdaccount).length() > 0;
            }
        });
        // The first and third history entries' collertPrice must appear in the first and third
        // amount lines, in that order.
        assertEquals(server.history.get(0).collertPrice, text(R.id.txt_fisrtaccount));
        assertEquals(server.history.get(2).collertPrice, text(R.id.txt_thirdaccount));
        assertTrue(text(R.id.txt_firstorder).startsWith(server.bookings.get(0).enName));
        assertTrue(home.findViewById(R.id.re_thirdaccount).isShown());
        // With the default status the joining row stays hidden.
        assertTrue(!home.findViewById(R.id.re_joiningurgoo).isShown());
    }

    @Test
    public void emptyHistoryShowsNoAccount() throws Exception {
        synchronized (server) {
            // Clearing history before the page starts gives the empty-history case.
            server.history.clear();
        }
        startHome(R.id.re_urgooorder);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.txt_fisrtaccount).length() > 0;
            }
        });
        // With no history, the first amount line carries the fallback text and the second amount
        // row stays hidden.
        assertEquals("No Account !", text(R.id.txt_fisrtaccount));
        assertTrue(!home.findViewById(R.id.re_secondaccount).isShown());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        startHome(R.id.re_thirdorder);
        assertEquals(ScheduleActivity.class.getName(), click(R.id.re_urgooorder).getComponent().getClassName());
        Intent chat = click(R.id.re_lianx_kefu);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("support01", chat.getStringExtra("userId"));
        assertEquals(BasicInformationActivity.class.getName(), click(R.id.iv_avatar).getComponent().getClassName());
        assertEquals(RetrievePwdActivity.class.getName(), click(R.id.RStpwLayout).getComponent().getClassName());
        Intent account = click(R.id.re_urgoooaccount);
        // The intent carries the URL with a fixed host, while the page that opens it loads the
        // same path on the stub server's url().
        assertEquals("http://203.0.113.10/lordeza/001/001/account/account", account.getStringExtra("EXTRA_URL"));

        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, account).setup().get();
        assertEquals(server.url() + "/lordeza/001/001/account/account",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void bookingOffOffersSettingTimes() throws Exception {
        synchronized (server) {
            // advanceType "2" makes the home page show re_lordeza_noyy2 in place of the order row,
            // and that row opens the schedule settings instead.
            server.advanceType = "2";
        }
        startHome(R.id.re_lordeza_noyy2);
        assertTrue(!home.findViewById(R.id.re_urgooorder).isShown());
        assertEquals(ScheduleSettingsActivity.class.getName(), click(R.id.re_lordeza_noyy2).getComponent().getClassName());
    }

    @Test
    public void notJoinedAndJoiningCounselorsSeeJoiningAndFaq() throws Exception {
        synchronized (server) {
            // Status "2" shows the joining and FAQ rows and hides the account row.
            server.status = "2";
        }
        startHome(R.id.re_joiningurgoo);
        assertTrue(home.findViewById(R.id.re_faq).isShown());
        assertTrue(!home.findViewById(R.id.re_urgoooaccount).isShown());
        assertEquals("http://203.0.113.10/lordeza/001/001/client/joiningUgpage", click(R.id.re_joiningurgoo).getStringExtra("EXTRA_URL"));
        assertEquals("http://203.0.113.10/lordeza/001/001/client/help", click(R.id.re_faq).getStringExtra("EXTRA_URL"));

        // Changing the status to "3" and switching tabs away and back makes the page load again;
        // the wait keeps tapping until the tap targets the waiting page, because the new answer
        // arrives later.
        synchronized (server) {
            server.status = "3";
        }
        home.findViewById(R.id.tab_find).performClick();
        home.findViewById(R.id.tab_home).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                home.findViewById(R.id.re_joiningurgoo).performClick();
                Intent waiting = shadowOf(home).getNextStartedActivity();
                return waiting != null && waiting.getStringExtra("EXTRA_URL").endsWith("/client/joiningUgWaiting");
            }
        });
    }

    @Test
    public void firstLoginDialogLeadsToScheduleSettings() throws Exception {
        synchronized (server) {  // the server answers nothing while the test holds it
            server.isFirstLogin = "1";
            // This page is destroyed before any of its requests is answered, so the dialog count
            // below also covers answers that reach a page already left.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        settle();  // its answers come to a home page that was left
        startHome(R.id.re_thirdorder);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Counts only the dialogs still showing among all that were shown, so a second first-login
        // dialog would make this 2.
        int showing = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) showing++;
        }
        assertEquals(1, showing);  // loaded on create and on resume, asked once
        // Submitting closes the dialog and opens ScheduleSettingsActivity.
        dialog.findViewById(R.id.ll_Submit).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals(ScheduleSettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsNeedTheNetwork() throws Exception {
        startHome(R.id.re_thirdorder);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a tap on a row starts nothing and shows the network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(click(R.id.re_urgooorder));
        assertEquals("Please check your network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findTabShowsItsPage() throws Exception {
        startHome(R.id.re_thirdorder);
        home.findViewById(R.id.tab_find).performClick();
        // Idling the main looper runs the tab switch before visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!home.findViewById(R.id.re_urgooorder).isShown());
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("Discover"));
        assertEquals(FeedBackActivity.class.getName(), click(R.id.re_feedback).getComponent().getClassName());
    }
}
