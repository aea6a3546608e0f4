package com.belrozo.videobox.onedrive;

/** A drive item; its path is drive-absolute ("/a/b.pdf"), the root being "/". */
public class OneDriveObj {
	private final String mName;
	private final String mPath;
	private final boolean mFolder;
	private final long mSize;

	public OneDriveObj(String name, String path, boolean folder, long size) {
		mName = name;
		mPath = path;
		mFolder = folder;
		mSize = size;
	}

	public String getName() { return mName; }
	public String getPath() { return mPath; }
	public boolean isFolder() { return mFolder; }
	public long getSize() { return mSize; }
}
