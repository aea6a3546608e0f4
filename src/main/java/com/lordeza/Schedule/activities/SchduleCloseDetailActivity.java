/*
 * Loads one appointment record by the advanceId passed in the starting Intent, shows its client
 * details, dates and time slots, and offers either a chat or a comment dialog depending on its
 * status. onCreate runs initView to bind views and click handlers, then initData, which posts the
 * request in getNetDataInfo. The response callback parses the JSON into an AdvanceDetailEntity and
 * hands it to refreshView. refreshView fills the screen, rebuilds dateHashMap and selects the
 * first date through refreshTimeView. The date and slot click handlers, the dialog and the later
 * POST methods all work from shared fields: dateStr, dateHashMap, advanceDetailId, Status, hxCode
 * and reasonStr.
 */
package com.lordeza.Schedule.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.lordeza.base.ActivityBase;
import com.lordeza.business.imageLoadBusiness;
import com.lordeza.common.ZWConfig;
import com.lordeza.counselor.R;
import com.lordeza.data.SPHelper;
import com.lordeza.domain.AdvanceDetailEntity;
import com.lordeza.domain.AdvanceDetailTimeEntity;
import com.lordeza.domain.AdvanceDetailTimeListEntity;
import com.lordeza.message.activities.ChatActivity;
import com.lordeza.view.BaseDialog;
import com.lordeza.view.CircleImageView;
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

public class SchduleCloseDetailActivity extends ActivityBase {
	private CircleImageView iv_avatar;
	private TextView tv_messagecontent;
	private TextView tv_timeone;
	private TextView tv_timesecond;
	private TextView tv_isPotentialClient;
	private TextView tv_beijingtimesecond;
	private TextView tv_name;
	private TextView tv_historyCount;
	private TextView tv_operating_title;
	private TextView tv_grade;
	private ImageView im_icon;
	private RelativeLayout re_Comment;
	protected String advanceId;
	private TextView tv_status;
	private TextView tv_lastTime;
	private TextView tv_beijingtimeone;
	/**
	 * Maps each date label from the server to its list of time slots. refreshView replaces it with
	 * a new map, and both refreshTimeView and getTimeFromView look it up with the text shown in a
	 * date view, so keys only match if that text is unchanged.
	 */
	HashMap<String, List<AdvanceDetailTimeEntity>> dateHashMap = new HashMap<String, List<AdvanceDetailTimeEntity>>();
	private TextView tv_dateone;
	private TextView tv_datesecond;
	private TextView tv_datethird;
	private LinearLayout ll_timeone;
	private LinearLayout ll_timesecond;
	private LinearLayout ll_dateone;
	private LinearLayout ll_datesecond;
	private LinearLayout ll_datethird;
	private LinearLayout tv_canmeet;
	private LinearLayout ll_accept;
	/**
	 * Labels for the three reason options in the evaluation dialog: index 0, 1 and 2 go with the
	 * first, second and third option views.
	 */
	private String[] Reason = { "Cliet is very nice",
			"Cliet is very nice", "Not willing to talk" };

	private String[] dateArr = {"09th May",
			"10th May", "11th May"};

	/**
	 * Label of the selected date. It stays empty until refreshView sets the first date, and
	 * time-slot clicks do nothing while it is empty.
	 */
	private String dateStr = "";
	/**
	 * Id of the chosen time slot. refreshTimeView clears it on every date change, and only
	 * getTimeFromView sets it again.
	 */
	protected String advanceDetailId = "";
	private int timeIndex=0;

