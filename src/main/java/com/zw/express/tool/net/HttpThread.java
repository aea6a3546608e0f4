package com.zw.express.tool.net;

/**
 * A thread that runs one request.
 */
public class HttpThread extends Thread {
}
