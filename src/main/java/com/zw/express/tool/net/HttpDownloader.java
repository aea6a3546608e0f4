/*
 * Fetches a URL with HttpURLConnection, either as one string or as the raw response stream. Each
 * call parses its address into the shared url field, overwriting the value left by any earlier
 * call.
 */
package com.zw.express.tool.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

	private URL url = null;

	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			String line = null;
			// readLine strips line terminators, so a body of "a\nb" comes back as "ab".
			while ((line = buffer.readLine()) != null)
				sb.append(line);
		} catch (Exception e) {
			// On any failure the method still returns the text read so far, which may be empty.
			e.printStackTrace();
		} finally {
			try {
				buffer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	public InputStream download2(String urlStr) {
		InputStream is = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			is = urlConn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the URL is malformed or the connection fails; otherwise the caller owns the
		// open stream and must close it.
		return is;
	}

}
