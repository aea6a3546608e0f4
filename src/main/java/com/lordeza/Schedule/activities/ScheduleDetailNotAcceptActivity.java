package com.lordeza.Schedule.activities;

import android.view.View;
import android.widget.TextView;

import com.lordeza.counselor.R;
import com.lordeza.domain.AdvanceDetailEntity;

/**
 * A booking request: its proposed dates and times, loaded and picked as on the closed detail;
 * the action row accepts the picked time.
 */
public class ScheduleDetailNotAcceptActivity extends SchduleCloseDetailActivity {

    @Override
    public void initView() {
        super.initView();
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        $(R.id.re_Comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetAcceptAdvance(advanceId, advanceDetailId);
            }
        });
    }

    @Override
    protected void refreshView(AdvanceDetailEntity detailEntity) {
        super.refreshView(detailEntity);
        $(R.id.im_icon).setVisibility(View.GONE);
        ((TextView) $(R.id.tv_operating_title)).setText("Accept");
    }
}
