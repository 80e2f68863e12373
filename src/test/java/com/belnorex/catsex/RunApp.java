/*
 * Launches MainActivity under Robolectric, waits until its tag list and album list both have rows,
 * then prints each row's text, tags first.
 */
package com.belnorex.catsex;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.catsex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, against the stand-in server: prints the channels and the first albums. mvn -q test -Dtest=RunApp */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws InterruptedException {
        // setup() runs the activity through creation and resume, so its views exist before
        // findViewById.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup[] lists = {activity.findViewById(R.id.tag_list), activity.findViewById(R.id.album_list)};
        // Polls until both lists have children, so neither is printed empty.
        AppTest.waitFor(() -> lists[0].getChildCount() > 0 && lists[1].getChildCount() > 0);
        for (ViewGroup list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Every child must be a TextView, or this cast throws ClassCastException.
                System.out.println(((TextView) list.getChildAt(i)).getText());
            }
        }
    }
}
