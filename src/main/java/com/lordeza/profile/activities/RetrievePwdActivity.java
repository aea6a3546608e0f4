/*
 * Password-recovery screen that shows a captcha image, checks the typed captcha case-insensitively
 * against the text reported by the generator, then validates the email and posts it
 * asynchronously. onCreate wires the click listeners and registers the activity as the generator's
 * listener. onResume and the image button draw new captchas, and code() records their text in
 * mVerCode. On submit, a matching captcha leads to requestVerifyCode, which disables the button
 * and shows a progress dialog. The response callbacks undo both, and a "200" header code opens the
 * next screen and closes this one.
 */
package com.lordeza.profile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lordeza.base.ActivityBase;
import com.lordeza.common.VerifyCodeUtils;
import com.lordeza.counselor.R;
import com.zw.express.tool.net.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePwdActivity extends ActivityBase implements
		View.OnClickListener,VerifyCodeUtils.OnVerifyCodeChangeLinstener {
	private EditText mEmailEt;
	private EditText mVerifyCodeEv;
	private ImageView mVerifyCodeBtn;
	private Button mSubmitBtn;

	private  ProgressDialog pd ;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.retrieve_pwd_activity);
		mEmailEt = $(R.id.email_ev);
		mVerifyCodeEv = $(R.id.validate_tv);
		mVerifyCodeBtn = $(R.id.validate_btn);
		mSubmitBtn = $(R.id.submit_btn);
		mVerifyCodeBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		// One dialog is created here and reused for every request; requestVerifyCode shows it and
		// the callbacks dismiss it.
		pd = new ProgressDialog(this);
		verifyCodeUtils = new VerifyCodeUtils();
		// Registered before onResume first draws an image, so code() can record that image's text.
		verifyCodeUtils.setOnVerifyCodeChangeLinstener(this);
		$(R.id.back).setOnClickListener(this);
	}
	
	private VerifyCodeUtils verifyCodeUtils;
	/**
	 * Expected captcha text; it stays null until code() runs, and submit rejects an empty value.
	 */
	private String mVerCode;
	// Receives the text of the captcha image that was just generated
	@Override
	public void code(String code) {
		mVerCode = code;
		Log.d("RetrievePwdActivity", "verify code changed");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume draws a fresh image, so returning to this screen replaces the earlier
		// captcha.
		Bitmap b = verifyCodeUtils.getVerifyCode();
		mVerifyCodeBtn.setImageBitmap(b);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.validate_btn:
			Bitmap b = verifyCodeUtils.getVerifyCode();
			mVerifyCodeBtn.setScaleType(ImageView.ScaleType.FIT_XY);
			mVerifyCodeBtn.setImageBitmap(b);
			break;
		case R.id.submit_btn:
			// Empty expected or typed values are rejected before comparing, which also keeps
			// equalsIgnoreCase from being called on a null mVerCode.
			if(TextUtils.isEmpty(mVerCode)||TextUtils.isEmpty(mVerifyCodeEv.getText().toString())){
				Toast.makeText(this, "Verification code err..", Toast.LENGTH_SHORT).show();
				break;
			}
			// Case is ignored, so an expected "aB3x" matches a typed "AB3X".
			if(mVerCode.equalsIgnoreCase(mVerifyCodeEv.getText().toString())){
				requestVerifyCode();
			}else{
				Toast.makeText(this, "Verification code err..", Toast.LENGTH_SHORT).show();
				// A mismatch draws a new image, so the same captcha cannot simply be retried.
				mVerifyCodeBtn.setImageBitmap(verifyCodeUtils.getVerifyCode());
			}
			break;

		case R.id.back:
			finish();
			overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
			break;
		default:
			break;
		}
	}
	
	private void requestVerifyCode(){
		String email = mEmailEt.getText().toString();
		// Only presence of "@" is checked: "a@b" passes, while "ab" fails and puts focus back on
		// the email field.
		if(TextUtils.isEmpty(email)||!email.contains("@")){
			Toast.makeText(this, "email not true", Toast.LENGTH_SHORT).show();
			mEmailEt.requestFocus();
			return;
		}
		// Disabled so the request is not sent twice while it is in flight; every callback path
		// turns it back on.
		mSubmitBtn.setEnabled(false);
		String registerUrl = "http://203.0.113.10/api/001/001/login/findPassword";
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		pd.setMessage("sending message...");
		pd.show();
		// The callbacks run after the request finishes and the activity may be finishing by then,
		// hence the isFinishing checks before dismissing the dialog.
		OkHttpClientManager.postAsyn(registerUrl, new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				if (!isFinishing() && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(RetrievePwdActivity.this, "Network Operation failed, please try again later", Toast.LENGTH_LONG).show();
				mSubmitBtn.setEnabled(true);
			}

			@Override
			public void onResponse(String respon) {
				try {
					JSONObject j = new JSONObject(respon);
					// The response must be JSON with a "header" object holding "code" and
					// "message"; a missing key throws JSONException, which the catch below
					// handles.
					String code = new JSONObject(j.get("header").toString())
							.getString("code");
					String message = new JSONObject(j.get("header").toString())
							.getString("message");
					if(!isFinishing()&&pd.isShowing()){
						pd.dismiss();
					}
							// Only "200" leaves this screen; every other code shows the server's
							// message and keeps the form usable.
							if (code.equals("200")) {
								mSubmitBtn.setEnabled(true);
								Toast.makeText(RetrievePwdActivity.this, "success",
										Toast.LENGTH_LONG).show();
								startActivity(new Intent(RetrievePwdActivity.this, RetrievePwd2Email.class));
								finish();
								overridePendingTransition(R.anim.scale_rotate, R.anim.my_alpha_action);
							} else if (code.equals("404")) {
								mSubmitBtn.setEnabled(true);
								Toast.makeText(RetrievePwdActivity.this, message,
										Toast.LENGTH_LONG).show();
							} else if(code.equals("400")){
								mSubmitBtn.setEnabled(true);
								Toast.makeText(RetrievePwdActivity.this, message,
										Toast.LENGTH_LONG).show();
							}else  {
								mSubmitBtn.setEnabled(true);
								Toast.makeText(RetrievePwdActivity.this, message,
										Toast.LENGTH_LONG).show();
							} 

				} catch (JSONException e) {
					// Parse failures also dismiss the dialog and re-enable submit, so the user can
					// retry.
					if (!isFinishing()) {
						pd.dismiss();
					}
					mSubmitBtn.setEnabled(true);
					e.printStackTrace();
					Toast.makeText(RetrievePwdActivity.this, "Data parsing errors, please try again later", Toast.LENGTH_LONG).show();
				}
			}
		}, params);
		
	}
}
