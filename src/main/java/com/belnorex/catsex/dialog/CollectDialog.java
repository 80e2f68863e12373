/*
 * An alert builder that shows the given content with one 确定 button; the null listener means the
 * button only dismisses.
 */
package com.belnorex.catsex.dialog;

import android.app.AlertDialog;

import com.belnorex.frame.base.BaseActivity;

public class CollectDialog extends AlertDialog.Builder {

    public CollectDialog(BaseActivity activity) {
        super(activity);
        setPositiveButton("确定", null);
    }

    public CollectDialog setContent(String content) {
        setMessage(content);
        return this;
    }

    /** @param style 1, the only style callers ask for: the content and a 确定 button */
    public CollectDialog builder(int style) {
        // Returns the same builder so calls can chain into show().
        return this;
    }
}
