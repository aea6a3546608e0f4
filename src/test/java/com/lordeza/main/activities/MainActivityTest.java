package com.lordeza.main.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.lordeza.Schedule.activities.ScheduleActivity;
import com.lordeza.Schedule.activities.ScheduleSettingsActivity;
import com.lordeza.ServerTestBase;
import com.lordeza.counselor.R;
import com.lordeza.message.activities.ChatActivity;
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
        return home;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsThreeNewestAmountsAndBookings() throws Exception {
        startHome(R.id.re_thirdorder);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.txt_thirdaccount).length() > 0;
            }
        });
        assertEquals(server.history.get(0).collertPrice, text(R.id.txt_fisrtaccount));
        assertEquals(server.history.get(2).collertPrice, text(R.id.txt_thirdaccount));
        assertTrue(text(R.id.txt_firstorder).startsWith(server.bookings.get(0).enName));
        assertTrue(home.findViewById(R.id.re_thirdaccount).isShown());
        assertTrue(!home.findViewById(R.id.re_joiningurgoo).isShown());
    }
}
