/*
 * Feedback screen that only inflates feed_back_activity after BaseActivity's setup; it adds no
 * listeners or state.
 */
package com.lordeza.main.activities;

import android.os.Bundle;

import com.lordeza.counselor.R;
import com.lordeza.message.activities.BaseActivity;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the base class is set up before the content view replaces
		// the window's views.
		setContentView(R.layout.feed_back_activity);
		
	}

	
}
