// Stand-in for the meeting SDK's app helpers.
package us.zoom.androidlib.util;

public class AndroidAppUtil {
	/** The last part of a path, a trailing slash ignored: "/a/b/" gives "b", "/" gives "". */
	public static String getPathLastName(String path) {
		if (path == null)
			return "";
		if (path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
