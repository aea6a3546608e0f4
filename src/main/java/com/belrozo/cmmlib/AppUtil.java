package com.belrozo.cmmlib;

import android.os.Environment;

import java.io.File;

public class AppUtil {
	/** The app's cache folder on external storage, created when missing. */
	public static String getCachePath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "counselor/cache");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** Whether dir has more than bytes of usable space. */
	public static boolean hasEnoughDiskSpace(String dir, long bytes) {
		return dir != null && new File(dir).getUsableSpace() > bytes;
	}
}
