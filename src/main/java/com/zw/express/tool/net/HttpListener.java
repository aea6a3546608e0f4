package com.zw.express.tool.net;

/**
 * Outcome of one request thread; called on that thread.
 */
public interface HttpListener {
    void onGetResponseSucceed(String response, int statusCode);

    void onGetResponseFailed(Exception exception, int code);

    void onCloseReaderFailed(Exception exception, int code);
}
