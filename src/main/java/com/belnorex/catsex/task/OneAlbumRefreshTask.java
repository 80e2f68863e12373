/*
 * Re-fetches one album from ALBUM_BROWSE, adding userId when a user exists, and hands the parsed
 * UserAlbumModel to RequestBack. Only a usable model is delivered. Results that fail the checks,
 * and request failures, produce no callback at all.
 */
package com.belnorex.catsex.task;

import com.belnorex.catsex.F;
import com.belnorex.catsex.model.UserAlbumModel;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.JsonUtil;

import java.util.Map;

public class OneAlbumRefreshTask extends BaseTask {

    private RequestBack requestBack;

    public OneAlbumRefreshTask(RequestBack requestBack) {
        this.requestBack = requestBack;
    }

    public void request(int albumId) {
        Map<String, String> map = BaseService.commonReq();
        map.put("albumId", "" + albumId);
        if (F.user() != null) {
            map.put("userId", "" + F.user().getUserId());
        }
        putParam("req", JsonUtil.Object2Json(map));
        // The common parameters are added beside the JSON "req", not inside it.
        putParam(BaseService.commonParam());

        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return BaseService.ALBUM_BROWSE;
    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) throws Exception {
        if (mViewResult.getData() != null) {
            UserAlbumModel userAlbumModel = JsonUtil.Json2T(mViewResult.getData().toString(), UserAlbumModel.class);
            // A model is delivered only if it parsed, its userId is zero or more, and its urls
            // array is non-null and non-empty. For example, a model with userId -1, or with zero
            // urls, is silently dropped.
            if (userAlbumModel != null && userAlbumModel.getUserId() >= 0 && userAlbumModel.getUrls() != null && userAlbumModel.getUrls().length > 0) {
                requestBack.success(userAlbumModel);
            }
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {

    }

    /**
     * There is only a success method, so callers cannot tell a failure from a dropped result.
     */
    public interface RequestBack {
        void success(UserAlbumModel model);
    }
}
