// Stand-in for the Microsoft Live SDK's sign-in client; the drive is the local folder named by
// the system property "onedrive.root".
package com.microsoft.live;

import java.io.File;

public class LiveAuthClient {
	public static final String ROOT_PROPERTY = "onedrive.root";

	/** Signs in and returns a client of the signed-in user's drive. */
	public LiveConnectClient login() throws LiveAuthException {
		String root = System.getProperty(ROOT_PROPERTY);
		if (root == null || !new File(root).isDirectory())
			throw new LiveAuthException("No drive: " + ROOT_PROPERTY + " is not a folder (" + root + ")");
		return new LiveConnectClient(new File(root));
	}
}
