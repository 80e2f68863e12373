/*
 * An alert builder asking the user to sign in: 登录 opens LoginActivity, and 取消, which has no
 * listener, only dismisses.
 */
package com.belnorex.catsex.dialog;

import android.app.AlertDialog;
import android.content.Intent;

import com.belnorex.catsex.activity.LoginActivity;
import com.belnorex.frame.base.BaseActivity;

public class LoginDialog extends AlertDialog.Builder {

    public LoginDialog(BaseActivity activity) {
        super(activity);
        setMessage("请先登录");
        setPositiveButton("登录", (dialog, which) -> activity.startActivity(new Intent(activity, LoginActivity.class)));
        setNegativeButton("取消", null);
    }

    /**
     * Returns this so callers can chain show().
     */
    public LoginDialog builder() {
        return this;
    }
}
