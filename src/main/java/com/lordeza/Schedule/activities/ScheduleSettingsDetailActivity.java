/*
 * Shows one weekday's time slots from the server in a grid, lets the user switch slots on or off,
 * and posts the switched-on slot ids back to the server. refreshData reads the "week" and
 * "weekday" extras and asks ScheduleService for a page of slots. The reply reaches mhandler, which
 * parses each slot into arryList and pushes that list to the grid adapter. Tapping a slot or the
 * switch row changes each slot's status and type together between "1" and "2". saveData later
 * sends the id of every slot whose type is "1".
 */
package com.lordeza.Schedule.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.squareup.okhttp.Request;
import com.lordeza.Interface.ICallBack;
import com.lordeza.adapter.ScheduleGridviewAdapter;
import com.lordeza.base.ActivityBase;
import com.lordeza.business.ScheduleService;
import com.lordeza.counselor.R;
import com.lordeza.data.SPHelper;
import com.lordeza.domain.TimeDetailEntity;
import com.lordeza.view.MyGridView;
import com.zw.express.tool.GsonTools;
import com.zw.express.tool.UiUtil;
import com.zw.express.tool.net.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleSettingsDetailActivity extends ActivityBase implements ICallBack {

    private TextView tv_title;
    private MyGridView gridview;
    private RelativeLayout re_submit;

    private EaseSwitchButton notifiSwitch;
    private RelativeLayout rl_switch_notification;

    private ScheduleGridviewAdapter hdGridviewAdapter;
    /**
     * Holds TimeDetailEntity objects as Object. It stays null until refreshData assigns it, and
     * mhandler, both click listeners and saveData all read this one list.
     */
    private ArrayList<Object> arryList;

    /**
     * pageNo advances only after a response that has slots. The pageSize of 18 set here is
     * replaced by 10 in refreshData before any request is made.
     */
    private int pageNo = 0;
    private int pageSize = 18;
    private int index = 0;
    private boolean isMore = true;
    private boolean isLoading = false;
    private String weekStr;
    private String weekday;
    /**
     * Seed string that saveData appends slot ids to. The switch row resets it to "".
     */
    private String timeIds="";
    /**
     * Records the switch state from the last tap: 1 after opening, 2 after closing.
     */
    private int type =1;

    /**
     * Message codes handed to ScheduleService so that its success and failure replies reach
     * mhandler under 0 and 1.
     */
    private static final int MSGTYPE_QBINTERACT_SUCC = 0;
    private static final int MSGTYPE_QB_FAIL = MSGTYPE_QBINTERACT_SUCC + 1;

    boolean flag = true;

    /**
     * Built with the no-argument constructor while the activity is being created, so its messages
     * run on the main thread's Looper and may touch views directly.
     */
    public Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGTYPE_QBINTERACT_SUCC:
                    try {
                        // The list is cleared only for the first page, so a reply for a later page
                        // adds to the slots already shown.
                        if (pageNo == 0) {
                            arryList.clear();
                        }
                        Bundle bundle = msg.getData();
                        String res = bundle.getString("response");
                            // Expects body.counselorTimeDetail to be an array. A missing key
                            // throws JSONException, which goes to the catch below.
                            JSONObject jo = new JSONObject(res);
                            JSONObject bodyObj = jo.getJSONObject("body");
                            JSONArray ja = bodyObj.getJSONArray("counselorTimeDetail");
                            Log.d("counselorTimeDetail",ja.toString());
                            if (ja != null && ja.length() > 0) {
                                for (int i = 0; i < ja.length(); i++) {
                                    TimeDetailEntity entity = GsonTools.getTargetClass(ja.getJSONObject(i).toString(), TimeDetailEntity.class);


                                    // Status mirrors type, so a slot with type "2" starts with
                                    // status "2". Any other type keeps the status from the JSON.
                                    // The grid tap reads status, while saveData reads type.
                                    if (entity.getType().equals("1")){
                                        entity.setStatus("1");
                                    }else if (entity.getType().equals("2")){
                                        entity.setStatus("2");
                                    }
                                    if (entity != null) {
                                        arryList.add(entity);
                                    }
                                }
                                // A reply with no slots leaves pageNo and the adapter unchanged,
                                // but a first page has already been cleared above.
                                refreshListView();
                                pageNo++;
                            }
                        } catch (JSONException e) {
                            Toast.makeText(ScheduleSettingsDetailActivity.this,"uuuuu",Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    // Reset after every success message, including one whose JSON failed to parse.
                    // The failure branch does not touch isLoading.
                    isLoading = false;
                    break;
                case MSGTYPE_QB_FAIL:
                    UiUtil.show(ScheduleSettingsDetailActivity.this,"Check network or try again later");
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedulesettingsdetail_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView has to run first because refreshData writes to tv_title. As a result, arryList
        // is still null when the adapter is built.
        initView();
        refreshData();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridview = (MyGridView) findViewById(R.id.service_gridview);
        // The adapter receives a null list here. refreshListView later hands it the filled list
        // through setmItemList. The activity itself is passed as the adapter's ICallBack.
        hdGridviewAdapter = new ScheduleGridviewAdapter(ScheduleSettingsDetailActivity.this, arryList,0,this);
        gridview.setAdapter(hdGridviewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TimeDetailEntity Item = (TimeDetailEntity) arryList
                        .get(position);
                // A tap flips status and type together between "2" and "1", so saveData picks up
                // the selection. A slot whose status is neither value is left as it is.
                if (Item.getStatus().equals("2")){
                    Item.setStatus("1");
                    Item.setType("1");
                    hdGridviewAdapter.notifyDataSetChanged();
                }else if (Item.getStatus().equals("1")){
                    Item.setStatus("2");
                    Item.setType("2");
                    hdGridviewAdapter.notifyDataSetChanged();
                }
            }
        });

        notifiSwitch = (EaseSwitchButton)findViewById(R.id.switch_notification);
        //默认是关闭的
        notifiSwitch.closeSwitch();
        rl_switch_notification = (RelativeLayout)findViewById(R.id.rl_switch_notification);
        rl_switch_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets every slot to match the new switch position. Opening it marks all slots
                // "1", so saveData would send all of them. Closing it marks all slots "2", so none
                // would be sent.
                timeIds="";
                if(notifiSwitch.isSwitchOpen()){
                    notifiSwitch.closeSwitch();
                    type=2;
                    for (Object obj:arryList){
                        TimeDetailEntity Item = (TimeDetailEntity) obj;
                        Item.setStatus("2");
                        Item.setType("2");
                        hdGridviewAdapter.notifyDataSetChanged();
                    }

                }else{
                    notifiSwitch.openSwitch();
                    type=1;
                    for (Object obj:arryList){
                        TimeDetailEntity Item = (TimeDetailEntity) obj;
                        Item.setStatus("1");
                        Item.setType("1");
                        hdGridviewAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        re_submit = (RelativeLayout) findViewById(R.id.re_submit);
        re_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the week value from the intent together with the current timeIds seed.
                saveData(weekStr,timeIds);

            }
        });
    }

    /**
     * Appends each type-"1" slot id followed by a comma. For example, seed "" with selected ids 4
     * and 6 gives "4,6,". The token is read from SPHelper under "urgootoken" after init has been
     * called with this activity.
     */
    private void saveData(String week,String ids){

        for (Object obj:arryList){
            TimeDetailEntity Item = (TimeDetailEntity) obj;
            if (Item.getType().equals("1")){
                ids = ids+Item.getAdvanceTimeId()+",";
            }
        }

        Log.d("myxxx","weekStr:"+week+" days:"+ids);
        SPHelper.getInstance().init(ScheduleSettingsDetailActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
        params.put("week", week);
        params.put("advanceTimeArr", ids);
        params.put("termType", "1");
        OkHttpClientManager.postAsyn("http://203.0.113.10/lordeza//001/001/advance/updateCounselorAdvanceTime", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Toast.makeText(ScheduleSettingsDetailActivity.this, "Network Operation failed, please try again later", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onResponse(String respon) {
                try {
                    JSONObject j = new JSONObject(respon);
                    String code = new JSONObject(j.get("header").toString()).getString("code");
                    String message = new JSONObject(j.get("header").toString()).getString("message");
                    // Code 200 shows the server message and closes the screen. Codes 404, 400 and
                    // 405 show the message and keep the screen open. Any other code gives the user
                    // no feedback.
                    if (code.equals("200")) {
                        UiUtil.show(ScheduleSettingsDetailActivity.this,message);
                        finish();
                    }else if (code.equals("404")) {
                        UiUtil.show(ScheduleSettingsDetailActivity.this, message);
                    }


                    if (code.equals("400")) {
                        UiUtil.show(ScheduleSettingsDetailActivity.this, message);
                    }else if (code.equals("405")){
                        UiUtil.show(ScheduleSettingsDetailActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the reply is not JSON or lacks header.code or header.message.
                    UiUtil.show(ScheduleSettingsDetailActivity.this, "Data parsing errors, please sign in again");
                }
            }
        }, params);
    }


    /**
     * Starts a fresh list and paging state. It reads "week", which is sent to the server, and
     * "weekday", which becomes the title, then requests the first page.
     */
    private void refreshData() {
        arryList = new ArrayList<>();
        pageNo = 0;
        pageSize = 10;
        index = 0;
        isLoading = true;
        weekStr =getIntent().getStringExtra("week");
        weekday =getIntent().getStringExtra("weekday");

        tv_title.setText(weekday);
        getNetData();
    }

    /**
     * Requests page pageNo of size pageSize for weekStr, with "" and "1" passed as fixed
     * arguments. The result comes back to mhandler under the two message codes.
     */
    private void getNetData() {
        Log.d("mytoken","weekStr:"+weekStr);
        SPHelper.getInstance().init(ScheduleSettingsDetailActivity.this);
        ScheduleService Service = new ScheduleService();
        Service.getTimeList(mhandler, SPHelper.getInstance().getDataString("urgootoken"),
                "",
                "1",
                weekStr,
                pageNo,
                pageSize,MSGTYPE_QB_FAIL,MSGTYPE_QBINTERACT_SUCC);
    }

    /**
     * Passes the list to the adapter only when it has entries. An empty list leaves the adapter
     * showing what it had before.
     */
    public void refreshListView() {
        if (arryList != null && arryList.size() > 0) {
            hdGridviewAdapter.setmItemList(arryList);
            hdGridviewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Required by ICallBack because the grid adapter holds this activity as its callback. Text
     * passed in is ignored.
     */
    @Override
    public void result(String text) {

    }
}
