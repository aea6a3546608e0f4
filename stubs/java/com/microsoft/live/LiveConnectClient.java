// Stand-in for the Microsoft Live SDK's drive client; drive paths ("/a/b") are served from a local
// folder.
package com.microsoft.live;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LiveConnectClient {
	private final File mRoot;

	LiveConnectClient(File root) {
		mRoot = root;
	}

	/** The items of a folder. */
	public File[] getFolder(String path) throws IOException {
		File[] files = new File(mRoot, path).listFiles();
		if (files == null)
			throw new FileNotFoundException("Folder not found: " + path);
		return files;
	}

	/** The content of a file. */
	public InputStream download(String path) throws IOException {
		return new FileInputStream(new File(mRoot, path));
	}
}
