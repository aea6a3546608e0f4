/*
 * Wraps a OneDriveObj as a file-list entry, copying its name, path, folder flag and size into the
 * entry once, when it is constructed.
 */
package com.belrozo.videobox.onedrive;

import us.zoom.androidlib.app.ZMFileListEntry;

/** A drive item in the file list. */
public class OneDriveEntry extends ZMFileListEntry {
	private final OneDriveObj mObject;

	public OneDriveEntry(OneDriveObj file, OneDriveObj parentDir) {
		mObject = file;
		setName(file.getName());
		setPath(file.getPath());
		setDir(file.isFolder());
		setBytes(file.getSize());
	}

	public OneDriveObj getObject() {
		return mObject;
	}
}
