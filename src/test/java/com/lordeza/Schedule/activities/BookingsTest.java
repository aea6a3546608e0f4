/*
 * Drives the schedule screens end to end against the stub server held in ServerTestBase. This
 * covers the unconfirmed, confirmed and closed lists and the detail screens for accepting,
 * declining, rescheduling, alerting and commenting. Each test changes server.bookings under its
 * lock, opens a screen through Robolectric and uses waitFor to wait for the reply. It then checks
 * the views and the server's new state. Expected list rows are computed from the same server data
 * by rows, so the assertions follow the stub data rather than fixed text.
 */
package com.lordeza.Schedule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordeza.ServerTestBase;
import com.lordeza.counselor.R;
import com.lordeza.message.activities.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@Config(qualifiers = "h640dp")  // a phone's height: the order lists' rows all fit under the title and tabs
public class BookingsTest extends ServerTestBase {

    /**
     * Builds the intent the detail screens are opened with here: the booking's advanceId plus type
     * "1".
     */
    private static Intent booking(Class<?> screen, String advanceId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("advanceId", advanceId).putExtra("type", "1");
    }

    /** Starts the screen and waits until the view shows text from the server. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent, final int shown) throws Exception {
        // setup drives the activity to resumed. The wait that follows passes once the chosen
        // TextView is non-empty, which shows the server's reply has been bound.
        final T a = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, shown).length() > 0;
            }
        });
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so an earlier toast with the wanted text no
                // longer counts once another toast has replaced it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private StubServer.Booking bk(String id) {
        // The scan runs under the server lock so the server cannot change the list part way
        // through. It returns null for an unknown id.
        synchronized (server) {
            for (StubServer.Booking b : server.bookings) if (b.advanceId.equals(id)) return b;
        }
        return null;
    }

    private static String span(StubServer.Span t) {
        // For example, 09:00 and 10:00 give 09:00-10:00, the form the rows show.
        return t.otherStartTime + "-" + t.otherEndTime;
    }

    /** What a list of bookings in these states should show: each one's name and its times. */
    private List<String> rows(String states) {
        List<String> rows = new ArrayList<String>();
        synchronized (server) {
            for (StubServer.Booking b : server.bookings) {
                // states holds single-character codes matched with contains, so "234" selects
                // statuses 2, 3 and 4.
                if (!states.contains(b.status)) continue;
                rows.add(b.enName);
                for (StubServer.Tm t : b.times) {
                    // Each time adds two rows: the other span with its date, then the cn span on
                    // the BEIJING line, written with the two spaces the screen prints.
                    rows.add(span(t) + " " + t.advanceDate);
                    rows.add("(BEIJING  " + t.cnStartTime + "-" + t.cnEndTime + ")");
                }
            }
        }
        return rows;
    }

    private static void pull(ListView list, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // The three events share downTime t and move only in y at x = 50. Going from 10 to 200
        // makes a 190-pixel downward drag that ends in ACTION_UP.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    @Test
    public void unconfirmedListShowsEachRequestsTimesAndRefreshesWhenPulled() throws Exception {
        ScheduleActivity a;
        final ListView list;
        synchronized (server) {  // the server answers nothing while the test holds it
            a = Robolectric.setupActivity(ScheduleActivity.class);
            list = (ListView) a.findViewById(R.id.listView);
            // a scroll stopping at the end while the first page is on its way asks for nothing more
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 5;  // header, three requests, footer
            }
        });
        settle();
        assertEquals(rows("0"), visibleTexts(list));  // Amy one time, Brian two, Cindy three

        synchronized (server) {
            // Removing 1003 on the server before the pull means the refreshed list should drop
            // from 5 adapter items to 4.
            server.bookings.remove(bk("1003"));
        }
        pull(list, 10, 200);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        assertEquals(rows("0"), visibleTexts(list));

