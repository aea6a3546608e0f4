// Stand-in for the meeting SDK's file list adapter base, which a file source extends.
package us.zoom.androidlib.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ZMFileListBaseAdapter extends BaseAdapter {
	protected ZMActivity mActivity;
	protected List<ZMFileListEntry> mFileList = new ArrayList<ZMFileListEntry>();
	private ProgressDialog mWaitingDialog;

	public void init(ZMActivity activity, ZMFileListListener listener) {
		mActivity = activity;
	}

	public abstract void login();
	public abstract void logout();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onDestroy();
	public abstract boolean isNeedAuth();
	public abstract boolean openDir(String dir);
	protected abstract void openDir(ZMFileListEntry dir);
	protected abstract void openFile(ZMFileListEntry file);
	public abstract boolean isRootDir();
	public abstract String getCurrentDirName();
	public abstract String getCurrentDirPath();
	protected abstract void gotoParentDir();

	/** The host's click on an entry: a folder is opened, a file picked. */
	public void openEntry(ZMFileListEntry entry) {
		if (entry == null)
			return;
		if (entry.isDir())
			openDir(entry);
		else
			openFile(entry);
	}

	/** Goes to the parent folder; false at the root, where the host handles Back itself. */
	public boolean onBackPressed() {
		if (isRootDir())
			return false;
		gotoParentDir();
		return true;
	}

	/** Any named file may be picked. */
	public boolean acceptFileType(String path) {
		return path != null && path.length() > 0;
	}

	/** Folders first, then by name ignoring case. */
	public void sortFileList() {
		Collections.sort(mFileList, new Comparator<ZMFileListEntry>() {
			@Override
			public int compare(ZMFileListEntry a, ZMFileListEntry b) {
				if (a.isDir() != b.isDir())
					return a.isDir() ? -1 : 1;
				return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
			}
		});
	}

	public void showWaitingDialog(String msg, DialogInterface.OnCancelListener cancelListener) {
		dismissWaitingDialog();
		mWaitingDialog = new ProgressDialog(mActivity);
		mWaitingDialog.setMessage(msg);
		mWaitingDialog.setOnCancelListener(cancelListener);
		mWaitingDialog.show();
	}

	public void updateProgressWaitingDialog(String msg) {
		if (mWaitingDialog != null)
			mWaitingDialog.setMessage(msg);
	}

	public void dismissWaitingDialog() {
		if (mWaitingDialog != null)
			mWaitingDialog.dismiss();
		mWaitingDialog = null;
	}

	public void alertMemoryNotEnough(String title, String msg) {
		new AlertDialog.Builder(mActivity).setTitle(title).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	@Override
	public int getCount() {
		return mFileList.size();
	}

	@Override
	public ZMFileListEntry getItem(int position) {
		return mFileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
		view.setText(getItem(position).getName());
		return view;
	}
}
