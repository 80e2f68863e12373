/*
 * Signs in by phone and password from the form, or at once on create when a WeChat or QQ id
 * arrives as an extra. Both ways show the loading dialog and hand a UserDo to LoginTask. A sign-in
 * ends in setUserInfo, which stores the user in F and closes the screen, or in goThridRegister for
 * an id the server does not know.
 */
package com.belnorex.catsex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.belnorex.catsex.F;
import com.belnorex.catsex.R;
import com.belnorex.catsex.task.LoginTask;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.dao.UserDo;
import com.belnorex.frame.model.UserModel;

public class LoginActivity extends BaseActivity {
    public static final String WECHAT = "wechat";
    public static final String QQ = "qq";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText phone = findViewById(R.id.phone);
        EditText password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(v ->
                login(false, new UserDo(phone.getText().toString(), password.getText().toString(), null, null)));
        String wechat = getIntent().getStringExtra(WECHAT);
        String qq = getIntent().getStringExtra(QQ);
        // Either extra starts the third-party sign-in without a click; the other id stays null in
        // the UserDo.
        if (wechat != null || qq != null) {
            login(true, new UserDo(null, null, wechat, qq));
        }
    }

    private void login(boolean isThridLogin, UserDo userDo) {
        showLoadingDialog(this);
        new LoginTask(this).request(isThridLogin, userDo);
    }

    public void setUserInfo(UserModel user) {
        F.setUser(user);
        finish();
    }

    /** Not registered yet: the WeChat or QQ id goes on to verify a phone. */
    public void goThridRegister(UserDo userDo) {
        startActivity(new Intent(this, VerifyPhoneActivity.class).putExtra(WECHAT, userDo.getWechat()).putExtra(QQ, userDo.getQq()));
    }
}
