/*
 * Shows a home-tab screen that, after each refresh, shows or hides sections by the user's join
 * status and lists up to three account entries and up to three order entries fetched from the
 * server. initView finds the views and wires their click handlers once. getAssiatant then posts
 * the stored token, and its response callback sets texts and visibilities on those views. The
 * status from the last response is kept in statuStr, which the join row's click handler reads to
 * choose its page. A refresh runs on view creation, on every resume and whenever the fragment is
 * shown again after being hidden, so each branch sets visibilities explicitly instead of relying
 * on the layout's defaults.
 */
package com.lordeza.assiatant.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.lordeza.Schedule.activities.ScheduleActivity;
import com.lordeza.Schedule.activities.ScheduleSettingsActivity;
import com.lordeza.base.HomeFragment;
import com.lordeza.business.BaseService;
import com.lordeza.counselor.R;
import com.lordeza.data.SPHelper;
import com.lordeza.domain.AccountDetailHistory;
import com.lordeza.domain.AssiatantBean;
import com.lordeza.domain.GuwenAdvanceListEntity;
import com.lordeza.domain.NetHeaderInfoEntity;
import com.lordeza.message.activities.ChatActivity;
import com.lordeza.profile.activities.BasicInformationActivity;
import com.lordeza.profile.activities.RetrievePwdActivity;
import com.lordeza.tools.NetworkConnect;
import com.lordeza.webviewmanage.BaseWebViewActivity;
import com.zw.express.tool.UiUtil;
import com.zw.express.tool.log.Log;
import com.zw.express.tool.net.OkHttpClientManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends HomeFragment, whose inherited view field holds the inflated layout that initView and the
 * response callback search.
 */
public class AssiatantFragment extends HomeFragment {
    private String username;
    private String phone;
    private TextView tv_chenghu;
    private TextView txt_phone;
    private TextView txt_username;
    private TextView txt_re_texttwo;
    private TextView txt_personalcertificate6;
    private TextView txt_firstorder;
    private TextView txt_secondtorder;
    private  TextView txt_thirdorder;
    private TextView txt_fisrtaccount;
    private TextView txt_secondaccount;
    private TextView txt_thirdaccount;
    RelativeLayout re_myinfo;
    RelativeLayout re_urgooorder, re_urgoooaccount, re_secondaccount, re_thirdaccount, re_lianx_kefu,re_secondorder, re_thirdorder, re_customerservicetitle;
    RelativeLayout re_faq,re_order;
    RelativeLayout re_lordeza_noyy,re_lordeza_noyy2;
    RelativeLayout re_joiningurgoo;
    ImageView iv_avatar;
    RelativeLayout RStpwLayout;

    /**
     * Holds the status string from the most recent successful response. It stays empty until then,
     * so clicking the join row does nothing before the first response arrives, and likewise for
     * any value other than 1, 2 or 3.
     */
    private String statuStr = "";
    /**
     * The schedule prompt is kept here so showScheduleDialog can tell whether one is already on
     * screen.
     */
    private AlertDialog dlg;

    private static final int MSGTYPE_QBINTERACT_SUCC = 0;
    private static final int MSGTYPE_QB_FAIL = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout attributes are not resolved
        // against container.
        view = inflater.inflate(R.layout.assiatantfragment, null);

