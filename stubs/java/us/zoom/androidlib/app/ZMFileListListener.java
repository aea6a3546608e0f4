// Stand-in for the meeting SDK's file list listener, through which a file source reports to its host.
package us.zoom.androidlib.app;

public interface ZMFileListListener {
	void onStarting();

	void onStarted(boolean success, String error);

	void onRefresh();

	void onOpenDirFailed(String error);

	void onOpenFileFailed(String error);

	void onSelectedFile(String path);
}
