// Stand-in for the EaseUI library's switch button: a teal "ON" or grey "OFF" box.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EaseSwitchButton extends FrameLayout {
    private final TextView label;
    private boolean open;

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xffffffff);
        label.setPadding(24, 8, 24, 8);
        addView(label);
        // This stub always starts closed and reads nothing from attrs, while the EaseUI button
        // takes its open and closed images and its starting state from styled attributes.
        closeSwitch();
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void openSwitch() {
        open = true;
        label.setText("ON");
        setBackgroundColor(0xff26bdab);
    }

    public void closeSwitch() {
        open = false;
        label.setText("OFF");
        setBackgroundColor(0xffb9b9b9);
    }
}
