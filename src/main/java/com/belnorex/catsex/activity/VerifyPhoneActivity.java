/*
 * Asks the server to send a code to the typed phone. The get_sign click passes the phone and the
 * country code to GetPhoneSignTask, and both its success and failure answers show their message as
 * a toast.
 */
package com.belnorex.catsex.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.belnorex.catsex.R;
import com.belnorex.catsex.task.GetPhoneSignTask;
import com.belnorex.frame.base.BaseActivity;

public class VerifyPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        EditText phone = findViewById(R.id.phone);
        EditText ccode = findViewById(R.id.ccode);
        // The ccode field must hold digits, since Integer.parseInt throws on any other text.
        findViewById(R.id.get_sign).setOnClickListener(v -> new GetPhoneSignTask(this)
                .request(phone.getText().toString(), Integer.parseInt(ccode.getText().toString())));
    }

    public void getSignSuccess(String msg) {
        showShortToast(msg);
    }

    public void getSignFailed(String msg) {
        showShortToast(msg);
    }
}
