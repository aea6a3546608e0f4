package com.lordeza.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zw.express.tool.net.NetworkTool;

/**
 * Base of the screens that hold fragments: creates the shared request tool.
 */
public class FragmentActivityBase extends FragmentActivity {
    public static NetworkTool netTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netTool = new NetworkTool(this);
    }
}
