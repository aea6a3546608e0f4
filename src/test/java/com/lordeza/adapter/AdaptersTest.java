/*
 * Tests adapters and widgets directly on objects that Gson builds from JSON text, with no server
 * involved. Most tests build a row or cell with getView and then pass that view back for another
 * position. This checks that everything from the earlier item is replaced. Views are inflated
 * under a FrameLayout inside a bare Activity.
 */
package com.lordeza.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordeza.common.VerifyCodeUtils;
import com.lordeza.counselor.R;
import com.lordeza.domain.AdvanceTimeEntity;
import com.lordeza.domain.GongNeng;
import com.lordeza.domain.ScheduleAdvanceEntity;
import com.lordeza.domain.TimeDetailEntity;
import com.lordeza.widget.ScheduleTimePopWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Adapters and widgets on their own data. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and parent.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final ViewGroup parent = new FrameLayout(activity);

    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Example: times(8) gives otherStartTime "08:00", otherEndTime "08:30", cnStartTime "18:00"
     * and cnEndTime "18:30". n is appended after a literal "0" or "1", so only a single digit
     * keeps the times well formed.
     */
    private static String times(int n) {
        return "\"otherStartTime\":\"0" + n + ":00\",\"otherEndTime\":\"0" + n + ":30\",\"cnStartTime\":\"1" + n
                + ":00\",\"cnEndTime\":\"1" + n + ":30\"";
    }

    /** A booking with n proposed times on the first n days of 2030. */
    private static Object booking(int n) {
        // Example: booking(2) is "Client 2" with dates 2030-01-01 and 2030-01-02 carrying times(1)
        // and times(2); booking(0) has an empty list. The adapters take a List of Object, hence
        // the return type.
        StringBuilder b = new StringBuilder("{\"enName\":\"Client " + n + "\",\"advanceDetail_List\":[");
        for (int i = 1; i <= n; i++) b.append(i > 1 ? "," : "").append("{\"advanceDate\":\"2030-01-0" + i + "\"," + times(i) + "}");
        return json(b + "]}", ScheduleAdvanceEntity.class);
    }

    @Test
    public void functionRowShowsTheImageOfItsIdAndItsName() {
        // The first item has no GNMC. Position 1 is drawn first, then its row is reused for
        // position 0 to check that the image is swapped from taofan to sheqing.
        List<Object> l = Arrays.asList(json("{\"GNID\":\"GN001\"}", GongNeng.class),
                json("{\"GNID\":\"GN006\",\"GNMC\":\"Fugitives\"}", GongNeng.class));
        GNInfoListAdapter adapter = new GNInfoListAdapter(activity, l, 0);
        View row = adapter.getView(1, null, parent);
        assertEquals("Fugitives", text(row, R.id.txt_gnName));
        ImageView image = row.findViewById(R.id.img_gn);
        assertEquals(R.drawable.taofan, shadowOf(image.getDrawable()).getCreatedFromResId());
        adapter.getView(0, row, parent);
        assertEquals(R.drawable.sheqing, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bookingRowsShowOneTwoOrThreeTimes() {
        // Index 2 is booking(4), which has four times while a row has three slots. After a fresh
        // row at 2, the same view is reused for one, two, three and no times. Both adapters are
        // held to identical expectations.
        List<Object> l = Arrays.asList(booking(1), booking(2), booking(4), booking(0));
        for (BaseAdapter adapter : new BaseAdapter[]{
                new ScheduleUnconfirmedAdapter(activity, l, 0), new ScheduleClosedAdapter(activity, l, 0)}) {
            View row = adapter.getView(2, null, parent);
            assertEquals("Client 4", text(row, R.id.tv_schedulename));
            assertEquals("03:00-03:30 2030-01-03", text(row, R.id.tv_thirdtime1));
            // The third slot shows the cn times under "BEIJING": times(3) gives 13:00-13:30.
            assertEquals("(BEIJING  13:00-13:30)", text(row, R.id.tv_thirdtime2));
            adapter.getView(0, row, parent);
            assertEquals("01:00-01:30 2030-01-01", text(row, R.id.tv_entime1));
            assertEquals(View.GONE, row.findViewById(R.id.ll_secondtime).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.ll_thirdtime).getVisibility());
            adapter.getView(1, row, parent);
            assertEquals("02:00-02:30 2030-01-02", text(row, R.id.tv_secondtime1));
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_secondtime).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.ll_thirdtime).getVisibility());
            adapter.getView(2, row, parent);
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_thirdtime).getVisibility());
            adapter.getView(3, row, parent);  // no times: nothing of the earlier booking's is left
            assertEquals("", text(row, R.id.tv_entime1));
            assertEquals(View.GONE, row.findViewById(R.id.ll_secondtime).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.ll_thirdtime).getVisibility());
        }
    }

    @Test
    public void gridCellLooksFollowTheStatus() {
        List<String> calls = new ArrayList<String>();
        List<Object> l = Arrays.asList(json("{\"status\":\"1\",\"type\":\"1\"," + times(8) + "}", TimeDetailEntity.class),
                json("{\"status\":\"2\",\"type\":\"2\"," + times(9) + "}", TimeDetailEntity.class));
        // calls::add records each string the adapter hands to its listener. Drawing the status "1"
        // cell adds "1", and drawing the status "2" cell adds nothing.
        ScheduleGridviewAdapter adapter = new ScheduleGridviewAdapter(activity, l, 0, calls::add);
        View cell = adapter.getView(0, null, parent);
        TextView usa = cell.findViewById(R.id.tv_time1), beijing = cell.findViewById(R.id.tv_time2);
        assertEquals("08:00-08:30(USA EST)", usa.getText().toString());
        assertEquals("18:00-18:30(BEIJING)", beijing.getText().toString());
        // Status "1" gives white text on the selected background. When the cell is reused for
        // status "2", those are replaced by dark and light grey text on the normal background.
        assertEquals(0xFFFFFFFF, usa.getCurrentTextColor());
        assertEquals(R.drawable.linearlayoutsetframe_selected, shadowOf(cell.getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList("1"), calls);
        adapter.getView(1, cell, parent);
        assertEquals(0xFF434343, usa.getCurrentTextColor());
        assertEquals(0xFFB9B9B9, beijing.getCurrentTextColor());
        assertEquals(R.drawable.linearlayoutsetframe_nomal, shadowOf(cell.getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList("1"), calls);
    }

    @Test
    public void timePopupListsRowsAndATapCallsBackAndCloses() {
        List<Object> l = Arrays.asList(json("{" + times(8) + "}", AdvanceTimeEntity.class),
                json("{" + times(9) + "}", AdvanceTimeEntity.class));
        List<AdvanceTimeEntity> picked = new ArrayList<AdvanceTimeEntity>();
        // picked::add collects whatever entity the popup reports for a tapped row.
        ScheduleTimePopWindow popup = new ScheduleTimePopWindow(activity, l, picked::add);
        // The anchor view is put into the activity's window before showPopupWindow is called.
        activity.setContentView(parent);
        popup.showPopupWindow(parent);
        ViewGroup rows = (ViewGroup) popup.getContentView();
        assertEquals(2, rows.getChildCount());
        assertEquals("09:00-09:30", text(rows.getChildAt(1), R.id.txt_name));
        // Tapping the second row must pass that same entity and close the popup.
        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList(l.get(1)), picked);
        assertFalse(popup.isShowing());
    }

    @Test
    public void verifyCodeHasFourCharactersAndTellsTheListener() {
        List<String> codes = new ArrayList<String>();
        VerifyCodeUtils utils = new VerifyCodeUtils();
        // Each call to getVerifyCode should report exactly one code; the failure message prints
        // what was collected.
        utils.setOnVerifyCodeChangeLinstener(codes::add);
        Bitmap image = utils.getVerifyCode();
        assertEquals(VerifyCodeUtils.WIDTH, image.getWidth());
        // The code must be exactly four ASCII letters or digits.
        assertTrue(codes.toString(), codes.size() == 1 && codes.get(0).matches("[A-Za-z0-9]{4}"));
    }
}
