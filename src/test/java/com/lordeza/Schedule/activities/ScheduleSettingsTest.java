/*
 * Robolectric tests drive the weekly schedule screen and its per-day detail screen against the
 * stub server that ServerTestBase starts for each test. They check the times each day shows and
 * that the booking switch moves server.advanceType between "1" and "2". They also check that
 * saving a day's picks leaves the chosen slot selected on the server. Requests answer on other
 * threads, so the helpers poll through waitFor, which runs the main looper between checks, and
 * read the server's slots under its lock.
 */
package com.lordeza.Schedule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.lordeza.ServerTestBase;
import com.lordeza.counselor.R;
import com.lordeza.domain.TimeDetailEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

public class ScheduleSettingsTest extends ServerTestBase {

    /**
     * A wrong id makes findViewById return null and getText throw NullPointerException; a view
     * that is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails with "timed out" once waitFor's roughly ten-second deadline passes without the text
     * matching exactly.
     */
    private static void waitForText(final Activity a, final int id, final String expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).equals(expected);
            }
        });
    }

    /**
     * Returns the advanceTimeId of each slot of the given week that is marked selected, in the
     * server's list order, or an empty list if none is.
     */
    private List<String> selected(int week) {
        List<String> ids = new ArrayList<String>();
        synchronized (server) {
            for (StubServer.Slot slot : server.slots) {
                if (slot.week == week && slot.selected) {
                    ids.add(slot.advanceTimeId);
                }
            }
        }
        return ids;
    }

    @Test
    public void weekShowsEachDaysTimesAndTheSwitchClosesAndOpensThem() throws Exception {
        Activity week = Robolectric.setupActivity(ScheduleSettingsActivity.class);
        // Seeing one of Monday's times only proves that some answer arrived; settle lets the
        // screen's later loads finish before the other days are read.
        waitForText(week, R.id.tv_Mondaytime2, "09:00-10:00");
        settle();
        assertEquals("08:00-09:00", text(week, R.id.tv_Mondaytime1));
        assertEquals("19:00-20:00", text(week, R.id.tv_Tuesdaytime1));
        assertEquals("", text(week, R.id.tv_Tuesdaytime2));
        assertEquals("Undefined", text(week, R.id.tv_Wednesdaytime2));
        EaseSwitchButton booking = (EaseSwitchButton) week.findViewById(R.id.switch_notification);
        assertTrue(booking.isSwitchOpen());

        // The tap goes to the enclosing row, not to the switch itself; afterwards every day's
        // second time reads "close", the first is empty and the server holds advanceType "2".
        week.findViewById(R.id.rl_switch_notification).performClick();
        waitForText(week, R.id.tv_Mondaytime2, "close");
        assertEquals("close", text(week, R.id.tv_Sundaytime2));
        assertEquals("", text(week, R.id.tv_Mondaytime1));
        assertTrue(!booking.isSwitchOpen());
        assertEquals("2", server.advanceType);

        // A second tap reverses the first: the server is back at "1" and the real times are shown
        // again.
        week.findViewById(R.id.rl_switch_notification).performClick();
        waitForText(week, R.id.tv_Mondaytime2, "09:00-10:00");
        assertEquals("1", server.advanceType);
        assertTrue(booking.isSwitchOpen());
    }

    @Test
    public void bookingOffOnTheServerShowsClose() throws Exception {
        // Set before the activity starts, so the very first load already sees booking off.
        synchronized (server) {
            server.advanceType = "2";
        }
        Activity week = Robolectric.setupActivity(ScheduleSettingsActivity.class);
        waitForText(week, R.id.tv_Fridaytime2, "close");
        assertTrue(!((EaseSwitchButton) week.findViewById(R.id.switch_notification)).isSwitchOpen());
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());  // reading the setting changes nothing
    }

    @Test
    public void dayTimesToggleSelectAllAndSaveIntoTheWeek() throws Exception {
        // The controller is kept so the week screen can be paused and resumed later, which makes
        // it load again.
        ActivityController<ScheduleSettingsActivity> weekController = Robolectric.buildActivity(ScheduleSettingsActivity.class).setup();
        ScheduleSettingsActivity week = weekController.get();
        waitForText(week, R.id.tv_Wednesdaytime2, "Undefined");
        settle();
        week.findViewById(R.id.re_Wednesday).performClick();
        // Robolectric records the Intent instead of starting the screen; passing it to
        // buildActivity gives the detail screen the same extras.
        Intent open = shadowOf(week).getNextStartedActivity();

        final ScheduleSettingsDetailActivity day = Robolectric.buildActivity(ScheduleSettingsDetailActivity.class, open).setup().get();
        final GridView grid = (GridView) day.findViewById(R.id.service_gridview);
        // Wednesday's times come from the server, so the grid has no cells until that answer is
        // bound.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 6;
            }
        });
        assertEquals("Wednesday", text(day, R.id.tv_title));
        TimeDetailEntity first = (TimeDetailEntity) grid.getAdapter().getItem(0);
        assertEquals("2", first.getStatus());

        // Each tap on a cell flips its status between "2" and "1", so two taps leave it as it was.
        grid.performItemClick(null, 0, 0);
        assertEquals("1", first.getStatus());
        grid.performItemClick(null, 0, 0);
        assertEquals("2", first.getStatus());

        // The day's switch sets type "1" on all six cells, and a second tap sets them back to "2".
        day.findViewById(R.id.rl_switch_notification).performClick();
        for (int i = 0; i < 6; i++) {
            assertEquals("1", ((TimeDetailEntity) grid.getAdapter().getItem(i)).getType());
        }
        day.findViewById(R.id.rl_switch_notification).performClick();
        assertEquals("2", ((TimeDetailEntity) grid.getAdapter().getItem(5)).getType());

        // One cell, position 3, is picked before submitting; once the screen finishes, 304 is the
        // only selected slot of week 3 on the server.
        grid.performItemClick(null, 3, 3);
        day.findViewById(R.id.re_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return day.isFinishing();
            }
        });
        assertEquals("[304]", selected(3).toString());

        // Reloading on resume is what brings the saved time onto the week screen.
        weekController.pause().resume();
        waitForText(week, R.id.tv_Wednesdaytime1, "19:00-20:00");
    }
}
