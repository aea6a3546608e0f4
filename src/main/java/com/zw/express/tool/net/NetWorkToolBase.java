package com.zw.express.tool.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds the screen a request belongs to and its optional progress dialog.
 */
public class NetWorkToolBase {
    protected Context context;
    private ProgressDialog progressDialog;

    public void showProgressDialog(Context c, boolean show) {
        if (show && c instanceof Activity && !((Activity) c).isFinishing()) {
            progressDialog = ProgressDialog.show(c, null, "Loading...", true, true);
        }
    }

    /** Safe from any thread: Dialog.dismiss posts itself to the dialog's thread. */
    public void dismissProgressDialog(boolean dismiss) {
        if (dismiss && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