	private String reasonStr="";
	/**
	 * Formatted Beijing and local time ranges of a slot. refreshTimeView overwrites both for each
	 * slot it renders, so after a date with two slots loads they hold the second slot until a slot
	 * is clicked.
	 */
	private String cntimeStrSelectend="";
	private String entimeStrSelectend="";
	private imageLoadBusiness business=new imageLoadBusiness();
	/**
	 * Status and hxCode are copied from the response in refreshView. Before the response arrives
	 * both are empty, so a tap on re_Comment opens the evaluation dialog.
	 */
	private String Status="";
	private String hxCode="";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.schduleclosedetail_layout);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();
		initData();
		SPHelper.getInstance().init(getApplicationContext());

	}

	@Override
	protected void onResume() {

		super.onResume();
	}


	@Override
	public void initData() {
		advanceId=getIntent().getStringExtra("advanceId");
		getNetDataInfo(advanceId);

	}

	@Override
	public void initView() {
		tv_messagecontent = (TextView) findViewById(R.id.tv_messagecontent);
		im_icon = (ImageView) findViewById(R.id.im_icon);
		tv_operating_title = (TextView) findViewById(R.id.tv_operating_title);
		tv_lastTime=(TextView) findViewById(R.id.tv_lastTime);
		tv_isPotentialClient=(TextView) findViewById(R.id.tv_isPotentialClient);
		tv_historyCount=(TextView) findViewById(R.id.tv_historyCount);
		tv_grade=(TextView) findViewById(R.id.tv_grade);
		iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
		re_Comment = (RelativeLayout) findViewById(R.id.re_Comment);
		re_Comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status "3" is the same case in which refreshView shows the "Contact" title. Only
				// then does a tap open the chat, which needs a non-empty hxCode from the response;
				// any other status opens the comment dialog.
				if(Status.equals("3")){
					if(hxCode.equals("")){
						UiUtil.show(SchduleCloseDetailActivity.this,"Network request failed, please try again later");
					}else{
						// advanceId is saved in SPHelper under the key "advanceId" before
						// ChatActivity starts with hxCode as its userId extra.
						SPHelper.getInstance().addData("advanceId",advanceId);
						startActivity(new Intent(SchduleCloseDetailActivity.this,
								ChatActivity.class).putExtra("userId",hxCode));
					}

				}else{
					showEvaluationDialog();
				}

			}
		});
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_status = (TextView) findViewById(R.id.tv_status);
		$(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back starts ScheduleActivity explicitly and finishes this screen, rather than
				// just popping back.
				Intent it = new Intent(SchduleCloseDetailActivity.this, ScheduleActivity.class);
				startActivity(it);
				finish();
			}
		});
		tv_dateone = (TextView) findViewById(R.id.tv_dateone);
		tv_datesecond = (TextView) findViewById(R.id.tv_datesecond);
		tv_datethird = (TextView) findViewById(R.id.tv_datethird);
		ll_dateone = (LinearLayout) findViewById(R.id.ll_dateone);
		// Each of the three date handlers highlights its own box, resets the other two to the
		// normal frame and #26bdab text, then calls refreshTimeView with its label, which also
		// clears any slot choice, and finally stores the label in dateStr.
		ll_dateone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_dateone.setBackgroundResource(R.drawable.linearlayoutsetframe_selected);

				ll_datethird.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);
				ll_datesecond.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);
				tv_dateone.setTextColor(Color.WHITE);
				tv_datesecond.setTextColor(Color.parseColor("#26bdab"));
				tv_datethird.setTextColor(Color.parseColor("#26bdab"));
				refreshTimeView(tv_dateone.getText().toString());
				dateStr = tv_dateone.getText().toString();
			}
		});
		ll_datesecond = (LinearLayout) findViewById(R.id.ll_datesecond);
		ll_datesecond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_dateone.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);

				ll_datethird.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);
				ll_datesecond.setBackgroundResource(R.drawable.linearlayoutsetframe_selected);
				tv_dateone.setTextColor(Color.parseColor("#26bdab"));
				tv_datesecond.setTextColor(Color.WHITE);
				tv_datethird.setTextColor(Color.parseColor("#26bdab"));
				refreshTimeView(tv_datesecond.getText().toString());
				dateStr = tv_datesecond.getText().toString();
			}
		});
		ll_datethird = (LinearLayout) findViewById(R.id.ll_datethird);
		ll_datethird.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_dateone.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);

				ll_datethird.setBackgroundResource(R.drawable.linearlayoutsetframe_selected);
				ll_datesecond.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);
				tv_dateone.setTextColor(Color.parseColor("#26bdab"));
				tv_datesecond.setTextColor(Color.parseColor("#26bdab"));
				tv_datethird.setTextColor(Color.WHITE);
				refreshTimeView(tv_datethird.getText().toString());
				dateStr = tv_datethird.getText().toString();
			}
		});
		tv_timeone = (TextView) findViewById(R.id.tv_timeone);
		tv_beijingtimeone = (TextView) findViewById(R.id.tv_beijingtimeone);
		tv_timesecond = (TextView) findViewById(R.id.tv_timesecond);
		tv_beijingtimesecond = (TextView) findViewById(R.id.tv_beijingtimesecond);
		ll_timeone = (LinearLayout) findViewById(R.id.ll_timeone);
		// Each of the two slot handlers highlights its own box and greys the other, then records
		// slot 0 or 1 through getTimeFromView. It only records a slot once dateStr has been set.
		ll_timeone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_timesecond.setTextColor(Color.parseColor("#252525"));
				tv_beijingtimesecond.setTextColor(Color.parseColor("#7c7c7c"));
				tv_timeone.setTextColor(Color.WHITE);
				tv_beijingtimeone.setTextColor(Color.WHITE);
				ll_timesecond.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);
				ll_timeone.setBackgroundResource(R.drawable.linearlayoutsetframe_selected);
				if (!dateStr.equals("")) {
					getTimeFromView(dateStr, 0);
				}
			}
		});
		ll_timesecond = (LinearLayout) findViewById(R.id.ll_timesecond);
		ll_timesecond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_timesecond.setTextColor(Color.WHITE);
				tv_beijingtimesecond.setTextColor(Color.WHITE);
				tv_timeone.setTextColor(Color.parseColor("#252525"));
				tv_beijingtimeone.setTextColor(Color.parseColor("#7c7c7c"));
				ll_timesecond.setBackgroundResource(R.drawable.linearlayoutsetframe_selected);
				ll_timeone.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);
				if (!dateStr.equals("")) {
					getTimeFromView(dateStr, 1);
				}
			}
		});
	}



	/**
	 * @Description: 获取网络数据
	 */
	private void getNetDataInfo(String advanceId) {
		// Sends the stored token, the advanceId and termType "1" as a POST. The result arrives
		// asynchronously in the callback below, not on return from this method.
		SPHelper.getInstance().init(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
		params.put("advanceId",advanceId);
		params.put("termType", "1");
		OkHttpClientManager.postAsyn("http://203.0.113.10/lordeza//001/001/advance/advanceClosedDetail",new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

				UiUtil.show(SchduleCloseDetailActivity.this,"Network request failed, please try again later");
			}

			@Override
			public void onResponse(String respon) {
				try {
					JSONObject j = new JSONObject(
							respon);

					// The response is expected to carry a "header" object with "code" and
					// "message". A missing header or field throws JSONException, which the catch
					// at the end turns into the parse-error toast.
					String code = new JSONObject(j.get("header")
							.toString()).getString("code");
					String message=new JSONObject(j.get("header")
							.toString()).getString("message");

					Log.d("mytest20160613", "info->" + j.toString());
					// Only code "200" builds the entity and refreshes the screen. For codes "404"
					// and "400" the server message is shown, and any other code is ignored with no
					// feedback.
					if(code.equals("200")) {
						JSONObject jo2 = new JSONObject(j.get("body")
								.toString());
						JSONObject jo3 = new JSONObject(jo2.get("advanceDetail")
								.toString());
						JSONArray ja = jo3.getJSONArray("advanceDetailTimeList");
						AdvanceDetailEntity detailEntity = new AdvanceDetailEntity();
						List<AdvanceDetailTimeListEntity> detailTimeList = new ArrayList<AdvanceDetailTimeListEntity>();
						// For each date item, its "time" array is parsed slot by slot with Gson,
						// and slots that come back null are skipped. For example, [{date:"09th
						// May", time:[a,b]}] becomes one list entity with label "09th May" and two
						// slots.
						if (ja != null && ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								JSONObject j2 = ja.getJSONObject(i);
								JSONArray ja2 = j2.getJSONArray("time");
								AdvanceDetailTimeListEntity timeListEntity = new AdvanceDetailTimeListEntity();
								List<AdvanceDetailTimeEntity> timelist = new ArrayList<AdvanceDetailTimeEntity>();
								if (ja2 != null && ja2.length() > 0) {
									for (int q = 0; q < ja2.length(); q++) {
										JSONObject j3 = ja2.getJSONObject(q);
										AdvanceDetailTimeEntity entity = GsonTools.getTargetClass(j3.toString(),AdvanceDetailTimeEntity.class);
										if (entity != null) {
											timelist.add(entity);
										}
									}
								}
								timeListEntity.setAdvanceDetail_List(timelist);
								timeListEntity.setData(j2.get("date").toString());
								detailTimeList.add(timeListEntity);
							}
						}
						detailEntity.setTimeListEntity(detailTimeList);
						// Each header field is read with get(...).toString(), so a missing key
						// throws JSONException and refreshView is not called. A JSON null becomes
						// the text "null".
						detailEntity.setCnName(jo3.get("cnName").toString());
						detailEntity.setAdvanceId(jo3.get("advanceId").toString());
						detailEntity.setEnName(jo3.get("enName").toString());
						detailEntity.setUserIcon(jo3.get("userIcon").toString());
						detailEntity.setState(jo3.get("state").toString());
						detailEntity.setGrade(jo3.get("grade").toString());
						detailEntity.setIsPotentialClient(jo3.get("isPotentialClient").toString());
						detailEntity.setHistoryCount(jo3.get("historyCount").toString());
						detailEntity.setMessage(jo3.get("message").toString());
						detailEntity.setLastTime(jo3.get("lastTime").toString());
						detailEntity.setStatus(jo3.get("status").toString());
						detailEntity.setHxCode(jo3.get("hxCode").toString());
						refreshView(detailEntity);
					}else if(code.equals("404")) {
						UiUtil.show(SchduleCloseDetailActivity.this, message);
					}
					if(code.equals("400")) {
						UiUtil.show(SchduleCloseDetailActivity.this,message);
					}
				}catch (JSONException e){
					UiUtil.show(SchduleCloseDetailActivity.this,"Data parsing errors, please sign in again");
				}
			}
		},params);
	}


	/**
	 * Records which slot was picked on the given date. It looks up that date's list, stores the
	 * slot's advanceDetailId, and rebuilds the two time strings from it. For example, "10th May"
	 * with local times 09:00 and 10:00 gives entimeStrSelectend "10th May09:00-10:00". Nothing is
	 * stored when the date has no list or an empty one.
	 */
	private void getTimeFromView(String dateStr, int index) {
		timeIndex = index;
		List<AdvanceDetailTimeEntity> timelist = dateHashMap.get(dateStr);
		if (timelist != null && timelist.size() > 0) {
			AdvanceDetailTimeEntity entity = timelist.get(timeIndex);
			advanceDetailId = entity.getAdvanceDetailId();//预约id
			cntimeStrSelectend="(BEIJING "+entity.getCnStartTime()+"-"+entity.getCnEndTime()+")";
			entimeStrSelectend=dateStr+entity.getOtherStartTime()+"-"+entity.getOtherEndTime();

		}

	}

	private void refreshTimeView(String dateStr) {
		// First clears the slot choice and resets both slot views to the unselected colours and
		// frame, so a date change never keeps a highlight from the previous date.
		advanceDetailId = "";
		tv_timeone.setTextColor(Color.parseColor("#252525"));
		tv_beijingtimeone.setTextColor(Color.parseColor("#7c7c7c"));
		tv_timesecond.setTextColor(Color.parseColor("#252525"));
		tv_beijingtimesecond.setTextColor(Color.parseColor("#7c7c7c"));
		ll_timeone.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);
		ll_timesecond.setBackgroundResource(R.drawable.linearlayoutsetframe_nomal);
		List<AdvanceDetailTimeEntity> timelist = dateHashMap.get(dateStr);
		if (timelist != null && timelist.size() > 0) {
			for (int i = 0; i < timelist.size(); i++) {
				// A list of two or three slots shows the second slot view, but only slots 0 and 1
				// are rendered. A single slot hides the second view. Lists longer than three,
				// empty lists and unknown dates leave the previous slot texts in place. A null
				// slot blanks its texts.
				if (timelist.size() == 2 || timelist.size() == 3) {
					ll_timesecond.setVisibility(View.VISIBLE);
					if (i == 0) {
						AdvanceDetailTimeEntity entity = timelist.get(i);
						if (entity == null) {
							tv_timeone.setText("");
							tv_beijingtimeone.setText("");
						} else {
							tv_timeone.setText(
									entity.getOtherStartTime() + "-" + entity.getOtherEndTime());
							tv_beijingtimeone.setText(
									"(BEIJING " + entity.getCnStartTime() + "-" + entity.getCnEndTime() + ")");
							cntimeStrSelectend="(BEIJING "+entity.getCnStartTime()+"-"+entity.getCnEndTime()+")";
							entimeStrSelectend=dateStr+" "+entity.getOtherStartTime()+"-"+entity.getOtherEndTime();

						}
					} else if (i == 1) {
						AdvanceDetailTimeEntity entity = timelist.get(i);
						if (entity == null) {
							tv_timesecond.setText("");
							tv_beijingtimesecond.setText("");
						} else {
							tv_timesecond.setText(
									entity.getOtherStartTime() + "-" + entity.getOtherEndTime());
							tv_beijingtimesecond.setText(
									"(BEIJING " + entity.getCnStartTime() + "-" + entity.getCnEndTime() + ")");
							cntimeStrSelectend="(BEIJING "+entity.getCnStartTime()+"-"+entity.getCnEndTime()+")";
							entimeStrSelectend=dateStr+" "+entity.getOtherStartTime()+"-"+entity.getOtherEndTime();

						}

					}
				} else if (timelist.size() == 1) {
					ll_timesecond.setVisibility(View.GONE);
					if (i == 0) {
						AdvanceDetailTimeEntity entity = timelist.get(i);
						if (entity == null) {
							tv_timeone.setText("");
							tv_beijingtimeone.setText("");
						} else {
							tv_timeone.setText(
									entity.getOtherStartTime() + "-" + entity.getOtherEndTime());
							tv_beijingtimeone.setText(
									"(BEIJING " + entity.getCnStartTime() + "-" + entity.getCnEndTime() + ")");
							cntimeStrSelectend="(BEIJING "+entity.getCnStartTime()+"-"+entity.getCnEndTime()+")";
							entimeStrSelectend=dateStr+" "+entity.getOtherStartTime()+"-"+entity.getOtherEndTime();

						}
					}
				}
			}
		}
	}
	/**
	 * Copies the parsed detail onto the screen and into the fields the click handlers read. It
	 * must run on the thread that owns the views, since it sets view text and visibility directly.
	 */
	protected void refreshView(final AdvanceDetailEntity detailEntity) {
		tv_messagecontent.setText(detailEntity.getMessage());
		Status=detailEntity.getStatus();
		hxCode=detailEntity.getHxCode();
		tv_grade.setText(detailEntity.getGrade());
		tv_name.setText(detailEntity.getEnName());
		tv_status.setText(detailEntity.getState());
		business.imageLoadByURL(detailEntity.getUserIcon(),iv_avatar);
		tv_lastTime.setText(detailEntity.getLastTime());
		tv_historyCount.setText(detailEntity.getHistoryCount());
		// isPotentialClient "0" shows "Client" and "1" shows "Potential Client". Any other value
		// leaves the label's previous text.
		if(detailEntity.getIsPotentialClient().equals("0")){
			tv_isPotentialClient.setText("Client");
		}else if(detailEntity.getIsPotentialClient().equals("1")){
			tv_isPotentialClient.setText("Potential Client");
		}

		// Status "3" shows the icon and the "Contact" title, matching the chat branch in the
		// re_Comment handler. Every other status shows "Comment".
		if(detailEntity.getStatus().equals("3")){
			im_icon.setVisibility(View.VISIBLE);
			tv_operating_title.setText("Contact");
		}else{
			im_icon.setVisibility(View.GONE);
			tv_operating_title.setText("Comment");
		}

		// A fresh map is built on each refresh, so dates from an earlier response cannot stay
		// reachable.
		dateHashMap = new HashMap<String, List<AdvanceDetailTimeEntity>>();
		List<AdvanceDetailTimeListEntity> detailTimeList = detailEntity.getTimeListEntity();
		if (detailTimeList.size() > 0) {
			for (int i = 0; i < detailTimeList.size(); i++) {
				AdvanceDetailTimeListEntity entity = detailTimeList.get(i);
				dateHashMap.put(entity.getData(), entity.getAdvanceDetail_List());
				// With more than two dates, the first three fill the three date views. With one
				// date, the second and third views are hidden. With two dates, only the third is
				// hidden.
				if(detailTimeList.size()>2) {
					if (i == 0) {
						tv_dateone.setText(entity.getData());
					} else if (i == 1) {
						tv_datesecond.setText(entity.getData());
					} else if (i == 2) {
						tv_datethird.setText(entity.getData());
					}
				}else if (detailTimeList.size() == 1) {
					tv_dateone.setText(entity.getData());
					ll_datesecond.setVisibility(View.GONE);
					ll_datethird.setVisibility(View.GONE);
				}else if(detailTimeList.size()==2) {
					if (i == 0) {
						tv_dateone.setText(entity.getData());
					} else if (i == 1) {
						tv_datesecond.setText(entity.getData());
					}
					ll_datethird.setVisibility(View.GONE);
				}
			}
			// After filling the dates, the first date becomes the current one and its slots are
			// rendered. Its box is not given the selected frame here. With an empty list, dateStr
			// and the slot views are left as they were.
			dateStr = detailTimeList.get(0).getData();
			refreshTimeView(detailTimeList.get(0).getData());
		}

	}

	/**
	 * @Description:评价的弹窗
	 */
	private void showEvaluationDialog() {
		// Builds the comment dialog from its layout. A tap outside does not close it, so only the
		// title area or the submit button dismisses it.
		final BaseDialog dlg = new BaseDialog(this);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.schedulevaluationdialog_layout, null);
		dlg.setContentView(contentView);
		dlg.setCanceledOnTouchOutside(false);

		final TextView tv_ReasonFirst = (TextView) contentView
				.findViewById(R.id.tv_ReasonFirst);
		final LinearLayout ll_ReasonFirst = (LinearLayout) contentView
				.findViewById(R.id.ll_ReasonFirst);
		final  EditText edit_message= (EditText) contentView
				.findViewById(R.id.edit_message);
		final LinearLayout ll_ReasonSecond = (LinearLayout) contentView
				.findViewById(R.id.ll_ReasonSecond);
		final TextView tv_ReasonSecond = (TextView) contentView
				.findViewById(R.id.tv_ReasonSecond);
		final LinearLayout ll_ReasonThird = (LinearLayout) contentView
				.findViewById(R.id.ll_ReasonThird);
		final TextView tv_ReasonThird = (TextView) contentView
				.findViewById(R.id.tv_ReasonThird);
		// The three reason handlers work as a single choice: each one highlights its own option,
		// resets the other two, and stores the matching Reason entry in reasonStr.
		ll_ReasonFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_ReasonThird.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonThird.setTextColor(Color.parseColor("#26bdab"));
				ll_ReasonSecond.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonSecond.setTextColor(Color.parseColor("#26bdab"));
				ll_ReasonFirst.setBackgroundResource(R.drawable.linearlayoutframe_selected);
				tv_ReasonFirst.setTextColor(Color.WHITE);
				reasonStr = Reason[0];

			}
		});
		ll_ReasonSecond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_ReasonFirst.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonFirst.setTextColor(Color.parseColor("#26bdab"));
				ll_ReasonThird.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonThird.setTextColor(Color.parseColor("#26bdab"));
				ll_ReasonSecond.setBackgroundResource(R.drawable.linearlayoutframe_selected);
				tv_ReasonSecond.setTextColor(Color.WHITE);
				reasonStr = Reason[1];
			}
		});

		ll_ReasonThird.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_ReasonFirst.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonFirst.setTextColor(Color.parseColor("#26bdab"));
				ll_ReasonSecond.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonSecond.setTextColor(Color.parseColor("#26bdab"));
				ll_ReasonThird.setBackgroundResource(R.drawable.linearlayoutframe_selected);
				tv_ReasonThird.setTextColor(Color.WHITE);
				reasonStr = Reason[2];
			}
		});

		// The title area acts as the cancel control; it resets ZWConfig.DialogType to 0 before
		// closing.
		RelativeLayout iv_cancel = (RelativeLayout) contentView
				.findViewById(R.id.ll_title);
		iv_cancel.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {
				ZWConfig.DialogType = 0;
				dlg.dismiss();
			}
		});

		LinearLayout ll_Submit = (LinearLayout) contentView
				.findViewById(R.id.ll_Submit);
		// Submit closes the dialog first, then sends the selected reason and the typed comment.
		// reasonStr is empty if no reason was tapped and is not cleared after sending.
		ll_Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				ZWConfig.DialogType = 0;
				String message=edit_message.getText().toString();
				NetEvaluation(advanceId,reasonStr,message);

			}
		});
		dlg.show();
	}

	/**
	 * Posts the token, advanceId, commentTitle and comment asynchronously. The screen closes only
	 * when the server answers with code "200".
	 */
	private void NetEvaluation(final String advanceId, final String reason, final String comment) {
		Log.d("ggg","advanceId:"+advanceId+"commentTitle:"+reason+"comment:"+comment);
		SPHelper.getInstance().init(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
		params.put("advanceId",advanceId);
		params.put("commentTitle",reason);
		params.put("comment", comment);
		OkHttpClientManager.postAsyn("http://203.0.113.10/lordeza//001/001/advance/advanceComment",new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				UiUtil.show(SchduleCloseDetailActivity.this,"Network request failed, please try again later");
			}

			@Override
			public void onResponse(String respon) {
				try {
					JSONObject j = new JSONObject(
							respon);
					String code = new JSONObject(j.get("header")
							.toString()).getString("code");
					String message=new JSONObject(j.get("header")
							.toString()).getString("message");

					Log.d("mytest20160613", "info->" + j.toString());
					// On "200" the server message is shown and this activity finishes. On "404" or
					// "400" only the message is shown, and the screen stays open for another try.
					if(code.equals("200")){
						UiUtil.show(SchduleCloseDetailActivity.this,message);
						finish();
					}else if(code.equals("404")){
						UiUtil.show(SchduleCloseDetailActivity.this,message);
					}
					if(code.equals("400")){
						UiUtil.show(SchduleCloseDetailActivity.this,message);
					}
				}catch (JSONException e){
					UiUtil.show(SchduleCloseDetailActivity.this,"Data parsing errors, please sign in again");
				}
			}
		},params);

	}

	/**
	 * Confirms the chosen slot by posting advanceId and advanceDetailId with termType "1".
	 * advanceDetailId is empty unless a slot was clicked after the last date change.
	 */
	protected void NetAcceptAdvance(final String advanceId, String advanceDetailId) {
		SPHelper.getInstance().init(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
		params.put("advanceId", advanceId);
		params.put("advanceDetailId", advanceDetailId);
		params.put("termType","1");
		OkHttpClientManager.postAsyn("http://203.0.113.10/lordeza//001/001/advance/confirmAdvance",new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

				UiUtil.show(SchduleCloseDetailActivity.this,"Network request failed, please try again later");
			}

			@Override
			public void onResponse(String respon) {
				Log.d("mytest20160509", "getNetDataForupdate->" + respon);
				try {
					JSONObject j = new JSONObject(
							respon);
					String code = new JSONObject(j.get("header")
							.toString()).getString("code");
					String message=new JSONObject(j.get("header")
							.toString()).getString("message");

					Log.d("mytest20160613", "info->" + j.toString());
					// On "200" it opens ScheduleDetailActivity with the same advanceId and type
					// "1", but does not finish this screen, so it stays below on the back stack.
					if(code.equals("200")){
						UiUtil.show(SchduleCloseDetailActivity.this,message);
						Intent it=new Intent(SchduleCloseDetailActivity.this,ScheduleDetailActivity.class);
						it.putExtra("advanceId",advanceId);
						it.putExtra("type","1");
						startActivity(it);

					}else if(code.equals("404")){
						UiUtil.show(SchduleCloseDetailActivity.this,message);
					}
					if(code.equals("400")){
						UiUtil.show(SchduleCloseDetailActivity.this,message);
					}
				}catch (JSONException e){
					UiUtil.show(SchduleCloseDetailActivity.this,"Data parsing errors, please sign in again");
				}
			}
		},params);
	}




}
