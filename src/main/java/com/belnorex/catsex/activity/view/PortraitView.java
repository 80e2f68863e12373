/*
 * Drives the paged album list for one tag. refresh stores tagId and type and loads page 1, and a
 * click on more asks for the page after the last loaded one. MainListTask answers with
 * requestRefresh, which resets the list, or with requestMore, which appends, and then calls
 * completeRequest.
 */
package com.belnorex.catsex.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belnorex.catsex.R;
import com.belnorex.catsex.activity.HPlayerActivity;
import com.belnorex.catsex.model.AlbumModel;
import com.belnorex.catsex.task.MainListTask;
import com.belnorex.frame.base.BaseActivity;

import java.util.List;

/** A tag's albums, a page at a time: its more view loads the next page. */
public class PortraitView extends LinearLayout {
    private static final int PAGE_SIZE = 10;

    private LinearLayout albumList;
    private View moreView;
    private int tagId;
    private byte type;
    /**
     * Last page loaded; it moves only on a successful answer, so a failed load-more asks for the
     * same page again.
     */
    private int page;

    public PortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        albumList = findViewById(R.id.album_list);
        moreView = findViewById(R.id.more);
        // After a refresh page is 1, so this click requests page 2, and requestMore then sets page
        // to 2.
        moreView.setOnClickListener(v -> request(page + 1, true));
    }

    public BaseActivity getActivity() {
        return (BaseActivity) getContext();
    }

    public void refresh(int tagId, byte type) {
        this.tagId = tagId;
        this.type = type;
        request(1, false);
    }

    private void request(int page, boolean isLoadMore) {
        // Disabled until completeRequest, so a second click cannot send a duplicate page request.
        moreView.setEnabled(false);
        new MainListTask(this, isLoadMore).request(tagId, type, page, PAGE_SIZE);
    }

    public void requestRefresh(List<AlbumModel> items) {
        page = 1;
        albumList.removeAllViews();
        HPlayerActivity.addAlbumRows(albumList, items);
    }

    public void requestMore(List<AlbumModel> items) {
        page++;
        HPlayerActivity.addAlbumRows(albumList, items);
    }

    public void completeRequest() {
        moreView.setEnabled(true);
    }
}
