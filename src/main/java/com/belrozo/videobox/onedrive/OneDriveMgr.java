package com.belrozo.videobox.onedrive;

import android.content.Context;

/** Holds the app's one OneDrive, so a sign-in outlives the screens that use it. */
public class OneDriveMgr {
	private static OneDriveMgr sInstance;
	private final OneDrive mOneDrive = new OneDrive();

	public static synchronized OneDriveMgr getInstance(Context context) {
		if (sInstance == null)
			sInstance = new OneDriveMgr();
		return sInstance;
	}

	public OneDrive getOneDrive() {
		return mOneDrive;
	}
}
