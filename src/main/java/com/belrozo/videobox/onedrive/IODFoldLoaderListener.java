package com.belrozo.videobox.onedrive;

import java.util.List;

/** Results of OneDrive folder loads, on the main thread. */
public interface IODFoldLoaderListener {
	/** byPath: loaded by filePath; otherwise by dir, where a null dir is the root. */
	void onLoadFoldCompeleted(boolean byPath, String filePath, OneDriveObj dir, List<OneDriveObj> files);

	void onError(String filePath, String error);

	void onCanceled(String path);
}
