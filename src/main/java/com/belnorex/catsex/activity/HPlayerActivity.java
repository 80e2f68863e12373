/*
 * Shows one album, chosen by the ALBUM_ID extra, and lets the user collect or buy it. onCreate
 * hides buy while F's green switch is open, starts the recommend list and loads the album through
 * requestVideo. OneAlbumRefreshTask answers in success, which caches the model, fills the labels
 * and wires the clicks. A finished buy calls PayBack, which reloads the album from the server.
 */
package com.belnorex.catsex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.catsex.F;
import com.belnorex.catsex.R;
import com.belnorex.catsex.activity.view.AlbumImageRecommendView;
import com.belnorex.catsex.activity.view.AttenView;
import com.belnorex.catsex.model.AlbumModel;
import com.belnorex.catsex.model.UserAlbumModel;
import com.belnorex.catsex.task.HplayerAlbumCTask;
import com.belnorex.catsex.task.HplayerBuyTask;
import com.belnorex.catsex.task.OneAlbumRefreshTask;
import com.belnorex.frame.base.BaseActivity;

import java.util.List;

/** One album: its title, the url being played (as text: no player here), collect and buy. */
public class HPlayerActivity extends BaseActivity implements OneAlbumRefreshTask.RequestBack, HplayerBuyTask.PayBack {
    public static final String ALBUM_ID = "albumId";

    private int albumId;
    private int position;
    private UserAlbumModel model;
    private TextView titleView;
    private TextView urlView;
    private TextView collectView;
    private TextView buyView;
    private AttenView attenView;

    /** Adds a row for each album to the list; a row opens its album. */
    public static void addAlbumRows(ViewGroup list, List<AlbumModel> albums) {
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (AlbumModel album : albums) {
            // attachToRoot is false because attaching would return the parent instead of the row;
            // item_row's root must be a TextView for the cast.
            TextView row = (TextView) inflater.inflate(R.layout.item_row, list, false);
            row.setText(album.title);
            // The lambda keeps this album, so each row opens its own id; in AppTest the row for
            // album 5 starts this screen with ALBUM_ID 5.
            row.setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(v.getContext(), HPlayerActivity.class).putExtra(ALBUM_ID, album.albumId)));
            list.addView(row);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hplayer);
        albumId = getIntent().getIntExtra(ALBUM_ID, 0);
        titleView = findViewById(R.id.title);
        urlView = findViewById(R.id.url);
        collectView = findViewById(R.id.collect);
        buyView = findViewById(R.id.buy);
        attenView = findViewById(R.id.atten);
        // Read only here, so a screen opened before MainActivity gets the switch answer keeps the
        // earlier value, which is false by default.
        buyView.setVisibility(F.isGreenOpen() ? View.GONE : View.VISIBLE);
        ((AlbumImageRecommendView) findViewById(R.id.recommend)).request(albumId);
        requestVideo(false, 0);
    }

    /** Shows the url at position; the album is loaded first when it is not yet, or again when isRefresh. */
    public void requestVideo(boolean isRefresh, int position) {
        // Stored first because success, called later by the task, reads it to pick the url.
        this.position = position;
        if (isRefresh || model == null) {
            new OneAlbumRefreshTask(this).request(albumId);
        } else {
            success(model);
        }
    }

    @Override
    public void success(UserAlbumModel model) {
        this.model = model;
        titleView.setText(model.title);
        urlView.setText(model.getUrls()[position]);
        collectView.setText(model.collect ? "已收藏" : "收藏");
        collectView.setBackgroundResource(model.collect ? R.drawable.btn_video_buy_h : R.drawable.bg_video_collect_p);
        collectView.setTag(model);
        // model.collect is read at click time, so once the collect task marks the model collected,
        // the next click passes true; AppTest sees that click sent as type 2.
        collectView.setOnClickListener(v -> new HplayerAlbumCTask(this, HplayerAlbumCTask.TYPE_COLLECT, collectView, model.collect)
                .setModel(model).request(albumId));
        buyView.setText(model.buy ? "已购买" : "购买");
        buyView.setBackgroundResource(model.buy ? R.drawable.btn_video_buy_h : R.drawable.bg_video_buy_p);
        // A bought album gets no listener, so clicks on buy do nothing.
        buyView.setOnClickListener(model.buy ? null : v -> new HplayerBuyTask(this, HplayerBuyTask.TYPE_BUY, false, this)
                .setModel(model).request(albumId));
        attenView.request(model.getUserId());
    }

    @Override
    public void PayBack(int payType) {
        // payType is not read; refetching shows buy as bought and resets the url to index 0.
        requestVideo(true, 0);
    }
}
