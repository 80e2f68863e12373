/*
 * Puts TabMallFragment in the content view and asks the server for the green switch. On success
 * the switch is stored in F, where HPlayerActivity reads it to hide buy.
 */
package com.belnorex.catsex.activity;

import android.os.Bundle;

import com.belnorex.catsex.F;
import com.belnorex.catsex.fragment.TabMallFragment;
import com.belnorex.catsex.task.GreenSwitchTask;
import com.belnorex.frame.base.BaseActivity;

/** The launcher: the home screen, and the review switch asked once at start. */
public class MainActivity extends BaseActivity implements GreenSwitchTask.CallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the old fragment, so adding here again would
        // stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new TabMallFragment()).commit();
        }
        new GreenSwitchTask(this).request();
    }

    @Override
    public void success(boolean isOpen) {
        F.setGreenOpen(isOpen);
    }

    @Override
    public void fail() {
        // F keeps the switch as it was.
    }
}
