package com.lordeza.Schedule.activities;

import android.os.Bundle;
import android.view.View;

import com.lordeza.base.FragmentActivityBase;
import com.lordeza.counselor.R;

/**
 * The counselor's orders: the bookings that wait for an answer.
 */
public class ScheduleActivity extends FragmentActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.schedule_content, new ScheduleUnconfirmedFragment()).commit();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
