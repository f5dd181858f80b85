package com.obveria.wclassroom.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog shown while a request runs. Showing a new one closes the old one;
 * dismissing when none is showing does nothing.
 */
public class PRogDialog {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        ProgressDialogDismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void ProgressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
