/*
 * Home tab: loads the tag list for TYPE, makes a row per tag and fills the PortraitView with the
 * chosen tag's albums. MainTagTask answers with initTagList, or with showLoadTagFailView, whose
 * view retries on click. The first tag is selected on its own after each load.
 */
package com.belnorex.catsex.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.catsex.R;
import com.belnorex.catsex.activity.view.PortraitView;
import com.belnorex.catsex.model.HomeTagModel;
import com.belnorex.catsex.task.MainTagTask;

import java.util.List;

public class TabMallFragment extends Fragment {
    /**
     * Sent as the type both for the tags and for album pages, which AppTest sees as type 1.
     */
    private static final byte TYPE = 1;

    private LinearLayout tagList;
    private View loadFailView;
    private PortraitView portraitView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_mall, container, false);
        tagList = view.findViewById(R.id.tag_list);
        loadFailView = view.findViewById(R.id.load_fail);
        portraitView = view.findViewById(R.id.portrait);
        loadFailView.setOnClickListener(v -> requestTags());
        requestTags();
        return view;
    }

    private void requestTags() {
        // Hidden before each try, so it shows again only if this try fails too.
        loadFailView.setVisibility(View.GONE);
        new MainTagTask(this).request(TYPE);
    }

    public void initTagList(List<HomeTagModel> items) {
        tagList.removeAllViews();
        for (HomeTagModel tag : items) {
            // getActivity() is used for the inflater, so the fragment must still be attached when
            // the answer arrives.
            TextView tagView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_row, tagList, false);
            tagView.setText(tag.name);
            tagView.setOnClickListener(v -> portraitView.refresh(tag.tagId, TYPE));
            tagList.addView(tagView);
        }
        // With no tags the portrait keeps whatever it already showed.
        if (!items.isEmpty()) {
            portraitView.refresh(items.get(0).tagId, TYPE);
        }
    }

    public void showLoadTagFailView() {
        loadFailView.setVisibility(View.VISIBLE);
    }
}
