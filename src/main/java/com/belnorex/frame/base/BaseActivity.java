/*
 * Base for the app's screens: one lazily made loading dialog reused across shows, and a short
 * toast helper.
 */
package com.belnorex.frame.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class BaseActivity extends Activity {
    private ProgressDialog loadingDialog;

    public void showLoadingDialog(Context context) {
        if (loadingDialog == null) {
            // Made once with the first caller's context; later calls reuse it and do not read
            // their own context.
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage("加载中…");
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing before the first show.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
