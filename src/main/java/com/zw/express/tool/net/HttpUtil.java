/*
 * Performs one HTTP request and reports the result to an HttpListener; NetworkTool launches it
 * with start(). The form-field constructor leads to a URL-encoded POST, or to a GET when the list
 * is null; the multipart constructor always leads to a POST of the given entity. run() sends the
 * session cookie stored in SPHelper, executes the request and saves any new PHPSESSID from the
 * reply. It passes the body text to the listener only for status 200.
 */
package com.zw.express.tool.net;

import com.lordeza.common.ZWConfig;
import com.lordeza.data.SPHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil extends HttpThread {

    private String url;

    private List<NameValuePair> params;

    private HttpListener listener;

    /**
     * 0 selects the form/GET branch in run() and 1 the multipart POST branch. Each constructor
     * sets it, so only its own params or entity is used.
     */
    private int type;

    private MultipartEntity entity;

    public HttpUtil(String url, List<NameValuePair> list, HttpListener listener) {
        this.url = ZWConfig.mapUrl(url);
        this.params = list;
        this.listener = listener;
        this.type = 0;
    }

    public HttpUtil(String url, MultipartEntity entity, HttpListener listener) {
        this.url = ZWConfig.mapUrl(url);
        this.listener = listener;
        this.entity = entity;
        this.type = 1;
    }

    @Override
    public void run() {
        DefaultHttpClient httpClient = null;
        InputStreamReader reader = null;
        BufferedReader buffer = null;
        try {
            httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();

            // Both limits are in milliseconds. A connect or read that stalls for 30 s fails with
            // an IOException, which reaches the listener with code -1.
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            HttpConnectionParams.setSocketBufferSize(httpParams, 2048);

            HttpUriRequest request = null;

            switch (this.type) {
                case 0:
                    // A null list gives a GET with no body. An empty list still gives a POST with
                    // an empty form.
                    if (params != null) {
                        HttpPost post = new HttpPost(url);
                        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                        request = post;
                    } else {
                        request = new HttpGet(url);
                    }

                    // This header is added to both the POST and the GET here; the multipart branch
                    // leaves Content-Type to its entity.
                    request.addHeader("Content-Type",
                            "application/x-www-form-urlencoded; charset=utf-8");
                    break;
                case 1:
                    HttpPost post = new HttpPost(url);
                    post.setEntity(entity);
                    request = post;
                    break;

            }
            // Sends back the value saved from an earlier response, so successive HttpUtil
            // instances share one server session.
            String cookie = SPHelper.getInstance().getDataString("cookie");
            if (cookie != null) {
                request.addHeader("Cookie", cookie);
            }

            HttpResponse response = httpClient.execute(request);

            // Keep only the PHP session id from the returned cookie
            Header header = response.getFirstHeader("Set-Cookie");
            if (header != null) {
                String temp = header.toString().trim();
                // For header text containing "PHPSESSID=ab12; path=/", start points at "PHPSESSID"
                // and end at the next ';', so "PHPSESSID=ab12" is stored. When there is no match
                // or no ';' after it, the stored cookie is left as it was.
                int start = temp.indexOf("PHPSESSID=");
                int end = temp.indexOf(";", start);
                if (start >= 0 && end > start) {
                    temp = temp.substring(start, end);
                    SPHelper.getInstance().addData("cookie", temp);
                }

            }

            HttpEntity entity = response.getEntity();
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200, including 201 or 204, is a failure that carries its
            // status, e.g. 404 gives IOException "HTTP 404" and code 404. A 200 with no entity
            // also fails, with code 200.
            if (statusCode == 200 && entity != null) {
                reader = new InputStreamReader(entity.getContent(), "utf-8");
                buffer = new BufferedReader(reader);
                StringBuffer sb = new StringBuffer();
                String tempString;
                while ((tempString = buffer.readLine()) != null) {
                    // Every line, the last included, gets a trailing "\n", so a body of "ok"
                    // arrives as "ok\n".
                    sb.append(tempString + "\n");
                }

                if (listener != null) {
                    listener.onGetResponseSucceed(sb.toString(), statusCode);
                }
            } else if (listener != null) {
                listener.onGetResponseFailed(new IOException("HTTP " + statusCode), statusCode);
            }

        } catch (UnsupportedEncodingException e) {
            // Encoding, state and I/O failures, timeouts included, all report code -1, even when a
            // status had already been received.
            if (listener != null) {
                listener.onGetResponseFailed(e, -1);
            }
        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onGetResponseFailed(e, -1);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onGetResponseFailed(e, -1);
            }
        } finally {
            try {
                // Cleanup runs after the listener has been called. A close failure therefore
                // causes a second callback, onCloseReaderFailed, after the success or failure one.
                if (buffer != null) {
                    buffer.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (httpClient != null) {
                    // A new client is built on every run, and shutting down its connection manager
                    // releases its connections.
                    httpClient.getConnectionManager().shutdown();
                }

            } catch (IOException e) {
                if (listener != null) {
                    listener.onCloseReaderFailed(e, -1);
                }
            }
        }

    }
}
