/*
 * Lists other albums by an album's author. request sends the signed-in user's id (0 when signed
 * out), the author's id and page 1, and requestSuccess replaces the rows.
 */
package com.belnorex.catsex.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belnorex.catsex.F;
import com.belnorex.catsex.activity.HPlayerActivity;
import com.belnorex.catsex.model.AlbumModel;
import com.belnorex.catsex.task.OtherAlbumListTask;
import com.belnorex.frame.base.BaseActivity;

import java.util.List;

public class AttenView extends LinearLayout {

    public AttenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActivity activity() {
        return (BaseActivity) getContext();
    }

    public void request(int authorId) {
        // AppTest sees fromUserId 0 and toUserId 3 when a signed-out user views an album by user
        // 3.
        new OtherAlbumListTask(this).request(F.user() == null ? 0 : F.user().getUserId(), authorId, 1);
    }

    public void requestSuccess(List<AlbumModel> items) {
        removeAllViews();
        HPlayerActivity.addAlbumRows(this, items);
    }
}
