package com.belrozo.videobox.onedrive;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveConnectClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A OneDrive account: sign-in through the Live SDK, folder loads and downloads on a background
 * thread, one at a time, with results on the main thread. Call it on the main thread.
 */
public class OneDrive {
	public interface Listener {
		void onAuthStarting();

		void onAuthSuccess();

		void onAuthError(LiveAuthException e);
	}

	private final LiveAuthClient mAuthClient = new LiveAuthClient();
	private LiveConnectClient mClient; // null while signed out
	private Listener mListener;
	private Task mTask; // the running operation

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/** Re-checks a remembered sign-in and reports it; does nothing while signed out. */
	public void initial() {
		if (mClient != null)
			signIn();
	}

	public void login(Activity activity) {
		if (mListener != null)
			mListener.onAuthStarting();
		signIn();
	}

	private void signIn() {
		try {
			mClient = mAuthClient.login();
			if (mListener != null)
				mListener.onAuthSuccess();
		} catch (LiveAuthException e) {
			mClient = null;
			if (mListener != null)
				mListener.onAuthError(e);
		}
	}

	public void logout() {
		cancel();
		mClient = null;
	}

	public boolean isAuthed() {
		return mClient != null;
	}

	/** Stops the running operation, which then reports onCanceled and nothing else. */
	public void cancel() {
		Task task = mTask;
		mTask = null;
		if (task != null) {
			task.mCanceled = true;
			task.onCanceled();
		}
	}

	/** Loads the folder at a drive path ("/" or empty for the root). */
	public boolean asyncLoadFolder(String path, IODFoldLoaderListener listener) {
		String p = path == null || path.isEmpty() ? "/" : path.startsWith("/") ? path : "/" + path;
		if (p.length() > 1 && p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		OneDriveObj dir = p.equals("/") ? null
				: new OneDriveObj(p.substring(p.lastIndexOf('/') + 1), p, true, 0);
		return loadFolder(true, path, dir, listener);
	}

	/** Loads a folder, the root when dir is null. */
	public boolean asyncLoadFolder(OneDriveObj dir, IODFoldLoaderListener listener) {
		return loadFolder(false, dir == null ? "/" : dir.getPath(), dir, listener);
	}

	private boolean loadFolder(final boolean byPath, final String path, final OneDriveObj dir,
			final IODFoldLoaderListener l) {
		final String folder = dir == null ? "/" : dir.getPath();
		return new Task() {
			@Override
			public void run() {
				try {
					final List<OneDriveObj> files = new ArrayList<OneDriveObj>();
					for (File f : mDrive.getFolder(folder)) {
						String p = folder.equals("/") ? "/" + f.getName() : folder + "/" + f.getName();
						files.add(new OneDriveObj(f.getName(), p, f.isDirectory(), f.isDirectory() ? 0 : f.length()));
					}
					post(new Runnable() {
						public void run() {
							l.onLoadFoldCompeleted(byPath, path, dir, files);
						}
					}, true);
				} catch (final Exception e) {
					post(new Runnable() {
						public void run() {
							l.onError(path, e.getMessage());
						}
					}, true);
				}
			}

			@Override
			void onCanceled() {
				l.onCanceled(path);
			}
		}.begin();
	}

	/** Copies a file into destDir, reporting progress, then its local path. */
	public boolean asyncDownloadFile(final OneDriveObj file, final String destDir,
			final IODFileDownloadListener l) {
		if (file == null || file.isFolder())
			return false;
		return new Task() {
			@Override
			public void run() {
				File out = new File(destDir, file.getName());
				try (InputStream in = mDrive.download(file.getPath());
						OutputStream os = new FileOutputStream(out)) {
					byte[] buf = new byte[8192];
					long done = 0;
					int shown = -1;
					for (int n; (n = in.read(buf)) != -1;) {
						if (mCanceled)
							throw new InterruptedIOException();
						os.write(buf, 0, n);
						done += n;
						final int percent = (int) Math.min(100, done * 100 / Math.max(1, file.getSize()));
						if (percent != shown)
							post(new Runnable() {
						public void run() {
							l.onProgress(percent);
						}
					}, false);
						shown = percent;
					}
				} catch (Exception e) {
					out.delete();
					post(new Runnable() {
						public void run() {
							l.onError(file);
						}
					}, true);
					return;
				}
				post(new Runnable() {
						public void run() {
							l.onDownloadFileCompeleted(file, out.getAbsolutePath());
						}
					}, true);
			}

			@Override
			void onCanceled() {
				l.onCanceled(file);
			}
		}.begin();
	}

	private abstract class Task extends Thread {
		volatile boolean mCanceled;
		final LiveConnectClient mDrive = mClient;

		/** Starts this in place of the running operation; false while signed out. */
		boolean begin() {
			if (mDrive == null)
				return false;
			cancel();
			mTask = this;
			start();
			return true;
		}

		/** Runs r on the main thread unless canceled by then; the last one ends the operation. */
		void post(final Runnable r, final boolean last) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (mCanceled)
						return;
					if (last)
						mTask = null;
					r.run();
				}
			});
		}

		/** Reports the cancel, on the main thread. */
		abstract void onCanceled();
	}
}