        initView();
        // SPHelper is initialised before getAssiatant because the request reads the saved token
        // from it.
        SPHelper.getInstance().init(getActivity());
        getAssiatant();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from any activity started here fetches the data
        // again and redraws the sections. With the call in onCreateView, a newly created fragment
        // sends the request twice.
        getAssiatant();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with show and hide gets no onResume, so this fetches again when it
        // becomes visible.
        if (!hidden) {
            getAssiatant();
        }
    }

    @Override
    protected void initView() {
        /**
         * 没有订单
         */

        re_lordeza_noyy = (RelativeLayout) view.findViewById(R.id.re_lordeza_noyy);
        // This row is made visible only when advanceType is 2. Like the first-login dialog, it
        // opens the schedule settings screen.
        re_lordeza_noyy2 = (RelativeLayout) view.findViewById(R.id.re_lordeza_noyy2);
        re_lordeza_noyy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each network-dependent row checks connectivity first and, when offline, only
                // shows a toast without starting anything.
                if (NetworkConnect.isNetworkAvailable(getActivity())) {
                    //设置urgoo时间
                    Intent it = new Intent(getActivity(), ScheduleSettingsActivity.class);
                    startActivity(it);
                } else {
                    UiUtil.show(getActivity(), "Please check your network");
                }
            }
        });
        re_lianx_kefu = (RelativeLayout) view.findViewById(R.id.re_lianx_kefu);
        re_lianx_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with a fixed user id passed under the userId extra.
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", "support01"));
            }
        });
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BasicInformationActivity.class));
            }
        });
        RStpwLayout = (RelativeLayout) view.findViewById(R.id.RStpwLayout);
        RStpwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RetrievePwdActivity.class));
            }
        });
        txt_firstorder = (TextView) view.findViewById(R.id.txt_firstorder);
        tv_chenghu = (TextView) view.findViewById(R.id.tv_chenghu);

        txt_fisrtaccount = (TextView) view.findViewById(R.id.txt_fisrtaccount);
        txt_secondaccount = (TextView) view.findViewById(R.id.txt_secondaccount);
        txt_thirdaccount = (TextView) view.findViewById(R.id.txt_thirdaccount);
        txt_secondtorder = (TextView) view.findViewById(R.id.txt_secondtorder);
        txt_thirdorder = (TextView) view.findViewById(R.id.txt_thirdorder);


        re_urgoooaccount = (RelativeLayout) view.findViewById(R.id.re_urgoooaccount);
        re_urgoooaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkConnect.isNetworkAvailable(getActivity())) {
                    Intent it = new Intent(getActivity(), BaseWebViewActivity.class);
                    // BaseWebViewActivity is given the page to load under the EXTRA_URL key.
                    it.putExtra("EXTRA_URL", "http://203.0.113.10/lordeza/001/001/account/account");
                    startActivity(it);
                } else {
                    UiUtil.show(getActivity(), "Please check your network");
                }

            }
        });
        re_secondaccount = (RelativeLayout) view.findViewById(R.id.re_secondaccount);
        re_thirdaccount = (RelativeLayout) view.findViewById(R.id.re_thirdaccount);
        re_urgooorder = (RelativeLayout) view.findViewById(R.id.re_urgooorder);
        re_urgooorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkConnect.isNetworkAvailable(getActivity())) {
                    Intent it = new Intent(getActivity(), ScheduleActivity.class);
                    startActivity(it);
                } else {
                    UiUtil.show(getActivity(), "Please check your network");
                }
            }
        });
        re_secondorder = (RelativeLayout) view.findViewById(R.id.re_secondorder);
        re_thirdorder = (RelativeLayout) view.findViewById(R.id.re_thirdorder);
        re_joiningurgoo = (RelativeLayout) view.findViewById(R.id.re_joiningurgoo);
        re_joiningurgoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkConnect.isNetworkAvailable(getActivity())) {
                    // Uses the status from the last response: 1 only shows a toast, 2 opens the
                    // joining page and 3 opens the waiting page. statuStr is never null, since it
                    // starts empty and getString returns a string.
                    if (statuStr.equals("1")) {
                        //已入驻
                        UiUtil.show(getActivity(), "You've joined lordeza");
                    } else if (statuStr.equals("2")) {
                        //未入驻
                        Intent it = new Intent(getActivity(), BaseWebViewActivity.class);
                        it.putExtra("EXTRA_URL", "http://203.0.113.10/lordeza/001/001/client/joiningUgpage");
                        startActivity(it);
                    } else if (statuStr.equals("3")) {
                        //入驻中
                        Intent it = new Intent(getActivity(), BaseWebViewActivity.class);
                        it.putExtra("EXTRA_URL", "http://203.0.113.10/lordeza/001/001/client/joiningUgWaiting");
                        startActivity(it);
                    }
                } else {
                    UiUtil.show(getActivity(), "Please check your network");
                }
            }
        });

        re_faq = (RelativeLayout) view.findViewById(R.id.re_faq);
        re_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkConnect.isNetworkAvailable(getActivity())) {
                    Intent it = new Intent(getActivity(), BaseWebViewActivity.class);
                    it.putExtra("EXTRA_URL", "http://203.0.113.10/lordeza/001/001/client/help");
                    startActivity(it);
                } else {
                    UiUtil.show(getActivity(), "Please check your network");
                }

            }
        });
    }


    /**
     * 提示设置urgoo时间的对话框
     */
    private void showScheduleDialog() {
        // Returns early when a prompt is already showing, so repeated refreshes on resume or
        // unhide never stack a second dialog over the first.
        if (dlg != null && dlg.isShowing()) {
            return;
        }
        dlg = new AlertDialog.Builder(getActivity()).create();
        // The layout is set after show(), once the dialog's window exists, and replaces the
        // default alert content.
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.scheduledalog);

        LinearLayout ll_Submit = (LinearLayout) window.findViewById(R.id.ll_Submit);
        ll_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the prompt before opening the settings screen, so it is no longer
                // showing when the user returns.
                dlg.cancel();
                Intent it = new Intent(getActivity(), ScheduleSettingsActivity.class);
                startActivity(it);
            }
        });

    }


    /**
     * 获取urgoo订单状况
     */
    private void getAssiatant() {
        Map<String, String> maps = new HashMap<String, String>();
        // The token is read from shared storage under urgootoken and is the only form field
        // posted.
        maps.put("token", SPHelper.getInstance().getDataString("urgootoken"));
        OkHttpClientManager.postAsyn("http://203.0.113.10/lordeza/001/001/top/adviserTopList2", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The callback may arrive after the fragment is detached, when getActivity would
                // return null, so the toast is shown only while the fragment is added.
                if (isAdded()) {
                    UiUtil.show(getActivity(), "Network request failed, please try again later");
                }
            }

            @Override
            public void onResponse(String response) {
                Log.d("getAssiatant()", response);
                // Views are touched only while the fragment is attached; otherwise the response is
                // logged and dropped.
                if (!isAdded()) {
                    return;
                }

                try {

                    // The response is parsed twice, once for the header fields that BaseService
                    // extracts and once for the body. A null header entity skips all updates, and
                    // codes other than 200, 400 and 404 are ignored without a message.
                    NetHeaderInfoEntity entity = BaseService.getNetHeadInfo(new JSONObject(response));
                    if (entity != null) {
                        if (entity.getCode().equals("200")) {
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("body");

                            // getString throws JSONException when a key is missing. A body lacking
                            // any of these four keys, enAppellation included, therefore skips
                            // every view update, and the catch below only logs it.
                            String status = jsonObject.getString("status");
                            String isFirstLogin = jsonObject.getString("isFirstLogin");
                            jsonObject.getString("enAppellation");
                            String advanceType = jsonObject.getString("advanceType");

                            // Stored before branching, so the join row's handler sees the latest
                            // value even when status falls outside 1 to 3.
                            statuStr = status;
                            android.util.Log.d("mytest20160518", jsonObject.toString());
                            // Status 1 shows the account and order rows and hides the join and
                            // help rows. When isFirstLogin is 1, it also opens the schedule
                            // prompt.
                            if (status.equals("1")) {

                                //顾问是否第一次登录
                                if (isFirstLogin.equals("1")) {
                                    //弹出窗体，设置urgoo时间
                                    showScheduleDialog();
                                }

                                re_urgoooaccount.setVisibility(View.VISIBLE);
                                re_urgooorder.setVisibility(View.VISIBLE);
                                re_joiningurgoo.setVisibility(View.GONE);
                                re_faq.setVisibility(View.GONE);


                                // This Gson instance also parses the order list below.
                                Gson gson = new Gson();
                                JSONArray ja = jsonObject.optJSONArray("accountDetailHistoryList");
                                Log.d("test", String.valueOf(ja));
                                // A missing or non-array accountDetailHistoryList makes
                                // optJSONArray return null and shows the placeholder. An empty
                                // array instead reaches the size check below.
                                if (ja == null) {
                                    txt_fisrtaccount.setText("No Accout !");
                                    re_secondaccount.setVisibility(View.GONE);
                                    re_thirdaccount.setVisibility(View.GONE);
                                } else {
                                    List<AccountDetailHistory> list = gson.fromJson(ja.toString(), new TypeToken<List<AccountDetailHistory>>() {
                                    }.getType());

                                    // Shows one row per entry for up to three entries and sets
                                    // both extra rows' visibility each time, so rows left over
                                    // from a longer earlier list are hidden. For example, 2
                                    // entries fail both size < 2 and size >= 3, fall into the last
                                    // branch, and show the first two prices with the third row
                                    // gone. Entries beyond the third are not shown.
                                    if (list.size() > 0) {
                                        if (list.size() < 2) {
                                            txt_fisrtaccount.setText(list.get(0).getCollertPrice());
                                            re_secondaccount.setVisibility(View.GONE);
                                            re_thirdaccount.setVisibility(View.GONE);

                                        } else if (list.size() >= 3) {
                                            re_secondaccount.setVisibility(View.VISIBLE);
                                            re_thirdaccount.setVisibility(View.VISIBLE);
                                            txt_fisrtaccount.setText(list.get(0).getCollertPrice());
                                            txt_secondaccount.setText(list.get(1).getCollertPrice());
                                            txt_thirdaccount.setText(list.get(2).getCollertPrice());
                                        } else {
                                            re_secondaccount.setVisibility(View.VISIBLE);
                                            re_thirdaccount.setVisibility(View.GONE);
                                            txt_fisrtaccount.setText(list.get(0).getCollertPrice());
                                            txt_secondaccount.setText(list.get(1).getCollertPrice());

                                        }


                                    } else {
                                        // An empty list shows the placeholder and hides the two
                                        // extra rows.
                                        txt_fisrtaccount.setText("No Account !");
                                        re_secondaccount.setVisibility(View.GONE);
                                        re_thirdaccount.setVisibility(View.GONE);
                                    }

                                }


                                // advanceType 1 lists orders and 2 shows the row that leads to
                                // schedule settings. Any other value leaves these rows as the
                                // previous refresh left them.
                                if (advanceType.equals("1")) {

                                    // getJSONArray throws if advanceList is absent, which aborts
                                    // the rest of this update.
                                    JSONArray ja2 = jsonObject.getJSONArray("advanceList");
                                    Log.d("test", String.valueOf(ja));
                                    AssiatantBean assiatantBean = new Gson().fromJson(jsonObject.toString(), AssiatantBean.class);
                                    Log.d("assiatantBean", assiatantBean.toString());
                                    List<GuwenAdvanceListEntity> list2 = gson.fromJson(ja2.toString(), new TypeToken<List<GuwenAdvanceListEntity>>() {
                                    }.getType());

                                    // Uses the same one-to-three layout as the accounts, with each
                                    // entry's getListString. When the list has entries,
                                    // re_urgooorder stays visible from the status-1 step above.
                                    if (list2.size() > 0) {
                                        re_lordeza_noyy.setVisibility(View.GONE);

                                        if (list2.size() < 2) {

                                            txt_firstorder.setText(list2.get(0).getListString());
                                            re_secondorder.setVisibility(View.GONE);
                                            re_thirdorder.setVisibility(View.GONE);

                                        } else if (list2.size() >= 3) {
                                            txt_firstorder.setText(list2.get(0).getListString());
                                            txt_secondtorder.setText(list2.get(1).getListString());
                                            txt_thirdorder.setText(list2.get(2).getListString());
                                            re_secondorder.setVisibility(View.VISIBLE);
                                            re_thirdorder.setVisibility(View.VISIBLE);

                                        } else {
                                            txt_firstorder.setText(list2.get(0).getListString());
                                            txt_secondtorder.setText(list2.get(1).getListString());
                                            re_secondorder.setVisibility(View.VISIBLE);
                                            re_thirdorder.setVisibility(View.GONE);

                                        }
                                    } else {
                                        // With no orders, the order row is replaced by the
                                        // empty-state row.
                                        re_urgooorder.setVisibility(View.GONE);
                                        re_lordeza_noyy.setVisibility(View.VISIBLE);
                                    }
                                    // The schedule-settings row is hidden here and shown only in
                                    // the advanceType 2 branch.
                                    re_lordeza_noyy2.setVisibility(View.GONE);

                                } else if (advanceType.equals("2")) {
                                    // For advanceType 2, the schedule-settings row replaces both
                                    // the order row and the no-orders row.
                                    re_lordeza_noyy2.setVisibility(View.VISIBLE);
                                    re_urgooorder.setVisibility(View.GONE);
                                    re_lordeza_noyy.setVisibility(View.GONE);


                                }

                            } else if (status.equals("2")) {
                                // Status 2 and 3 lay out the same rows and differ only in the page
                                // the join row opens. The two empty-state rows keep whatever
                                // visibility an earlier refresh gave them.
                                re_urgoooaccount.setVisibility(View.GONE);
                                re_urgooorder.setVisibility(View.GONE);
                                re_joiningurgoo.setVisibility(View.VISIBLE);
                                re_faq.setVisibility(View.VISIBLE);
                            } else if (status.equals("3")) {
                                re_urgoooaccount.setVisibility(View.GONE);
                                re_urgooorder.setVisibility(View.GONE);
                                re_joiningurgoo.setVisibility(View.VISIBLE);
                                re_faq.setVisibility(View.VISIBLE);


                            }

                        } else if (entity.getCode().equals("404")) {
                            // Codes 404 and 400 both show the server's message and act the same.
                            UiUtil.show(getActivity(), entity.getMessage());
                        } else if (entity.getCode().equals("400")) {
                            UiUtil.show(getActivity(), entity.getMessage());
                        }

                    }


                } catch (JSONException e) {
                    // A malformed response is only logged, so the views keep their previous
                    // content.
                    Log.d("JSONException", e.getMessage());
                    e.printStackTrace();
                }


            }


        }, maps);

    }


    public void refreshView() {
    }


}
