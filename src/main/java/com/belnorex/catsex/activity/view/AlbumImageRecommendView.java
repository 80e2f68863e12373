/*
 * Lists albums recommended for an album. request starts RecommendAlbumListTask, and requestSuccess
 * swaps the old rows for one row per album, each opening HPlayerActivity.
 */
package com.belnorex.catsex.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belnorex.catsex.activity.HPlayerActivity;
import com.belnorex.catsex.model.AlbumModel;
import com.belnorex.catsex.task.RecommendAlbumListTask;
import com.belnorex.frame.base.BaseActivity;

import java.util.List;

public class AlbumImageRecommendView extends LinearLayout {

    public AlbumImageRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActivity getActivity() {
        // The cast needs this view to be inflated inside a BaseActivity.
        return (BaseActivity) getContext();
    }

    public void request(int albumId) {
        new RecommendAlbumListTask(this).request(albumId);
    }

    public void requestSuccess(List<AlbumModel> items) {
        removeAllViews();
        HPlayerActivity.addAlbumRows(this, items);
    }
}
