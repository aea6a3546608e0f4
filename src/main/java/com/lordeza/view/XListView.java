/*
 * Adds pull-to-refresh to ListView by watching touch events and toggling a header built in code.
 * Every event is still passed on to ListView, so normal scrolling and clicks work as usual. A
 * gesture starts on ACTION_DOWN and shows hint text while the list is at its top and being pulled
 * down. On release, the list either enters the refreshing state and calls the listener, or hides
 * the header again. The caller must call stopRefresh when its reload ends, because refresh
 * gestures are ignored while refreshing is true.
 */
package com.lordeza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header at position 0, so the items start at position 1.
 * Pulling the list down past the header's threshold and letting go calls onRefresh.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private boolean pullRefreshEnable;
    private boolean refreshing;
    private float downY;
    /**
     * Only headerContent is shown and hidden. The outer header row always stays in the list, so
     * item positions never shift.
     */
    private final LinearLayout headerContent;
    private final TextView hintView;
    private final TextView timeView;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER_HORIZONTAL);
        headerContent.setPadding(0, 16, 0, 16);
        hintView = new TextView(context);
        timeView = new TextView(context);
        headerContent.addView(hintView);
        headerContent.addView(timeView);
        headerContent.setVisibility(GONE);
        header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header is added as not selectable, so taps on position 0 are not reported as item
        // clicks.
        addHeaderView(header, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setRefreshTime(String time) {
        timeView.setText(time);
    }

    public void stopRefresh() {
        refreshing = false;
        headerContent.setVisibility(GONE);
    }

    /** This list has no load-more footer of its own, so there is nothing to reset. */
    public void stopLoadMore() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullRefreshEnable && !refreshing) {
            float pulled = ev.getRawY() - downY;
            // The threshold is 60 dp in pixels, for example 120 px at density 2. It counts only
            // while the first visible position is the header at 0.
            boolean past = getFirstVisiblePosition() == 0 && pulled > 60 * getResources().getDisplayMetrics().density;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (getFirstVisiblePosition() == 0 && pulled > 0) {
                        headerContent.setVisibility(VISIBLE);
                        hintView.setText(past ? "Release to refresh" : "Pull down to refresh");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Without a listener, a pull past the threshold just hides the header, so
                    // refreshing never becomes true with nobody to call stopRefresh.
                    if (past && listener != null) {
                        refreshing = true;
                        hintView.setText("Refreshing...");
                        listener.onRefresh();
                    } else {
                        headerContent.setVisibility(GONE);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
