/*
 * When the screen is created, it asks ScheduleService for a page of times, and mHandler fills
 * mTimeList from the answer. Tapping the choose button opens a ScheduleTimePopWindow over
 * mTimeList, with this activity as its ScheduleCallBack. selectedResult then posts the picked time
 * together with the token and advanceId. On success it returns to ScheduleActivity.
 */
package com.lordeza.Schedule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordeza.Interface.ScheduleCallBack;
import com.lordeza.base.FragmentActivityBase;
import com.lordeza.business.ScheduleService;
import com.lordeza.counselor.R;
import com.lordeza.data.SPHelper;
import com.lordeza.domain.AdvanceTimeEntity;
import com.lordeza.widget.ScheduleTimePopWindow;
import com.squareup.okhttp.Request;
import com.zw.express.tool.GsonTools;
import com.zw.express.tool.JsonUtil;
import com.zw.express.tool.UiUtil;
import com.zw.express.tool.net.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offers the counselor's bookable times for the booking named by "advanceId"; the picked time is
 * sent back to the client as a new proposal.
 */
public class RescheduleAgain extends FragmentActivityBase implements ScheduleCallBack {
    /**
     * These are the message codes handed to ScheduleService; mHandler treats any what other than 0
     * as a failure.
     */
    private static final int MSGTYPE_QBINTERACT_SUCC = 0;
    private static final int MSGTYPE_QB_FAIL = 1;
    private String advanceId;
    /**
     * Holds the parsed AdvanceTimeEntity objects. It stays empty until the first answer is parsed,
     * so opening the picker before then passes it an empty list.
     */
    private final List<Object> mTimeList = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reschedule_again);
        // This is null when the intent carries no "advanceId"; the value is put into the
        // reschedule params unchanged.
        advanceId = getIntent().getStringExtra("advanceId");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.re_choose_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ScheduleTimePopWindow(RescheduleAgain.this, mTimeList, RescheduleAgain.this).showPopupWindow(v);
            }
        });
        // SPHelper is initialised here because the token is read from it on the next line.
        SPHelper.getInstance().init(this);
        // Asks for page 0 with 10 times of type "1"; the answer arrives as a Message to mHandler.
        new ScheduleService().getAdvanceTimeList(mHandler, SPHelper.getInstance().getDataString("urgootoken"),
                "1", 0, 10, MSGTYPE_QB_FAIL, MSGTYPE_QBINTERACT_SUCC);
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread constructing
     * the activity, and handleMessage runs on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any code other than the success one shows the network toast and leaves mTimeList as
            // it was.
            if (msg.what != MSGTYPE_QBINTERACT_SUCC) {
                UiUtil.show(RescheduleAgain.this, "Check network or try again later");
                return;
            }
            try {
                // Expects the response JSON to be shaped as body.advanceTimeList[]; a missing key
                // throws JSONException before anything is cleared.
                JSONArray ja = new JSONObject(msg.getData().getString("response")).getJSONObject("body")
                        .getJSONArray("advanceTimeList");
                // The clear comes after the array lookup has succeeded, so a malformed answer
                // keeps the previous times. An element that fails part-way through the loop leaves
                // a partial list.
                mTimeList.clear();
                for (int i = 0; i < ja.length(); i++) {
                    // Each element is turned back into a string, and GsonTools maps it onto
                    // AdvanceTimeEntity.
                    mTimeList.add(GsonTools.getTargetClass(ja.getJSONObject(i).toString(), AdvanceTimeEntity.class));
                }
            } catch (JSONException e) {
                UiUtil.show(RescheduleAgain.this, "Data parsing errors, please sign in again");
            }
        }
    };

    @Override
    public void selectedResult(AdvanceTimeEntity advanceTime) {
        // The time picker calls this with the chosen slot. It sends the token, the advanceId, that
        // slot's advanceTimeId and termType "1" as POST params.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
        params.put("advanceId", advanceId);
        params.put("advanceTimeId", advanceTime.getAdvanceTimeId());
        params.put("termType", "1");
        OkHttpClientManager.postAsyn("http://203.0.113.10/lordeza//001/001/advance/rescheduleAdvance",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        UiUtil.show(RescheduleAgain.this, "Network request failed, please try again later");
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only when JsonUtil.success returns true does the screen open the order
                        // list and close itself; otherwise it stays on this screen.
                        if (JsonUtil.success(RescheduleAgain.this, response)) {
                            startActivity(new Intent(RescheduleAgain.this, ScheduleActivity.class));
                            finish();
                        }
                    }
                }, params);
    }
}
