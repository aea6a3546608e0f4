/*
 * Lists advance bookings in a pull-to-refresh XListView and pages through them as the user scrolls
 * to the bottom. The "type" argument picks the ScheduleService request, the row adapter and the
 * detail screen that a tap opens. getNetData sends the request, and mhandler parses
 * body.advanceList into ScheduleAdvanceEntity rows, appends them to mList and advances pageNo.
 * isLoading and isMore gate the scroll listener so that only one page request is in flight and
 * paging stops after an empty page. Pulling down resets paging through a delayed message to
 * handler.
 */
package com.lordeza.Schedule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordeza.adapter.ScheduleClosedAdapter;
import com.lordeza.adapter.ScheduleUnconfirmedAdapter;
import com.lordeza.base.HomeFragment;
import com.lordeza.business.ScheduleService;
import com.lordeza.common.ZWConfig;
import com.lordeza.counselor.R;
import com.lordeza.data.SPHelper;
import com.lordeza.domain.InformationBean;
import com.lordeza.domain.ScheduleAdvanceEntity;
import com.lordeza.domain.ScheduleadvanceDetailEntity;
import com.lordeza.view.XListView;
import com.zw.express.tool.GsonTools;
import com.zw.express.tool.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleUnconfirmedFragment extends HomeFragment {

    private View rootView;
    private XListView mListView;
    private BaseAdapter mAdapter;
    /**
     * 0 uses getAdvanceUnconfirmedList, 1 uses getAdvanceConfirmList, and any other value uses
     * getAdvanCloseList.
     */
    private int type = 0;
    /**
     * Passed to the adapter when it is constructed, so changes made here show after
     * notifyDataSetChanged.
     */
    private List<Object> mList = new ArrayList<>();
    private int pageNo = 0;
    private int pageSize = 18;
    private int index = 0;
    /**
     * Becomes false after an empty page, which stops scroll paging. refreshData sets it back to
     * true.
     */
    private boolean isMore = true;
    private boolean isLoading = false;
    boolean isLastRow = false;
    private static final int MSGTYPE_QBINTERACT_SUCC = 0;
    private static final int MSGTYPE_QB_FAIL = MSGTYPE_QBINTERACT_SUCC + 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scheduleunconfirmedf_layout, container, false);
        // Bundle.getInt returns 0 when "type" is absent, which selects the first request branch.
        type = getArguments().getInt("type");
        initView();
        refreshData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Resets paging and fetches page 0. mList is cleared only when that reply arrives, so the old
     * rows stay visible until then.
     */
    private void refreshData() {
        pageNo = 0;
        pageSize = 10;
        index = 0;
        isLoading = true;
        isMore = true;
        getNetData();
    }

    private void getNetData() {
        SPHelper.getInstance().init(getActivity());
        ScheduleService Service = new ScheduleService();
        if (type == 0) {
            Service.getAdvanceUnconfirmedList(mhandler, SPHelper.getInstance().getDataString("urgootoken"), "",
                    "1",
                    pageNo,
                    pageSize, MSGTYPE_QB_FAIL, MSGTYPE_QBINTERACT_SUCC);
        } else if (type == 1) {
            Service.getAdvanceConfirmList(mhandler, SPHelper.getInstance().getDataString("urgootoken"), "1", pageNo, pageSize, MSGTYPE_QB_FAIL, MSGTYPE_QBINTERACT_SUCC);
        } else {
            Service.getAdvanCloseList(mhandler, SPHelper.getInstance().getDataString("urgootoken"), "1", pageNo, pageSize, MSGTYPE_QB_FAIL, MSGTYPE_QBINTERACT_SUCC);
        }
    }


    @Override
    protected void initView() {
        mListView = (XListView) rootView.findViewById(R.id.listView);
        // Type 2 gets ScheduleClosedAdapter and every other type gets ScheduleUnconfirmedAdapter.
        // Both share mList.
        mAdapter = type == 2 ? new ScheduleClosedAdapter(getActivity(), mList, 0) : new ScheduleUnconfirmedAdapter(getActivity(), mList, 0);
        mListView.setAdapter(mAdapter);
        // The footer layout holds the loading and more views that refreshListView and mhandler
        // hide.
        View ll = LinearLayout.inflate(getActivity(), R.layout.listview_footer, null);
        mListView.addFooterView(ll);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Waits one second on a worker thread, then posts to handler, which does the
                // reload on its own thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            handler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onLoadMore() {
                // Sleeps one second on whichever thread calls it and only redraws the list. New
                // pages are fetched by the scroll listener below instead.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();

            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap within 1000 ms of the previous tap is ignored but still resets the
                // timestamp, so a run of quick taps keeps being ignored.
                if ((System.currentTimeMillis() - doubleClick) < 1000) {
                    doubleClick = System.currentTimeMillis();
                } else {
                    doubleClick = System.currentTimeMillis();
                    // List positions are one ahead of mList, so entry position - 1 is read. For
                    // example, with 3 rows, position 4 is the footer and the check rejects it.
                    if (position <= mList.size()) {

                        ZWConfig.DialogType = 100;
                        ScheduleAdvanceEntity entity = (ScheduleAdvanceEntity) mList.get(position - 1);
                        Intent it;
                        if (type == 0) {
                            it = new Intent(getActivity(),
                                    ScheduleDetailNotAcceptActivity.class);
                            it.putExtra("advanceId", entity.getAdvanceId());
                        } else {
                            // Type 1 opens ScheduleDetailActivity and any other type opens
                            // SchduleCloseDetailActivity. Both receive the type as a string.
                            it = new Intent(getActivity(), type == 1 ? ScheduleDetailActivity.class : SchduleCloseDetailActivity.class);
                            it.putExtra("advanceId", entity.getAdvanceId());
                            it.putExtra("type", String.valueOf(type));
                        }
                        startActivity(it);
                    }
                }
            }

        });


        //监听scroll滑动 底部
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Fires when scrolling stops with the last adapter position visible, which
                        // includes the footer. isLoading blocks a second request until mhandler
                        // clears it.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isLoading && isMore) {
                            //已经滑动到底了
                            isLoading = true;
                            getNetData();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

    }


    /**
     * Treats every message the same way: it reloads from page 0, ends the pull animation and shows
     * the current time as the last refresh.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshData();
            mListView.stopRefresh();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd    HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);
            mListView.setRefreshTime(str);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For example, 25 rows are shown as they are. 7 rows are shown and the footer's progress bar
     * and text are hidden. 0 rows hide the whole list.
     */
    private void refreshListView() {
        if (mList != null && mList.size() > 0) {
            if (mList != null && mList.size() > 10) {
                mListView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            } else {
                mListView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();

                //加 处理服务器数据已经全部加载完毕
                ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.loading);
                TextView tv = (TextView) rootView.findViewById(R.id.more);
                pb.setVisibility(View.GONE);
                tv.setText("All data has been loaded");
                tv.setVisibility(View.GONE);
            }
        } else {
            mListView.setVisibility(View.GONE);
        }
    }

    public Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGTYPE_QBINTERACT_SUCC:
                    try {
                        // Only a first-page reply replaces the list. Later pages are appended.
                        if (pageNo == 0) {
                            mList.clear();
                        }
                        Bundle bundle = msg.getData();
                        String res = bundle.getString("response");

                            JSONObject jo = new JSONObject(res);
                            JSONObject bodyObj = jo.getJSONObject("body");
                            // A missing body or advanceList throws JSONException, which the catch
                            // below reports as a parse error.
                            JSONArray ja = bodyObj.getJSONArray("advanceList");
                            Log.d("mytest0000", "sys-->" + jo.toString());
                            if (ja != null && ja.length() > 0) {
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject j = ja.getJSONObject(i);

                                    // Converts each advanceDetail entry with Gson and skips any
                                    // that come back null.
                                    JSONArray detailArray = j.getJSONArray("advanceDetail");
                                    List<ScheduleadvanceDetailEntity> list = new ArrayList<>();
                                    if (detailArray != null && detailArray.length() > 0) {
                                        for (int q = 0; q < detailArray.length(); q++) {
                                            JSONObject detailObj = detailArray.getJSONObject(q);
                                            Log.d("mytest00003", "sys-->" + detailObj.toString());
                                            ScheduleadvanceDetailEntity entity = GsonTools.getTargetClass(detailObj.toString(), ScheduleadvanceDetailEntity.class);
                                            if (entity != null) {
                                                list.add(entity);
                                            }

                                        }
                                    }

                                    //数据组装
                                    ScheduleAdvanceEntity ScheduleAdvanceInfo = new ScheduleAdvanceEntity();
                                    // JSONObject.get throws when a key is absent, so a row missing
                                    // cnName, advanceId, enName or userIcon ends parsing of the
                                    // whole reply.
                                    ScheduleAdvanceInfo.setCnName(j.get("cnName").toString());
                                    ScheduleAdvanceInfo.setAdvanceId(j.get("advanceId").toString());
                                    ScheduleAdvanceInfo.setEnName(j.get("enName").toString());
                                    ScheduleAdvanceInfo.setUserIcon(j.get("userIcon").toString());
                                    ScheduleAdvanceInfo.setAdvanceDetail_List(list);


                                    if (ScheduleAdvanceInfo != null) {
                                        mList.add(ScheduleAdvanceInfo);
                                    }
                                }
                                refreshListView();
                                // pageNo advances only after a page that has rows, so the next
                                // scroll asks for the following page.
                                pageNo++;
                                //加 处理服务器数据已经全部加载完毕
                                ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.loading);
                                TextView tv = (TextView) rootView.findViewById(R.id.more);
                                pb.setVisibility(View.GONE);
                                tv.setText("All data has been loaded");
                                tv.setVisibility(View.GONE);
                            } else {
                                // An empty page marks the end of the data, and any rows already
                                // loaded stay in place.
                                isMore = false;
                                refreshListView();
                                //加 处理服务器数据已经全部加载完毕
                                ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.loading);
                                TextView tv = (TextView) rootView.findViewById(R.id.more);
                                pb.setVisibility(View.GONE);
                                tv.setText("All data has been loaded");
                                tv.setVisibility(View.GONE);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UiUtil.show(getActivity(), "Data parsing errors, please sign in again");
                    }
                    // Cleared after success or a parse error, and also in the failure branch, so
                    // scrolling can start another request.
                    isLoading = false;
                    break;
                case MSGTYPE_QB_FAIL:
                    isLoading = false;
                    UiUtil.show(getActivity(), "Check network or try again later");
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Builds 100 InformationBean entries that share a title and content, each stamped with the
     * current time in milliseconds as a string.
     */
    private ArrayList<InformationBean> fackData() {
        ArrayList<InformationBean> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            InformationBean informationBean = new InformationBean();
            informationBean.setTitle("全新urgoo上线...");
            informationBean.setTime(String.valueOf(System.currentTimeMillis()));
            informationBean.setContent("lordeza2.0 online\nhello\ntest\nwooooooooo\nfffsfdsd...");
            list.add(informationBean);
        }

        return list;

    }

    /**
     * Time in milliseconds of the last accepted or ignored item tap. Starting at 0 lets the first
     * tap through.
     */
    private long doubleClick = 0;
}
