/*
 * Loads albums recommended for a given album from ALBUM_RECOMMEND and passes them to
 * AlbumImageRecommendView.requestSuccess. A loading dialog is shown on the view's activity and
 * closed in doAfter. When a user exists, userId and token are sent as separate parameters outside
 * the JSON body. Failures are only logged.
 */
package com.belnorex.catsex.task;

import com.belnorex.catsex.F;
import com.belnorex.catsex.activity.view.AlbumImageRecommendView;
import com.belnorex.catsex.model.AlbumModel;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.frame.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * 推荐作品列表
 *
 */
public class RecommendAlbumListTask extends BaseTask {
    private BaseActivity activity;


    private AlbumImageRecommendView view;//加载的页面

    /**
     * Set both by request and by setAlbumId. Calling request overwrites any value set earlier.
     */
    private int albumId = 0;//作品Id

    public RecommendAlbumListTask(AlbumImageRecommendView view) {
        this.view = view;
        this.activity = view.getActivity();
    }

    public void request(int albumId) {
        this.albumId = albumId;
        // Shown before posting and dismissed in doAfter.
        activity.showLoadingDialog(activity);
        Map<String, String> map = BaseService.commonReq();
        map.put("albumId", String.valueOf(albumId));
        putParam("req", JsonUtil.Object2Json(map));
        // userId and token go out as top-level parameters, not inside "req", and only when a user
        // object exists.
        if (F.user() != null) {
            putParam("userId", "" + F.user().getUserId());
            putParam("token", F.user().getToken());
        }
        request(OkHttpUtils.post());
    }

    public RecommendAlbumListTask setAlbumId(int albumId) {
        this.albumId = albumId;
        return this;
    }

    @Override
    public String getUrl() {
        return BaseService.ALBUM_RECOMMEND;
    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) throws Exception {
        // Null data leaves the view unchanged, and only the loading dialog is closed.
        if (mViewResult.getData() != null) {
            List<AlbumModel> items = JsonUtil.Json2List(mViewResult.getData().toString(), AlbumModel.class);
            view.requestSuccess(items);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        // Failures reach only the debug log. The view gets no failure callback.
        LogUtil.d("" + msg);
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }
}
