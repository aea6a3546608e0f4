package com.belrozo.videobox.onedrive;

import us.zoom.androidlib.app.ZMFileListEntry;

/** A drive item in the file list; a null parent dir is the root. */
public class OneDriveEntry extends ZMFileListEntry {
	private final OneDriveObj mObject;

	public OneDriveEntry(OneDriveObj file, OneDriveObj parentDir) {
		mObject = file;
		setName(file.getName());
		setPath(file.getPath());
		setDir(file.isFolder());
		setBytes(file.getSize());
		setParentPath(parentDir == null ? "/" : parentDir.getPath());
	}

	public OneDriveObj getObject() {
		return mObject;
	}
}
