package com.belrozo.videobox.onedrive;

/** Results of OneDrive downloads, on the main thread. */
public interface IODFileDownloadListener {
	/** Percent done, 0 to 100. */
	void onProgress(int progress);

	void onError(OneDriveObj file);

	void onDownloadFileCompeleted(OneDriveObj file, String filePath);

	void onCanceled(OneDriveObj file);
}
