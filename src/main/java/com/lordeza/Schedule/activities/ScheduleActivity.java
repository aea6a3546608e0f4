/*
 * Keeps one fragment per tab, tagged "type0" to "type2", and shows one of them by hiding the rest
 * in a single transaction. On recreation it reuses the fragments the FragmentManager restored and
 * reselects the one that was visible.
 */
package com.lordeza.Schedule.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lordeza.base.FragmentActivityBase;
import com.lordeza.counselor.R;

/**
 * The counselor's orders: tabs for the bookings that wait for an answer, the confirmed ones and
 * the closed ones, each a ScheduleUnconfirmedFragment of that type (0, 1, 2).
 */
public class ScheduleActivity extends FragmentActivityBase implements View.OnClickListener {
    /**
     * Index i is both the tab view and fragment type i, so the order here fixes which tab shows
     * which type.
     */
    private static final int[] TABS = {R.id.tab_unconfirmed, R.id.tab_confirmed, R.id.tab_closed};
    private Fragment[] lists = new Fragment[TABS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_activity);
        FragmentManager fm = getSupportFragmentManager();
        // Defaults to tab 0; after a restore it becomes the last restored fragment that was not
        // hidden.
        int shown = 0;
        for (int i = 0; i < TABS.length; i++) {
            // The tag lets a restored FragmentManager hand back the existing fragment, so no
            // duplicate is added after recreation.
            lists[i] = fm.findFragmentByTag("type" + i);
            if (lists[i] == null) {
                Bundle args = new Bundle();
                args.putInt("type", i);
                lists[i] = new ScheduleUnconfirmedFragment();
                lists[i].setArguments(args);
                // This commit runs before the show/hide transaction that onClick commits later, so
                // every fragment is added before it is hidden.
                fm.beginTransaction().add(R.id.schedule_content, lists[i], "type" + i).commit();
            } else if (!lists[i].isHidden()) {
                shown = i;
            }
            findViewById(TABS[i]).setOnClickListener(this);
        }
        // Applies the tab colours and visibility once at start, as if that tab had been tapped.
        onClick(findViewById(TABS[shown]));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setTextColor(TABS[i] == v.getId() ? 0xff26bdab : 0xff434343);
            if (TABS[i] == v.getId()) {
                ft.show(lists[i]);
            } else {
                ft.hide(lists[i]);
            }
        }
        ft.commit();
    }
}