        // Position 1 is the first request because position 0 is the header. With 1003 gone, the
        // assertion expects that request to be 1004.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(ScheduleDetailNotAcceptActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1004", it.getStringExtra("advanceId"));
    }

    /** Shows the tab and waits until its list holds the given number of rows (header and footer included). */
    private static ListView tab(ScheduleActivity a, int tab, int type, final int count) throws Exception {
        a.findViewById(tab).performClick();
        // Each tab's list lives in a fragment tagged with type plus a number, for example type1
        // for the confirmed tab.
        final ListView list = (ListView) a.getSupportFragmentManager().findFragmentByTag("type" + type).getView().findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // isShown also requires the tab to be visible, so a list that filled while its tab
                // was hidden does not satisfy the wait.
                return list.getAdapter().getCount() == count && list.isShown();
            }
        });
        return list;
    }

    @Test
    public void confirmedAndClosedTabsListTheirBookingsAndOpenTheirDetails() throws Exception {
        synchronized (server) {
            // Setting 1003 to "4" moves it out of the unconfirmed set and into the closed list
            // below.
            bk("1003").status = "4";  // declined
        }
        ScheduleActivity a = Robolectric.setupActivity(ScheduleActivity.class);
        // Four items means the header, the footer and two confirmed bookings.
        ListView confirmed = tab(a, R.id.tab_confirmed, 1, 4);
        assertEquals(rows("1"), visibleTexts(confirmed));
        confirmed.performItemClick(confirmed.getChildAt(1), 1, 1);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1001", it.getStringExtra("advanceId"));
        assertEquals("1", it.getStringExtra("type"));

        ListView closed = tab(a, R.id.tab_closed, 2, 5);
        assertFalse(confirmed.isShown());
        assertEquals(rows("234"), visibleTexts(closed));  // Amy declined, Lily finished, Kevin closed
        // Position 2 is the second closed booking, after the header at 0.
        closed.performItemClick(closed.getChildAt(2), 2, 2);
        it = shadowOf(a).getNextStartedActivity();
        assertEquals(SchduleCloseDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("2", it.getStringExtra("type"));
        // Opening the exact intent the list built checks that it carries enough for the close
        // detail to load and show Contact.
        assertEquals("Contact", text(open(SchduleCloseDetailActivity.class, it, R.id.tv_dateone), R.id.tv_operating_title));
    }

    @Test
    public void acceptingAPickedDateAndTimeConfirmsTheRequest() throws Exception {
        ScheduleDetailNotAcceptActivity a = open(ScheduleDetailNotAcceptActivity.class,
                booking(ScheduleDetailNotAcceptActivity.class, "1005"), R.id.tv_dateone);
        StubServer.Tm third = bk("1005").times.get(2);
        assertEquals("Accept", text(a, R.id.tv_operating_title));
        assertEquals(third.advanceDate, text(a, R.id.tv_datethird));

        a.findViewById(R.id.re_Comment).performClick();  // no time picked yet
        waitForToast("Please choose a time");

        // Tapping the third date fills the first time row with that date's span. Tapping that row
        // then picks it before accepting.
        a.findViewById(R.id.ll_datethird).performClick();
        assertEquals(span(third), text(a, R.id.tv_timeone));
        a.findViewById(R.id.ll_timeone).performClick();
        a.findViewById(R.id.re_Comment).performClick();
        waitForToast("The booking was confirmed");
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1", it.getStringExtra("type"));
        assertEquals("1", bk("1005").status);
        // The picked time is now the booking's first time entry on the server.
        assertEquals(third.advanceDetailId, bk("1005").times.get(0).advanceDetailId);
    }

    @Test
    public void pickingADateShowsAllItsTimesAndClearsAnEarlierPick() throws Exception {
        StubServer.Booking b = bk("1004");  // two times on one date
        synchronized (server) {
            b.times.add(0, bk("1003").times.get(0));  // a first date with one time
        }
        ScheduleDetailNotAcceptActivity a = open(ScheduleDetailNotAcceptActivity.class,
                booking(ScheduleDetailNotAcceptActivity.class, "1004"), R.id.tv_dateone);
        // Before any date is tapped, only one time row is visible.
        assertFalse(a.findViewById(R.id.ll_timesecond).isShown());
        // A time is picked on the first date so the test can check that switching dates clears the
        // pick.
        a.findViewById(R.id.ll_timeone).performClick();

        a.findViewById(R.id.ll_datesecond).performClick();
        // After the prepend, get(1) and get(2) are 1004's own two times.
        assertEquals(span(b.times.get(1)), text(a, R.id.tv_timeone));
        assertTrue(a.findViewById(R.id.ll_timesecond).isShown());
        assertEquals(span(b.times.get(2)), text(a, R.id.tv_timesecond));
        assertEquals(0xff252525, ((TextView) a.findViewById(R.id.tv_timeone)).getCurrentTextColor());  // no longer looks picked
        a.findViewById(R.id.re_Comment).performClick();
        waitForToast("Please choose a time");
        // The status is still "0", so the refused accept left the booking unconfirmed.
        assertEquals("0", b.status);
    }

    @Test
    public void confirmedDetailCountsDownToSendAlert() throws Exception {
        ScheduleDetailActivity a = open(ScheduleDetailActivity.class, booking(ScheduleDetailActivity.class, "1001"), R.id.tv_name);
        StubServer.Booking b = bk("1001");
        assertEquals(b.enName, text(a, R.id.tv_name));
        assertEquals(b.times.get(0).advanceDate, text(a, R.id.tv_date));
        assertEquals(span(b.times.get(0)), text(a, R.id.tv_time));
        assertEquals(b.grade, text(a, R.id.tv_grade));
        assertEquals(b.message, text(a, R.id.tv_message));
        assertEquals(b.historyCount, text(a, R.id.tv_historyCount));
        // Two seconds let the countdown tick. The pattern accepts 01:xx:xx or 02:xx:xx, so the
        // test expects 1001 to start between one and three hours ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(a, R.id.tv_datetime), text(a, R.id.tv_datetime).matches("0[12]:[0-5]\\d:[0-5]\\d"));
        assertEquals("Decline / Reschedule", text(a, R.id.tv_operating_title));

        // Three more hours pass the start time, so the countdown stops at zero and the action
        // switches to Send Alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        assertEquals("00:00:00", text(a, R.id.tv_datetime));
        assertEquals("Send Alert", text(a, R.id.tv_operating_title));
        a.findViewById(R.id.re_submit).performClick();  // now alerts rather than offering to cancel
        waitForToast("The alert was sent");
        // The server records each alert as the booking's mobile number.
        assertEquals(b.mobile, server.alerts.get(0));
    }

    @Test
    public void inProgressBookingSendsAnAlert() throws Exception {
        ScheduleDetailActivity a = open(ScheduleDetailActivity.class, booking(ScheduleDetailActivity.class, "1002"), R.id.tv_name);
        assertEquals("Send Alert", text(a, R.id.tv_operating_title));
        assertTrue(a.findViewById(R.id.ll_themeetting).isShown());
        // An in-progress booking shows the meeting row but hides its confirm control. Sending the
        // alert then finishes the screen.
        assertFalse(a.findViewById(R.id.re_themeettingconfirm).isShown());
        assertEquals("Potential Client", text(a, R.id.tv_isPotentialClient));
        a.findViewById(R.id.re_submit).performClick();
        waitForToast("The alert was sent");
        assertEquals(bk("1002").mobile, server.alerts.get(0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void declineWithReasonClosesTheBooking() throws Exception {
        ScheduleDetailActivity a = open(ScheduleDetailActivity.class, booking(ScheduleDetailActivity.class, "1001"), R.id.tv_name);
        a.findViewById(R.id.re_submit).performClick();
        // The first dialog offers decline or reschedule. Choosing decline opens a second dialog of
        // reasons, which becomes the latest dialog.
        click(ShadowDialog.getLatestDialog(), R.id.ll_decline);
        Dialog reasons = ShadowDialog.getLatestDialog();
        click(reasons, R.id.ll_ReasonSecond);
        click(reasons, R.id.ll_Submit);
        waitForToast("The booking was declined");
        assertEquals("4", bk("1001").status);
        // The second reason row is stored on the server as this text.
        assertEquals("Incomplete profile", bk("1001").reason);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(SchduleCloseDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1001", it.getStringExtra("advanceId"));
    }

    @Test
    public void rescheduleProposesAPickedBookableTime() throws Exception {
        ScheduleDetailActivity a = open(ScheduleDetailActivity.class, booking(ScheduleDetailActivity.class, "1001"), R.id.tv_name);
        a.findViewById(R.id.re_submit).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.ll_Reschedule);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(RescheduleAgain.class.getName(), it.getComponent().getClassName());
        final RescheduleAgain r = Robolectric.buildActivity(RescheduleAgain.class, it).setup().get();
        final LinearLayout[] rows = new LinearLayout[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The choices arrive asynchronously, so each poll reopens the popup and dismisses
                // it while it is still empty. Only the filled popup is left open.
                r.findViewById(R.id.re_choose_time).performClick();
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                rows[0] = (LinearLayout) p.getContentView().findViewById(R.id.ly_content);
                if (rows[0].getChildCount() == 0) p.dismiss();
                return rows[0].getChildCount() > 0;
            }
        });
        // the bookable times are the selected slots: 101, 102, 204, 401 (Thursday 08:00) ...
        assertEquals(9, rows[0].getChildCount());
        // Child index 3 is the fourth bookable time, whose label is checked next.
        View thu = rows[0].getChildAt(3).findViewById(R.id.re_item);
        assertEquals("08:00-09:00", ((TextView) thu.findViewById(R.id.txt_name)).getText().toString());
        thu.performClick();
        waitForToast("A new time was proposed");
        StubServer.Booking b = bk("1001");
        // Proposing a time puts the booking back to "0" with the chosen Thursday 08:00 time as its
        // first entry, then returns to the schedule list.
        assertEquals("0", b.status);
        assertEquals("08:00", b.times.get(0).otherStartTime);
        assertEquals(DayOfWeek.THURSDAY, LocalDate.parse(b.times.get(0).advanceDate).getDayOfWeek());
        assertEquals(ScheduleActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedDetailTakesAComment() throws Exception {
        synchronized (server) {  // taps before the detail has come
            // The test passes only if these taps, made while the server still holds back the
            // detail, throw nothing.
            Activity early = Robolectric.buildActivity(SchduleCloseDetailActivity.class,
                    booking(SchduleCloseDetailActivity.class, "1007")).setup().get();
            early.findViewById(R.id.ll_timeone).performClick();
            early.findViewById(R.id.ll_datesecond).performClick();
        }
        SchduleCloseDetailActivity a = open(SchduleCloseDetailActivity.class, booking(SchduleCloseDetailActivity.class, "1007"), R.id.tv_dateone);
        StubServer.Tm t = bk("1007").times.get(0);
        assertEquals(t.advanceDate, text(a, R.id.tv_dateone));
        assertEquals(span(t), text(a, R.id.tv_timeone));
        // A closed booking with a single time hides the second date row.
        assertFalse(a.findViewById(R.id.ll_datesecond).isShown());
        assertEquals("Comment", text(a, R.id.tv_operating_title));
        a.findViewById(R.id.re_Comment).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The third reason row becomes the comment title asserted below.
        click(d, R.id.ll_ReasonThird);
        ((EditText) d.findViewById(R.id.edit_message)).setText("Good talk");
        click(d, R.id.ll_Submit);
        waitForToast("Thank you for your comment");
        assertEquals("Not willing to talk", bk("1007").commentTitle);
        assertEquals("Good talk", bk("1007").comment);
        assertTrue(a.isFinishing());
    }

    @Test
    public void finishedBookingOffersContact() throws Exception {
        SchduleCloseDetailActivity a = open(SchduleCloseDetailActivity.class, booking(SchduleCloseDetailActivity.class, "1006"), R.id.tv_dateone);
        assertEquals("Contact", text(a, R.id.tv_operating_title));
        a.findViewById(R.id.re_Comment).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), it.getComponent().getClassName());
        // The chat peer id comes from the booking data, here lily01.
        assertEquals("lily01", it.getStringExtra("userId"));

        synchronized (server) {
            bk("1006").times.clear();
        }
        // This open waits on tv_name because, with no times, tv_dateone stays empty and would
        // never satisfy the wait.
        a = open(SchduleCloseDetailActivity.class, booking(SchduleCloseDetailActivity.class, "1006"), R.id.tv_name);
        assertEquals("Contact", text(a, R.id.tv_operating_title));  // a booking without times still shows
    }

    @Test
    public void unknownBookingAndUnreachableServerAreReported() throws Exception {
        Robolectric.buildActivity(ScheduleDetailActivity.class, booking(ScheduleDetailActivity.class, "9999")).setup();
        // An unknown id gives the same toast on both detail screens. Resetting between them makes
        // sure the second match comes from a new toast.
        waitForToast("No such booking");
        ShadowToast.reset();
        Robolectric.buildActivity(SchduleCloseDetailActivity.class, booking(SchduleCloseDetailActivity.class, "9999")).setup();
        waitForToast("No such booking");
        // Points the server property at port 1 on the loopback address, where the connection is
        // expected to fail, so the list screen shows the network toast.
        System.setProperty("lordeza.server", "http://127.0.0.1:1");
        Robolectric.setupActivity(ScheduleActivity.class);
        waitForToast("Check network or try again later");
    }
}
