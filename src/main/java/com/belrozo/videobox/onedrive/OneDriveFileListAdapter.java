/*
 * Lists, browses and downloads remote files for a file picker by relaying between the base list
 * adapter and the mOneDrive client. init registers this adapter as the client's listener and must
 * run before the other calls; onDestroy removes that registration. Folder opens go through
 * asyncLoadFolder and arrive in mFloderListener, which sets mCurrentDir, caches folder objects by
 * path in mDirCached and rebuilds mFileList. File opens download into the app cache path and
 * report the local path through mFileDownloadListener. A waiting dialog appears whenever an async
 * start returns true; cancelling it, pausing or pressing back calls mOneDrive.cancel.
 */
package com.belrozo.videobox.onedrive;

import android.content.DialogInterface;

import com.microsoft.live.LiveAuthException;
import com.belrozo.cmmlib.AppUtil;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFileListBaseAdapter;
import us.zoom.androidlib.app.ZMFileListEntry;
import us.zoom.androidlib.app.ZMFileListListener;
import us.zoom.androidlib.util.AndroidAppUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.videomeetings.R;

public class OneDriveFileListAdapter extends ZMFileListBaseAdapter implements
		OneDrive.Listener {
	private OneDrive mOneDrive;
	private ZMFileListListener mListener;
	/**
	 * Local app cache directory. Downloads are written here, and its free space is checked before
	 * each one.
	 */
	private String mCachedDir;
	/**
	 * Path of the folder shown now. It stays null until the first folder load completes, and
	 * isRootDir treats null as root.
	 */
	private String mCurrentDir;
	/**
	 * Folder objects keyed by their path. Only loads that passed an object fill it, so
	 * gotoParentDir can reopen a known parent by object instead of by path.
	 */
	private HashMap<String, OneDriveObj> mDirCached = new HashMap<String, OneDriveObj>();

	@Override
	public void init(ZMActivity activity, ZMFileListListener listener) {
		super.init(activity, listener);
		mListener = listener;
		mCachedDir = AppUtil.getCachePath();

		OneDriveMgr onedriveMgr = OneDriveMgr.getInstance(activity.getApplicationContext());
		mOneDrive = onedriveMgr.getOneDrive();
		mOneDrive.setListener(this);
		// onResume calls this again, so the client is re-initialised whenever the screen returns.
		mOneDrive.initial();
	}
	
	@Override
	public void login() {
		mOneDrive.login(mActivity);
	}
	
	@Override
	public void logout() {
		mOneDrive.logout();
	}

	@Override
	public void onResume() {
		mOneDrive.initial();
	}
	
	@Override
	public void onDestroy() {
		// Detaching the listener stops auth callbacks from reaching this adapter after the
		// activity is gone.
		mOneDrive.setListener(null);
	}

	@Override
	public void onPause() {
		cancel();
	}
	
	@Override
	public boolean isNeedAuth(){
		return true;
	}

	public boolean onBackPressed() {
		cancel();
		return super.onBackPressed();
	}

	private void cancel() {
		mOneDrive.cancel(); // cancel current operation
	}

	@Override
	public boolean openDir(String dir) {
		// A null or empty path opens the root folder.
		if (StringUtil.isEmptyOrNull(dir))
			dir = "/";

		boolean ret = mOneDrive.asyncLoadFolder(dir, mFloderListener);
		
		// The dialog is shown only when the client accepted the request. A refused request returns
		// false to the caller and shows no dialog.
		if (ret) {
			showWaitingDialog(mActivity.getString(R.string.zm_msg_loading),
					mWaitingDialogCancelListener);
		}
		return ret;
	}

	@Override
	protected void openDir(ZMFileListEntry dir) {
		if (dir != null && dir.isDir() && dir instanceof OneDriveEntry) {
			OneDriveEntry oneDriveDir = (OneDriveEntry) dir;
			boolean ret = mOneDrive.asyncLoadFolder(oneDriveDir.getObject(),
					mFloderListener);
			if (ret) {
				showWaitingDialog(mActivity.getString(R.string.zm_msg_loading),
						mWaitingDialogCancelListener);
			}
		}
	}

	@Override
	protected void openFile(ZMFileListEntry file) {
		if (file == null)
			return;
		
		// check cache dir size
		if (!AppUtil.hasEnoughDiskSpace(mCachedDir, file.getBytes())) {
			// The space check uses the entry's byte size and runs before the type checks below, so
			// even a file that would be ignored can trigger this alert.
			alertMemoryNotEnough(mActivity.getString(R.string.zm_title_error),
					mActivity.getString(R.string.zm_msg_memory_size_insufficient));
			return;
		}

		if (file instanceof OneDriveEntry) {
			OneDriveObj f = ((OneDriveEntry) file).getObject();
			// Folders, null objects and file types rejected by acceptFileType are ignored without
			// any message.
			if (f != null && !f.isFolder() && acceptFileType(f.getPath())) {
				boolean ret = mOneDrive.asyncDownloadFile(f, mCachedDir, mFileDownloadListener);
				if (ret) {
					// The progress title starts at 0, and onProgress rewrites it as the download
					// advances.
					showWaitingDialog(
							mActivity.getString(R.string.zm_msg_download_file_progress, 0),
							mWaitingDialogCancelListener);
				}
			}
		}
	}

	public boolean isRootDir() {
		return mCurrentDir == null || mCurrentDir.equals("/");
	}

	public String getCurrentDirName() {
		return StringUtil.isEmptyOrNull(mCurrentDir) ? "" : AndroidAppUtil.getPathLastName(mCurrentDir);
	}

	public String getCurrentDirPath() {
		return StringUtil.isEmptyOrNull(mCurrentDir) ? "" : mCurrentDir;
	}

	protected void gotoParentDir() {
		// Nothing happens at the root or while the client is not authenticated.
		if (isRootDir() || mCurrentDir == null || !mOneDrive.isAuthed()) {
			// root path, no parent path 
			return;
		}

		// Example: /a/b/ first loses its trailing slash, giving /a/b. The cut after the last slash
		// gives /a/, and dropping the trailing slash gives /a. For /a the cut gives /, which keeps
		// its slash.
		String upDir = getCurrentDirPath();
		if (upDir.endsWith("/")) {
			upDir = upDir.substring(0, upDir.lastIndexOf('/'));
		}
		int pos = upDir.lastIndexOf("/");
		upDir = upDir.substring(0, pos + 1);

		if (upDir.equals(getCurrentDirName()))
			return ;
		
		if (!upDir.equals("/") && upDir.endsWith("/")) {
			pos = upDir.length() - 1;
			upDir = upDir.substring(0, pos);
		}
		
		OneDriveObj dir = null;
		// A cached object for the parent is preferred; otherwise the parent is loaded by its path
		// string.
		if (mDirCached.containsKey(upDir)) {
			dir = mDirCached.get(upDir);
		}

		boolean ret;
		if (dir == null) {
			ret = mOneDrive.asyncLoadFolder(upDir, mFloderListener);
		} else {
			ret = mOneDrive.asyncLoadFolder(dir, mFloderListener);
		}

		if (ret) {
			showWaitingDialog(mActivity.getString(R.string.zm_msg_loading),
					mWaitingDialogCancelListener);
		}
	}

	private IODFoldLoaderListener mFloderListener = new IODFoldLoaderListener() {

		@Override
		public void onLoadFoldCompeleted(boolean byPath,
				String filePath, OneDriveObj dir, List<OneDriveObj> files) {
			dismissWaitingDialog();

			// A load by path keeps the requested path and caches nothing. A load by object takes
			// the object's path, and a null object means root.
			if (byPath) {
				mCurrentDir = filePath;
			} else {
				if (dir == null) {
					mCurrentDir = "/";
				} else {
					mCurrentDir = dir.getPath();
					mDirCached.put(mCurrentDir, dir);
				}
			}

			// The list is rebuilt from scratch with only folders and accepted file types. Each
			// entry is wrapped with the loaded folder as its parent, then the list is sorted
			// before the view is notified.
			mFileList.clear();

			for (OneDriveObj file : files) {
				if (file.isFolder() || acceptFileType(file.getPath())) {

					OneDriveEntry f = new OneDriveEntry(file, dir);
					mFileList.add(f);
				}
			}

			sortFileList();
			notifyDataSetChanged();
			
			if (mListener != null) {
				mListener.onRefresh();
			}

		}

		@Override
		public void onError(String filePath, String error) {
			dismissWaitingDialog();
			if (mListener != null) {
				// An empty error text is replaced with a generic load-failure message naming the
				// path.
				error = StringUtil.isEmptyOrNull(error) ? mActivity.getString(
						R.string.zm_msg_load_dir_fail, filePath) : error;
				mListener.onOpenDirFailed(error);
			}
		}

		@Override
		public void onCanceled(String path) {
			dismissWaitingDialog();
		}
	};

	private IODFileDownloadListener mFileDownloadListener = new IODFileDownloadListener() {
		@Override
		public void onProgress(int progress) {
			// progress fills the format argument of the download progress string, for example 40
			// becomes part of the title.
			String title = mActivity.getString(R.string.zm_msg_download_file_progress, progress);
			updateProgressWaitingDialog(title);
		}

		@Override
		public void onError(OneDriveObj file) {
			dismissWaitingDialog();
			// Failures with a null file object only close the dialog; the listener is not told.
			if (file != null && mListener != null) {
				String error = mActivity.getString(R.string.zm_msg_load_file_fail, file.getPath());
				mListener.onOpenFileFailed(error);
			}
		}

		@Override
		public void onDownloadFileCompeleted(OneDriveObj file, String filePath) {
			dismissWaitingDialog();

			if (mListener != null) {
				// The listener receives the local path of the downloaded copy, not the remote
				// path.
				mListener.onSelectedFile(filePath);
			}
		}

		@Override
		public void onCanceled(OneDriveObj file) {
			dismissWaitingDialog();
		}
	};

	private DialogInterface.OnCancelListener mWaitingDialogCancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancelling the waiting dialog cancels whatever load or download is running.
			mOneDrive.cancel();
		}
	};

	@Override
	public void onAuthStarting() {
		if (mListener != null) {
			mListener.onStarting();
		}
	}

	@Override
	public void onAuthSuccess() {
		if (mListener != null) {
			mListener.onStarted(true, null);
		}
	}

	@Override
	public void onAuthError(LiveAuthException exception) {
		if (mListener != null) {
			// Without an exception, the listener gets a generic token-failure message instead.
			if (exception != null)
				mListener.onStarted(false, exception.getMessage());
			else
				mListener.onStarted(false, mActivity.getString(R.string.zm_alert_auth_token_failed_msg));
		}
	}

}
