/*
 * Shows the given text as a short toast on the given context.
 */
package com.zw.express.tool;

import android.content.Context;
import android.widget.Toast;

public class UiUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
