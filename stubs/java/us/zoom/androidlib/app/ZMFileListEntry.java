// Stand-in for the meeting SDK's file list entry, one file or folder shown in the list.
package us.zoom.androidlib.app;

public class ZMFileListEntry {
	private String mName;
	private String mPath;
	private boolean mIsDir;
	private long mBytes;

	public String getName() { return mName; }
	public void setName(String name) { mName = name; }
	public String getPath() { return mPath; }
	public void setPath(String path) { mPath = path; }
	public boolean isDir() { return mIsDir; }
	public void setDir(boolean isDir) { mIsDir = isDir; }
	public long getBytes() { return mBytes; }
	public void setBytes(long bytes) { mBytes = bytes; }
}
