package com.zw.express.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordeza.ServerTestBase;

import java.util.ArrayList;
import java.util.List;

/** A plain Handler on the main looper that keeps each message it gets (what and data). */
public class Recorder extends Handler {
    public final List<Message> got = new ArrayList<Message>();

    public Recorder() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message m) {
        got.add(Message.obtain(m));
    }

    /** Waits until n messages have arrived. */
    public void await(final int n) throws Exception {
        ServerTestBase.waitFor(() -> got.size() >= n);
    }

    /** The first message with this what, or null. */
    public Message get(int what) {
        for (Message m : got) if (m.what == what) return m;
        return null;
    }

    /** The "response" text of the first message with this what. */
    public String response(int what) {
        return get(what).getData().getString("response");
    }
}
