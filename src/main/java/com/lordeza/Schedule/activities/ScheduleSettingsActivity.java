/*
 * Shows a counselor's weekly appointment settings: one switch for whether appointments are
 * supported, and up to two time ranges for each of the seven days. On create and on each resume it
 * posts a status request. An advanceType of "2" closes the switch and marks every day "close". Any
 * other value opens the switch, recolours the rows and chains getData, which fills weekHashMap and
 * passes it to refreshView. Tapping the switch row sends the opposite state to the update
 * endpoint, whose success runs the same close or open path, and tapping a day row opens
 * ScheduleSettingsDetailActivity for that day.
 */
package com.lordeza.Schedule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.squareup.okhttp.Request;
import com.lordeza.base.ActivityBase;
import com.lordeza.counselor.R;
import com.lordeza.data.SPHelper;
import com.lordeza.domain.ScheduleDayTimeEntity;
import com.zw.express.tool.GsonTools;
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
 * The initView and initData overrides come from ActivityBase, and onCreate calls them in that
 * order.
 */
public class ScheduleSettingsActivity extends ActivityBase{

    /**
     * The seven day rows each open the detail screen for one day, and rl_switch_notification is
     * the tappable row around the switch.
     */
    private RelativeLayout re_Monday,re_Tuesday,re_Wednesday,
            re_Thursday,re_Friday,re_Saturday,re_Sunday,rl_switch_notification;
    /**
     * Only server responses call openSwitch or closeSwitch on this switch, so isSwitchOpen
     * reflects the last confirmed state and decides which update a tap sends.
     */
    private EaseSwitchButton notifiSwitch;
    /**
     * The order matters: index q selects the matching branch in refreshView (0 is Monday, 6 is
     * Sunday), each string is a JSON key read from the times response, and the same strings key
     * weekHashMap.
     */
    private String[] dayArr={"Monday","Tuesday","Wednesday","Thursday","Friday","Saturday","Sunday"};
    private TextView tv_Monday,tv_Tuesday,tv_Wednesday,tv_Thursday,tv_Friday,tv_Saturday,tv_Sunday;
    /**
     * The first time range for each day; ScheduleClose and the empty-day branch of refreshView
     * blank it.
     */
    private TextView tv_Mondaytime1,tv_Tuesdaytime1,tv_Wednesdaytime1,tv_Thursdaytime1,tv_Fridaytime1,tv_Saturdaytime1,tv_Sundaytime1;
    /**
     * The second slot holds the second range, an empty string when a day has only one range, or
     * the status texts "close" and "Undefined".
     */
    private TextView tv_Mondaytime2,tv_Tuesdaytime2,tv_Wednesdaytime2,tv_Thursdaytime2,tv_Fridaytime2,tv_Saturdaytime2,tv_Sundaytime2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedulesettings_layout);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView must run first because the network callbacks started by initData write straight
        // into the views it looks up.
        initView();
        initData();

    }

    /**
     * On first launch onCreate calls this and onResume then follows, so two status requests go
     * out, and each may chain its own getData.
     */
    @Override
    public void initData() {
        //是否支援预约
        counselorAdvanceStatus();
    }

    @Override
    protected void onResume() {
        // Reloading on resume picks up changes made in the detail screen after the user returns
        // from it.
        super.onResume();
        //是否支援预约
        counselorAdvanceStatus();
    }

    @Override
    public void initView() {
        // Only the time views are looked up; every response handler later writes into them, so
        // they must be set before any callback arrives.
        tv_Tuesday = (TextView)findViewById(R.id.tv_Tuesday);
        tv_Tuesdaytime1 = (TextView)findViewById(R.id.tv_Tuesdaytime1);
        tv_Tuesdaytime2 = (TextView)findViewById(R.id.tv_Tuesdaytime2);


        tv_Sundaytime1 = (TextView)findViewById(R.id.tv_Sundaytime1);
        tv_Sundaytime2 = (TextView)findViewById(R.id.tv_Sundaytime2);
        tv_Mondaytime1 = (TextView)findViewById(R.id.tv_Mondaytime1);
        tv_Mondaytime2 = (TextView)findViewById(R.id.tv_Mondaytime2);
        tv_Wednesdaytime1 = (TextView)findViewById(R.id.tv_Wednesdaytime1);
        tv_Wednesdaytime2 = (TextView)findViewById(R.id.tv_Wednesdaytime2);
        tv_Thursdaytime1 = (TextView)findViewById(R.id.tv_Thursdaytime1);
        tv_Thursdaytime2 = (TextView)findViewById(R.id.tv_Thursdaytime2);
        tv_Fridaytime1 = (TextView)findViewById(R.id.tv_Fridaytime1);
        tv_Fridaytime2 = (TextView)findViewById(R.id.tv_Fridaytime2);
        tv_Saturdaytime1 = (TextView)findViewById(R.id.tv_Saturdaytime1);
        tv_Saturdaytime2 = (TextView)findViewById(R.id.tv_Saturdaytime2);

        // The back view just finishes the activity, and no result is returned.
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        re_Monday = (RelativeLayout)this.findViewById(R.id.re_Monday);
        re_Monday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each day row passes "week" as a string from "1" for Monday to "7" for Sunday,
                // which is the dayArr index plus one, together with the English day name.
                Intent intent =new Intent(ScheduleSettingsActivity.this,ScheduleSettingsDetailActivity.class);
                intent.putExtra("week","1");
                intent.putExtra("weekday","Monday");
                startActivity(intent);
            }
        });

        re_Tuesday = (RelativeLayout)this.findViewById(R.id.re_Tuesday);
        re_Tuesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ScheduleSettingsActivity.this,ScheduleSettingsDetailActivity.class);
                intent.putExtra("week","2");
                intent.putExtra("weekday","Tuesday");
                startActivity(intent);
            }
        });

        re_Wednesday = (RelativeLayout)this.findViewById(R.id.re_Wednesday);
        re_Wednesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ScheduleSettingsActivity.this,ScheduleSettingsDetailActivity.class);
                intent.putExtra("week","3");
                intent.putExtra("weekday","Wednesday");
                startActivity(intent);
            }
        });

        re_Thursday = (RelativeLayout)this.findViewById(R.id.re_Thursday);
        re_Thursday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ScheduleSettingsActivity.this,ScheduleSettingsDetailActivity.class);
                intent.putExtra("week","4");
                intent.putExtra("weekday","Thursday");
                startActivity(intent);
            }
        });

        re_Friday = (RelativeLayout)this.findViewById(R.id.re_Friday);
        re_Friday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ScheduleSettingsActivity.this,ScheduleSettingsDetailActivity.class);
                intent.putExtra("week","5");
                intent.putExtra("weekday","Friday");
                startActivity(intent);
            }
        });

        re_Saturday = (RelativeLayout)this.findViewById(R.id.re_Saturday);
        re_Saturday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ScheduleSettingsActivity.this,ScheduleSettingsDetailActivity.class);
                intent.putExtra("week","6");
                intent.putExtra("weekday","Saturday");
                startActivity(intent);
            }
        });

        re_Sunday = (RelativeLayout)this.findViewById(R.id.re_Sunday);
        re_Sunday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ScheduleSettingsActivity.this,ScheduleSettingsDetailActivity.class);
                intent.putExtra("week","7");
                intent.putExtra("weekday","Sunday");
                startActivity(intent);
            }
        });
          //是否支援预约的开关
        notifiSwitch = (EaseSwitchButton) findViewById(R.id.switch_notification);
        // Tapping the row does not change the switch itself. It only sends a request, and the
        // switch moves when the server confirms.
        rl_switch_notification = (RelativeLayout) findViewById(R.id.rl_switch_notification);
        rl_switch_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if the switch is open, a tap calls close(), which sends advanceType
                // "2", and the switch closes only if that response has code "200".
                if(notifiSwitch.isSwitchOpen()){
                    close();
                }else{
                    open();
                }
            }
        });
    }


    /**
     * Sends "2", the value the status response uses for "not supported".
     */
    private void close() {
        updateCounselorAdvanceStatus("2");
}

    /**
     * Sends "1", the value the status response uses for "supported".
     */
    private void open() {
        updateCounselorAdvanceStatus("1");
    }

    /**
     * 获取counselor的预约是否支援
     */
    private void counselorAdvanceStatus() {
        // The helper is initialised with this context before the stored token is read, and each
        // request method repeats this step.
        SPHelper.getInstance().init(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
        // The status request sends counselorId as an empty string next to the token and termType
        // "1".
        params.put("counselorId","");
        params.put("termType","1");

        String notiurl = "http://203.0.113.10/lordeza//001/001/advance/counselorAdvanceStatus";

        // The params map is posted as the request body, and the callback below handles either the
        // failure or the raw response string.
        OkHttpClientManager.postAsyn(notiurl,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure only a toast appears, so the switch and the day
                        // rows keep whatever they showed before.
                        e.printStackTrace();
                        Toast.makeText(ScheduleSettingsActivity.this,
                                "Network Operation failed, please try again later",
                                Toast.LENGTH_LONG).show();
                    }


                    @Override
                    public void onResponse(String respon) {
                        try {
                            JSONObject object = new JSONObject(respon);
                            // The header is re-parsed from its string form to read code and
                            // message; a missing header, code or message throws JSONException and
                            // ends in the catch below.
                            String code = new JSONObject(object.get("header").toString()).getString("code");
                            String message =new JSONObject(object.get("header").toString()).getString("message");
                            if(code.equals("200")){
                                String type = new JSONObject(object.get("body").toString()).getString("advanceType");//1：支援預約；2：不支援預約
                                // Only the exact string "2" counts as closed; "1", or any other
                                // value, takes the open branch and also fetches the times.
                                if(type.equals("2")){
                                    notifiSwitch.closeSwitch();
                                    ScheduleClose();
                                }else{
                                    notifiSwitch.openSwitch();
                                    ScheduleOpen();
                                    // Times are fetched only on the open path, so while
                                    // appointments are off, weekHashMap is not refreshed.
                                    getData();//展示counselor的预约时间
                                }
                            }else if(code.equals("404")){
                                UiUtil.show(ScheduleSettingsActivity.this,message);
                            }
                            if(code.equals("400")){
                                UiUtil.show(ScheduleSettingsActivity.this,message);
                            }else if(code.equals("405")){
                                UiUtil.show(ScheduleSettingsActivity.this,message);
                            }
                        } catch (JSONException e) {
                            // Any parse failure, including a missing body or advanceType, shows
                            // this message and leaves the views unchanged.
                            UiUtil.show(ScheduleSettingsActivity.this,"Data parsing errors, please sign in again");
                            e.printStackTrace();
                        }

                    }
                }, params);
    }

    /**
     * 更新counselor的预约是否支援
     */
    private void updateCounselorAdvanceStatus(final String advanceType) {
        // The token comes from the same stored key used by the other two requests.
        SPHelper.getInstance().init(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
        // advanceType is always "1" from open() or "2" from close(); it is final so the callback
        // can read it.
        params.put("advanceType",advanceType);
        params.put("termType","1");

        String notiurl = "http://203.0.113.10/lordeza//001/001/advance/updateCounselorAdvanceStatus";

        OkHttpClientManager.postAsyn(notiurl,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ScheduleSettingsActivity.this,
                                "Network Operation failed, please try again later",
                                Toast.LENGTH_LONG).show();
                    }


                    @Override
                    public void onResponse(String respon) {
                        try {
                            JSONObject object = new JSONObject(respon);
                            String code = new JSONObject(object.get("header").toString()).getString("code");
                            String message =new JSONObject(object.get("header").toString()).getString("message");
                            if(code.equals("200")){
                                // The branch follows the value that was requested, not anything in
                                // the response body. Only the close path shows the server message,
                                // while the open path silently reloads the times.
                                if(advanceType.equals("2")){
                                    UiUtil.show(ScheduleSettingsActivity.this,message);
                                    notifiSwitch.closeSwitch();
                                    ScheduleClose();//将展示counselor时间的textview置为close
                                }else{
                                    notifiSwitch.openSwitch();
                                    ScheduleOpen();
                                    getData();//展示counselor的时间
                                }
                            }else if(code.equals("404")){
                                UiUtil.show(ScheduleSettingsActivity.this,message);
                            }
                            if(code.equals("400")){
                                UiUtil.show(ScheduleSettingsActivity.this,message);
                            }else if(code.equals("405")){
                                UiUtil.show(ScheduleSettingsActivity.this,message);
                            }
                        } catch (JSONException e) {
                            UiUtil.show(ScheduleSettingsActivity.this,"Data parsing errors, please sign in again");
                            e.printStackTrace();
                        }
                    }
                },params);

    }

    /**
     * Marks all seven days as closed: slot one blank, slot two reads "close" in the colour also
     * used for "Undefined". weekHashMap is not touched.
     */
    private void ScheduleClose() {
        tv_Mondaytime1.setText("");
        tv_Mondaytime2.setText("close");tv_Mondaytime2.setTextColor(0xffb9b9b9);

        tv_Tuesdaytime1.setText("");
        tv_Tuesdaytime2.setText("close");tv_Tuesdaytime2.setTextColor(0xffb9b9b9);

        tv_Wednesdaytime2.setText("close");
        tv_Wednesdaytime1.setText("");tv_Wednesdaytime2.setTextColor(0xffb9b9b9);

        tv_Thursdaytime2.setText("close");
        tv_Thursdaytime1.setText("");tv_Thursdaytime2.setTextColor(0xffb9b9b9);

        tv_Fridaytime2.setText("close");
        tv_Fridaytime1.setText("");tv_Fridaytime2.setTextColor(0xffb9b9b9);

        tv_Saturdaytime2.setText("close");
        tv_Saturdaytime1.setText("");tv_Saturdaytime2.setTextColor(0xffb9b9b9);

        tv_Sundaytime2.setText("close");
        tv_Sundaytime1.setText("");tv_Sundaytime2.setTextColor(0xffb9b9b9);
    }

    /**
     * Sets only colours, not text. Until getData's refreshView runs, any "close" texts from an
     * earlier ScheduleClose stay visible in this colour. Both callers run this before getData,
     * which restores slot two's colour after a close or "Undefined" state.
     */
    private void ScheduleOpen() {
        tv_Mondaytime1.setTextColor(0xff26bdab);
        tv_Mondaytime2.setTextColor(0xff26bdab);

        tv_Tuesdaytime1.setTextColor(0xff26bdab);
        tv_Tuesdaytime2.setTextColor(0xff26bdab);

        tv_Wednesdaytime1.setTextColor(0xff26bdab);
        tv_Wednesdaytime2.setTextColor(0xff26bdab);

        tv_Thursdaytime1.setTextColor(0xff26bdab);
        tv_Thursdaytime2.setTextColor(0xff26bdab);

        tv_Fridaytime1.setTextColor(0xff26bdab);
        tv_Fridaytime2.setTextColor(0xff26bdab);

        tv_Saturdaytime1.setTextColor(0xff26bdab);
        tv_Saturdaytime2.setTextColor(0xff26bdab);

        tv_Sundaytime1.setTextColor(0xff26bdab);
        tv_Sundaytime2.setTextColor(0xff26bdab);
    }

    /**
     * This map is reused across requests. Each successful getData writes all seven dayArr keys
     * again, so no day keeps an older list, but a failed parse can leave some days updated and
     * others not.
     */
    private HashMap<String, List<ScheduleDayTimeEntity>> weekHashMap = new HashMap<>();
    /**
     * Fetches the time ranges for every day and then redraws the rows; it runs only after the
     * switch has been confirmed open.
     */
    private void getData() {
        SPHelper.getInstance().init(this);

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
        // Unlike the status request, this one sends no counselorId, only the token and termType.
        params.put("termType","1");

        String url = "http://203.0.113.10/lordeza//001/001/advance/counselorAdvanceTime";

        OkHttpClientManager.postAsyn(url,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ScheduleSettingsActivity.this,
                                "Network Operation failed, please try again later",
                                Toast.LENGTH_LONG).show();
                    }


                    @Override
                    public void onResponse(String respon) {
                        try {
                            JSONObject object = new JSONObject(respon);
                            String code = new JSONObject(object.get("header").toString()).getString("code");
                            String message =new JSONObject(object.get("header").toString()).getString("message");
                            if(code.equals("200")){
                                JSONObject jobc = object.getJSONObject("body");
                                // org.json's getJSONArray throws when a day key is missing or is
                                // not an array, so one absent day aborts the whole loop and
                                // refreshView is never called.
                                for (int q = 0; q< dayArr.length; q++) {
                                    String week = dayArr[q];
                                    JSONArray ja = jobc.getJSONArray(week);
                                    List<ScheduleDayTimeEntity> list = new ArrayList<>();
                                    // ja cannot be null here because getJSONArray throws instead
                                    // of returning null, so only the length check decides between
                                    // the two branches.
                                    if (ja != null && ja.length() > 0) {
                                        for (int i = 0; i < ja.length(); i++) {
                                            // Each array element is turned back into a string and
                                            // mapped by GsonTools; entries for which it returns
                                            // null are dropped, so a list can be shorter than its
                                            // array.
                                            ScheduleDayTimeEntity entity = GsonTools.getTargetClass(ja.getJSONObject(i).toString(), ScheduleDayTimeEntity.class);
                                            if (entity != null) {
                                                list.add(entity);
                                            }
                                        }
                                        // Both branches store a list, so every dayArr key has a
                                        // non-null entry after a successful loop, and an empty
                                        // array yields an empty list.
                                        weekHashMap.put(week,list);
                                    } else {
                                        weekHashMap.put(week,list);
                                    }
                                }
                                //更新counselor展示时间
                                refreshView(weekHashMap);
                            }else if(code.equals("404")){
                                UiUtil.show(ScheduleSettingsActivity.this,message);
                            }
                            if(code.equals("400")){
                                UiUtil.show(ScheduleSettingsActivity.this,message);
                            }else if(code.equals("405")){
                                UiUtil.show(ScheduleSettingsActivity.this,message);
                            }
                        } catch (JSONException e) {
                            UiUtil.show(ScheduleSettingsActivity.this,"Data parsing errors, please sign in again");
                            e.printStackTrace();
                        }
                    }
                }, params);
    }

    private void refreshView(HashMap<String, List<ScheduleDayTimeEntity>> hashMap){
        // Each index q has its own branch with the same rules. With two or more ranges, the first
        // two fill slots one and two and any others are ignored. With exactly one range, slot one
        // shows it and slot two is blank. With none, slot two shows "Undefined".
        for (int q = 0; q < dayArr.length; q++) {
            if(q==0){
                // This lookup relies on getData having stored a list for every dayArr key.
                List<ScheduleDayTimeEntity> list = hashMap.get(dayArr[q]);
                //判断集合中时间的数量，显示color，时间
                if(list.size()>0){
                    // A debug log line written only in the Monday branch, whenever Monday has at
                    // least one range.
                    Log.d("mytest333","11111");
                    for (int i = 0; i < list.size(); i++) {
                        // size() does not change inside the loop, so the whole loop takes one
                        // branch. With three entries, i = 0 and i = 1 write the two slots, and i =
                        // 2 matches neither case.
                        if(list.size()>=2){
                            if(i==0){
                                ScheduleDayTimeEntity entity = list.get(i);
                                // For example, an entry with start "09:00" and end "10:00"
                                // displays "09:00-10:00"; the text is the two getter values joined
                                // with a hyphen.
                                tv_Mondaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }else if(i==1){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Mondaytime2.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }
                        }else{
                            // Reached only when the list holds exactly one entry, so the loop runs
                            // once and clears slot two, which may have held a second range or a
                            // status text.
                            ScheduleDayTimeEntity entity = list.get(i);
                            tv_Mondaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            tv_Mondaytime2.setText("");
                        }
                    }
                }else{
                    tv_Mondaytime1.setText("");
                    tv_Mondaytime2.setText("Undefined");
                    // This colour is also the one ScheduleClose uses. It is undone on the next
                    // open because ScheduleOpen runs before getData.
                    tv_Mondaytime2.setTextColor(0xffb9b9b9);
                }
            }else if(q==1){
                // Tuesday, dayArr[1], follows the same rules as Monday.
                List<ScheduleDayTimeEntity> list = hashMap.get(dayArr[q]);
                if(list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        if(list.size()>=2){
                            if(i==0){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Tuesdaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }else if(i==1){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Tuesdaytime2.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }
                        }else{
                            ScheduleDayTimeEntity entity = list.get(i);
                            tv_Tuesdaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            tv_Tuesdaytime2.setText("");
                        }
                    }
                }else{
                    tv_Tuesdaytime1.setText("");
                    tv_Tuesdaytime2.setText("Undefined");
                    tv_Tuesdaytime2.setTextColor(0xffb9b9b9);
                }
            }else if(q==2){
                // Wednesday, dayArr[2], follows the same rules as Monday.
                List<ScheduleDayTimeEntity> list = hashMap.get(dayArr[q]);
                if(list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        if(list.size()>=2){
                            if(i==0){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Wednesdaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }else if(i==1){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Wednesdaytime2.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }
                        }else{
                            ScheduleDayTimeEntity entity = list.get(i);
                            tv_Wednesdaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            tv_Wednesdaytime2.setText("");
                        }
                    }
                }else{
                    tv_Wednesdaytime1.setText("");
                    tv_Wednesdaytime2.setText("Undefined");
                    tv_Wednesdaytime2.setTextColor(0xffb9b9b9);
                }
            }else if(q==3){
                // Thursday, dayArr[3], follows the same rules as Monday.
                List<ScheduleDayTimeEntity> list = hashMap.get(dayArr[q]);
                if(list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        if(list.size()>=2){
                            if(i==0){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Thursdaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }else if(i==1){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Thursdaytime2.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                                // Only the Thursday branch sets slot two's colour here; it is the
                                // same value ScheduleOpen already applied.
                                tv_Thursdaytime2.setTextColor(0xff26bdab);
                            }
                        }else{
                            ScheduleDayTimeEntity entity = list.get(i);
                            tv_Thursdaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            tv_Thursdaytime2.setText("");
                        }
                    }
                }else{
                    tv_Thursdaytime1.setText("");
                    tv_Thursdaytime2.setText("Undefined");
                    tv_Thursdaytime2.setTextColor(0xffb9b9b9);
                }
            }else if(q==4){
                // Friday, dayArr[4], follows the same rules as Monday.
                List<ScheduleDayTimeEntity> list = hashMap.get(dayArr[q]);
                if(list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        if(list.size()>=2){
                            if(i==0){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Fridaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }else if(i==1){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Fridaytime2.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }
                        }else{
                            ScheduleDayTimeEntity entity = list.get(i);
                            tv_Fridaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            tv_Fridaytime2.setText("");
                        }
                    }
                }else{
                    tv_Fridaytime1.setText("");
                    tv_Fridaytime2.setText("Undefined");
                    tv_Fridaytime2.setTextColor(0xffb9b9b9);
                }
            }else if(q==5){
                // Saturday, dayArr[5], follows the same rules as Monday.
                List<ScheduleDayTimeEntity> list = hashMap.get(dayArr[q]);
                if(list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        if(list.size()>=2){
                            if(i==0){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Saturdaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }else if(i==1){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Saturdaytime2.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }
                        }else{
                            ScheduleDayTimeEntity entity = list.get(i);
                            tv_Saturdaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            tv_Saturdaytime2.setText("");
                        }
                    }
                }else{
                    tv_Saturdaytime1.setText("");
                    tv_Saturdaytime2.setText("Undefined");
                    tv_Saturdaytime2.setTextColor(0xffb9b9b9);
                }
            }else if(q==6){
                // Sunday, dayArr[6], is the last branch, matching the final dayArr entry and the
                // "7" week value sent from the Sunday row.
                List<ScheduleDayTimeEntity> list = hashMap.get(dayArr[q]);
                if(list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        if(list.size()>=2){
                            if(i==0){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Sundaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }else if(i==1){
                                ScheduleDayTimeEntity entity = list.get(i);
                                tv_Sundaytime2.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            }
                        }else{
                            ScheduleDayTimeEntity entity = list.get(i);
                            tv_Sundaytime1.setText(entity.getOtherStartTime()+"-"+entity.getOtherEndTime());
                            tv_Sundaytime2.setText("");
                        }
                    }
                }else{
                    tv_Sundaytime1.setText("");
                    // "Undefined" means an empty list for the day, which differs from the "close"
                    // text that ScheduleClose writes when appointments are switched off.
                    tv_Sundaytime2.setText("Undefined");
                    tv_Sundaytime2.setTextColor(0xffb9b9b9);
                }
            }
        }
    }


}
