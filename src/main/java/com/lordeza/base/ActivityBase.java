package com.lordeza.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zw.express.tool.net.NetworkTool;

/**
 * Base of the screens: creates the shared request tool and looks views up by id.
 */
public class ActivityBase extends Activity {
    public static NetworkTool netTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netTool = new NetworkTool(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public void initView() {
    }

    public void initData() {
    }
}
