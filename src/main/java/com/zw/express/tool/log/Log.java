/*
 * Forwards each call to the android.util.Log method of the same level under the prefixed tag. The
 * debug, error and warning levels have overloads that also pass a Throwable, so its stack trace is
 * logged.
 */
package com.zw.express.tool.log;

/**
 * Thin wrapper over android.util.Log that prefixes every tag with LOG_TAG, so tag "Net" is logged
 * as "lordeza/Net".
 */
public class Log {

    public static final String LOG_TAG = "lordeza/";

    /**
     * Every method checks this constant before logging. Setting it to false turns every call into
     * a no-op.
     */
    public static final boolean enabled = true;

    public static void i(String tag, String msg) {
        if (enabled) {
            android.util.Log.i(LOG_TAG + tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            android.util.Log.d(LOG_TAG + tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enabled) {
            android.util.Log.d(LOG_TAG + tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            android.util.Log.e(LOG_TAG + tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            android.util.Log.e(LOG_TAG + tag, msg, tr);
        }
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            android.util.Log.v(LOG_TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            android.util.Log.w(LOG_TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (enabled) {
            android.util.Log.w(LOG_TAG + tag, msg, tr);
        }
    }
}
