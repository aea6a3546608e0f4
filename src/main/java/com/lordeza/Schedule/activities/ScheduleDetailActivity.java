/*
 * Shows the details of one scheduled advance, named by the "advanceId" intent extra, and lets the
 * user act on it. On creation it posts the stored token and that id to the server, then fills the
 * views from the returned entity. The string field type chooses what the submit area does. For "1"
 * it opens a decline/reschedule dialog, whose decline path leads to a reason dialog and a cancel
 * request. Any other value sends an alert to the entity's mobile. When the advance is still
 * pending, an inner CountDownTimer wrapper shows the time left and switches the action to sending
 * an alert when it runs out.
 */
package com.lordeza.Schedule.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.lordeza.base.ActivityBase;
import com.lordeza.business.imageLoadBusiness;
import com.lordeza.common.DataUtil;
import com.lordeza.common.ZWConfig;
import com.lordeza.counselor.R;
import com.lordeza.data.SPHelper;
import com.lordeza.domain.ScheduleConfirmEntity;
import com.lordeza.view.BaseDialog;
import com.lordeza.view.CircleImageView;
import com.zw.express.tool.GsonTools;
import com.zw.express.tool.UiUtil;
import com.zw.express.tool.net.OkHttpClientManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleDetailActivity extends ActivityBase {
	private String advanceId;
	private CircleImageView iv_avatar;
	private TextView tv_name, tv_date, tv_time, tv_datetime, tv_grade,
			tv_message, tv_historyCount, tv_lastTime, tv_isPotentialClient;
	/**
	 * Controls the submit click: "1" opens the cancel dialog and anything else sends an alert.
	 * initData overwrites it from the intent, and it becomes "100" when the server marks the
	 * meeting as started or the countdown ends.
	 */
	private String type = "1";
	/**
	 * Stays null until a 200 detail response parses into it, so the alert path checks it before
	 * reading the mobile number.
	 */
	private ScheduleConfirmEntity entity;
	private imageLoadBusiness business = new imageLoadBusiness();
	private RelativeLayout re_submit, re_themeettingconfirm,ll_themeetting;
	private TextView tv_operating_title;
	/**
	 * Empty until a row in the reason dialog is tapped, so submitting without choosing sends an
	 * empty reason to the server.
	 */
	private String reasonStr = "";
	/**
	 * Indices 0, 1 and 2 match the first, second and third rows of the reason dialog.
	 */
	private String[] Reason = { "Too busy", "Incomplete profile",
			"Not willing to talk" };
	/**
	 * Kept as a field so the dialog's own click listeners can dismiss it. Each call to
	 * showCancelDialog replaces it with a new dialog.
	 */
	BaseDialog Canceldlg = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.scheduledetail_layout);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Starts the detail request before initView looks up the views. The response callback
		// writes to those view fields, so it relies on arriving after initView has returned.
		initData();
		initView();
	}

	@Override
	public void initView() {
		iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
		tv_lastTime = (TextView) findViewById(R.id.tv_lastTime);
		tv_isPotentialClient = (TextView) findViewById(R.id.tv_isPotentialClient);
		tv_historyCount = (TextView) findViewById(R.id.tv_historyCount);
		re_themeettingconfirm = (RelativeLayout) findViewById(R.id.re_themeettingconfirm);
		ll_themeetting = (RelativeLayout) findViewById(R.id.ll_themeetting);
		$(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScheduleDetailActivity.this.finish();
			}
		});
		re_submit = (RelativeLayout) findViewById(R.id.re_submit);
		re_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chosen at click time, so a type changed later by the response or the countdown
				// takes effect on the next tap.
				if (type.equals("1")) {
					showCancelDialog();
				} else {
					if (entity != null) {
						netSendAlert(entity.getMobile());
					}
				}
			}
		});

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_operating_title = (TextView) findViewById(R.id.tv_operating_title);
		tv_datetime = (TextView) findViewById(R.id.tv_datetime);
		tv_grade = (TextView) findViewById(R.id.tv_grade);
		tv_message = (TextView) findViewById(R.id.tv_message);
	}

	@Override
	public void initData() {
		// Both extras are read without defaults, so the request and the click branch use whatever
		// the caller supplied.
		advanceId = getIntent().getStringExtra("advanceId");
		type = getIntent().getStringExtra("type");
		getNetDataInfo(advanceId);
	}

	CountdownUtil countdownUtil;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so its ticks stop writing to views after the screen is gone. The field
		// is null when the advance never entered the countdown state.
		if (countdownUtil != null)
			countdownUtil.stopThread();
	}

	private void showCancelDialog() {
		Canceldlg = new BaseDialog(this);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.scheduldetaildialog, null);
		Canceldlg.setContentView(contentView);
		Canceldlg.setCanceledOnTouchOutside(false);
		RelativeLayout iv_cancel = (RelativeLayout) contentView
				.findViewById(R.id.ll_title);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Canceldlg.dismiss();
			}
		};
		iv_cancel.setOnClickListener(listener);

		LinearLayout ll_decline = (LinearLayout) contentView
				.findViewById(R.id.ll_decline);
		ll_decline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the shared ZWConfig.DialogType before swapping this dialog for the reason
				// dialog; the reason dialog clears it again on close or submit.
				ZWConfig.DialogType = 0;
				Canceldlg.dismiss();
				showResonDialog();
			}
		});

		LinearLayout ll_Reschedule = (LinearLayout) contentView
				.findViewById(R.id.ll_Reschedule);
		ll_Reschedule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rescheduling hands only the advance id to RescheduleAgain, and this screen stays
				// open beneath it.
				Canceldlg.dismiss();
				Intent it = new Intent(ScheduleDetailActivity.this,
						RescheduleAgain.class);
				it.putExtra("advanceId", advanceId);
				startActivity(it);
			}
		});
		Canceldlg.show();
	}

	private void showResonDialog() {
		final BaseDialog dlg = new BaseDialog(this);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.schedulreasondialog, null);
		dlg.setContentView(contentView);
		dlg.setCanceledOnTouchOutside(false);
		final TextView tv_ReasonFirst = (TextView) contentView
				.findViewById(R.id.tv_ReasonFirst);
		final LinearLayout ll_ReasonFirst = (LinearLayout) contentView
				.findViewById(R.id.ll_ReasonFirst);
		final LinearLayout ll_ReasonSecond = (LinearLayout) contentView
				.findViewById(R.id.ll_ReasonSecond);
		final TextView tv_ReasonSecond = (TextView) contentView
				.findViewById(R.id.tv_ReasonSecond);
		final LinearLayout ll_ReasonThird = (LinearLayout) contentView
				.findViewById(R.id.ll_ReasonThird);
		final TextView tv_ReasonThird = (TextView) contentView
				.findViewById(R.id.tv_ReasonThird);
		// Each row handler works the same way: it resets the other two rows to the normal frame
		// and teal text, highlights its own row, and stores the matching Reason entry. Only one
		// row looks selected at a time, and the last tap decides the reason sent.
		ll_ReasonFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_ReasonThird
						.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonThird.setTextColor(0xff26bdab);
				ll_ReasonSecond
						.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonSecond.setTextColor(0xff26bdab);

				ll_ReasonFirst
						.setBackgroundResource(R.drawable.linearlayoutframe_selected);
				tv_ReasonFirst.setTextColor(Color.WHITE);
				reasonStr = Reason[0];
			}
		});
		ll_ReasonSecond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_ReasonFirst
						.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonFirst.setTextColor(0xff26bdab);

				ll_ReasonThird
						.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonThird.setTextColor(0xff26bdab);

				ll_ReasonSecond
						.setBackgroundResource(R.drawable.linearlayoutframe_selected);
				tv_ReasonSecond.setTextColor(Color.WHITE);
				reasonStr = Reason[1];
			}
		});
		ll_ReasonThird.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_ReasonFirst
						.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonFirst.setTextColor(0xff26bdab);

				ll_ReasonSecond
						.setBackgroundResource(R.drawable.linearlayoutframe_normal);
				tv_ReasonSecond.setTextColor(0xff26bdab);

				ll_ReasonThird
						.setBackgroundResource(R.drawable.linearlayoutframe_selected);
				tv_ReasonThird.setTextColor(Color.WHITE);
				reasonStr = Reason[2];

			}
		});

		// The title area closes the dialog without sending anything, leaving reasonStr as it was.
		RelativeLayout iv_cancel = (RelativeLayout) contentView
				.findViewById(R.id.ll_title);
		View.OnClickListener listener = new View.OnClickListener() {
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {
				ZWConfig.DialogType = 0;
				dlg.dismiss();
			}
		};
		iv_cancel.setOnClickListener(listener);

		LinearLayout ll_Submit = (LinearLayout) contentView
				.findViewById(R.id.ll_Submit);
		ll_Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submits whatever reason is stored at this moment, possibly the empty string or
				// one kept from an earlier opening of the dialog.
				dlg.dismiss();
				ZWConfig.DialogType = 0;
				NetCancelAdvance(advanceId, reasonStr);
			}
		});
		dlg.show();
	}

	/**
	 * Posts the token, id, reason and termType "1", then reads header.code and header.message from
	 * the JSON reply. On 200 it shows the message and opens SchduleCloseDetailActivity with type
	 * "2" for the same advance, leaving this screen open. On 404 or 400 it shows only the message,
	 * and other codes give no feedback. Malformed JSON shows the sign-in-again message.
	 */
	private void NetCancelAdvance(final String advanceId, String reason) {
		// The helper is initialised with this context before the stored token is read, in all
		// three request methods.
		SPHelper.getInstance().init(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
		params.put("advanceId", advanceId);
		params.put("reason", reason);
		params.put("termType", "1");
		OkHttpClientManager
				.postAsyn(
						"http://203.0.113.10/lordeza//001/001/advance/cancelAdvance",
						new OkHttpClientManager.ResultCallback<String>() {
							@Override
							public void onError(Request request, Exception e) {
								UiUtil.show(
										ScheduleDetailActivity.this,
										"Network request failed, please try again later");
							}

							@Override
							public void onResponse(String respon) {

								try {
									JSONObject j = new JSONObject(respon);
									// The header object is parsed once for each field. A missing
									// header or key throws JSONException and lands in the catch
									// block.
									String code = new JSONObject(j.get(
											"header").toString())
											.getString("code");
									String message = new JSONObject(j.get(
											"header").toString())
											.getString("message");
									Log.d("mytest20160613",
											"info->" + j.toString());
									if (code.equals("200")) {
										UiUtil.show(
												ScheduleDetailActivity.this,
												message);
										Intent it = new Intent(
												ScheduleDetailActivity.this,
												SchduleCloseDetailActivity.class);
										it.putExtra("advanceId", advanceId);
										it.putExtra("type", "2");
										startActivity(it);
									} else if (code.equals("404")) {
										UiUtil.show(
												ScheduleDetailActivity.this,
												message);
									}

									// This is a separate if rather than an else branch, but a
									// single code can match only one of the three values, so at
									// most one message is shown.
									if (code.equals("400")) {
										UiUtil.show(
												ScheduleDetailActivity.this,
												message);
									}
								} catch (JSONException e) {
									UiUtil.show(
											ScheduleDetailActivity.this,
											"Data parsing errors, please sign in again");
								}
							}
						}, params);
	}

	/**
	 * Uses the same token, termType and header parsing as the cancel request. A 200 reply shows
	 * the message and closes this screen.
	 */
	private void netSendAlert(String mobile) {
		SPHelper.getInstance().init(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
		params.put("mobile", mobile);
		params.put("termType", "1");
		OkHttpClientManager
				.postAsyn(
						"http://203.0.113.10/lordeza//001/001/advance/sendAlert",
						new OkHttpClientManager.ResultCallback<String>() {
							@Override
							public void onError(Request request, Exception e) {
								UiUtil.show(
										ScheduleDetailActivity.this,
										"Network request failed, please try again later");
							}

							@Override
							public void onResponse(String respon) {
								Log.d("mytest20160509", "getNetDataForupdate->"
										+ respon);
								try {
									JSONObject j = new JSONObject(respon);
									String code = new JSONObject(j.get(
											"header").toString())
											.getString("code");
									String message = new JSONObject(j.get(
											"header").toString())
											.getString("message");
									Log.d("mytest20160613",
											"info->" + j.toString());
									if (code.equals("200")) {
										UiUtil.show(
												ScheduleDetailActivity.this,
												message);
										ScheduleDetailActivity.this.finish();
									} else if (code.equals("404")) {
										UiUtil.show(
												ScheduleDetailActivity.this,
												message);
									}

									if (code.equals("400")) {
										UiUtil.show(
												ScheduleDetailActivity.this,
												message);
									}
								} catch (JSONException e) {
									UiUtil.show(
											ScheduleDetailActivity.this,
											"Data parsing errors, please sign in again");
								}
							}
						}, params);
	}

	/**
	 * Loads the advance detail. On 200 it turns body.advanceDetail into the entity, fills the
	 * views, and sets the screen's mode from the entity's shifoujinxing value. Errors follow the
	 * same message rules as the other requests.
	 */
	private void getNetDataInfo(String advanceId) {
		SPHelper.getInstance().init(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPHelper.getInstance().getDataString("urgootoken"));
		params.put("advanceId", advanceId);
		params.put("termType", "1");
		OkHttpClientManager
				.postAsyn(
						"http://203.0.113.10/lordeza//001/001/advance/advanceConfirmDetail",
						new OkHttpClientManager.ResultCallback<String>() {
							@Override
							public void onError(Request request, Exception e) {
								UiUtil.show(
										ScheduleDetailActivity.this,
										"Network request failed, please try again later");
							}

							@Override
							public void onResponse(String respon) {
								Log.d("mytest20160509", "getNetDataForupdate->"
										+ respon);
								try {
									JSONObject j = new JSONObject(respon);
									String code = new JSONObject(j.get(
											"header").toString())
											.getString("code");
									String message = new JSONObject(j.get(
											"header").toString())
											.getString("message");
									Log.d("mytest20160613",
											"info->" + j.toString());
									if (code.equals("200")) {
										// advanceDetail is read as a string and handed to
										// GsonTools for conversion into ScheduleConfirmEntity. A
										// null result leaves every view untouched.
										String advanceDetail = new JSONObject(j
												.get("body").toString())
												.getString("advanceDetail");
										entity = GsonTools.getTargetClass(
												advanceDetail,
												ScheduleConfirmEntity.class);
										if (entity != null) {
											tv_name.setText(entity.getEnName());
											tv_date.setText(entity
													.getAdvanceDate());
											tv_time.setText(entity
													.getOtherStartTime()
													+ "-"
													+ entity.getOtherEndTime());
											tv_grade.setText(entity.getGrade());
											tv_message.setText(entity
													.getMessage());
											business.imageLoadByURL(
													entity.getUserIcon(),
													iv_avatar);
											tv_lastTime.setText(entity
													.getLastTime());
											tv_historyCount.setText(entity
													.getHistoryCount());
											// A history count of "0" labels the user "Client".
											// Otherwise the label reads "Potential Client" only
											// when isPotentialClient is "1", and in every other
											// case it keeps its layout text.
											if(entity.getHistoryCount().equals("0")){
												tv_isPotentialClient.setText("Client");
											}else{
												if (entity.getIsPotentialClient()
														.equals("1"))
													tv_isPotentialClient.setText("Potential Client");
											}
									
											// A value of "0" shows the confirmation section and
											// starts a countdown from daojishi, taken as seconds.
											// For example, "90" becomes 90000 ms, so the view
											// shows about 90 seconds and then counts down once per
											// second. A non-numeric value throws
											// NumberFormatException, which this catch block does
											// not handle.
											if (entity.getShifoujinxing().equals(
													"0")) {
												re_themeettingconfirm
														.setVisibility(View.VISIBLE);
												ll_themeetting
												.setVisibility(View.GONE);
												long timeStr = Long.parseLong(entity
														.getDaojishi());
												countdownUtil = new CountdownUtil(
														timeStr * 1000,
														tv_datetime);
												Log.d("mytest20160614",
														"info->"
																+ Long.parseLong(entity
																		.getDaojishi()));
												// The timer is created in either case but started
												// only while the activity is not finishing.
												if (!isFinishing())
													countdownUtil.countdown();
											} else if (entity
													.getShifoujinxing()
													.equals("1")) {
												// A value of "1" means the meeting is under way.
												// Setting "100" makes the submit area send an alert,
												// and its title is relabelled to match.
												type = "100";
												re_themeettingconfirm
														.setVisibility(View.GONE);
												ll_themeetting
												.setVisibility(View.VISIBLE);
												tv_operating_title
														.setText("Send Alert");
											}
										}
									} else if (code.equals("404")) {
										UiUtil.show(
												ScheduleDetailActivity.this,
												message);
									}

									if (code.equals("400")) {
										UiUtil.show(
												ScheduleDetailActivity.this,
												message);
									}
								} catch (JSONException e) {
									UiUtil.show(
											ScheduleDetailActivity.this,
											"Data parsing errors, please sign in again");
								}
							}
						}, params);
	}

	/**
	 * Wraps a CountDownTimer for a total time in milliseconds and a target TextView. countdown
	 * must run before stopThread, because the timer is created only inside countdown.
	 */
	public class CountdownUtil {
		private long time;
		TextView counetdownView;
		CountdownThread thread;
		SimpleDateFormat formatter;
		String hms;

		public CountdownUtil(long time, TextView counetdownView) {
			this.time = time;
			this.counetdownView = counetdownView;
		}

		public void countdown() {

			formatter = new SimpleDateFormat("HH:mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT +8:00"));
			// The 1000 ms interval gives about one onTick call per second until the total time has
			// elapsed.
			thread = new CountdownThread(time, 1000);
			thread.start();
		}

		public void stopThread() {
			thread.cancel();
		}

		// 每隔1000ms调用一次onTick()方法,一个回调函数，在它存在的期间会被系统调用多次
		class CountdownThread extends CountDownTimer {
			public CountdownThread(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * @param millisUntilFinished
			 *            还有多久结束 这个参数是系统帮你算好了的
			 */
			@Override
			public void onTick(long millisUntilFinished) {
				Log.d("mytest20160615", "info->" + millisUntilFinished);
				// Converts the remaining milliseconds to whole seconds, dropping any remainder,
				// before DataUtil formats them. For example, 3725400 ms becomes 3725 seconds.
				counetdownView.setText(DataUtil
						.formatDuring((int) (millisUntilFinished / 1000)));
			}

			@Override
			public void onFinish() {
				// When the time runs out, the next tap on the submit area sends an alert instead
				// of opening the cancel dialog. The display is set to zero and the button title is
				// changed to match.
				type = "100";
				counetdownView.setText("00:00:00");
				tv_operating_title.setText("Send Alert");
			}
		}
	}
}
