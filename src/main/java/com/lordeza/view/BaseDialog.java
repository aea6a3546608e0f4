package com.lordeza.view;

import android.app.Dialog;
import android.content.Context;

import com.lordeza.counselor.R;

/**
 * A dialog without a title bar.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.dialog);
    }
}
