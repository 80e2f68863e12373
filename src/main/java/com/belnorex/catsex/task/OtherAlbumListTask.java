/*
 * Fetches one page of the albums that toUserId has, as seen by fromUserId, from USER_ALBUM_LIST,
 * and passes the parsed list to AttenView.requestSuccess. No loading dialog is shown. Failures and
 * null data are ignored without any call to the view.
 */
package com.belnorex.catsex.task;

import com.belnorex.catsex.activity.view.AttenView;
import com.belnorex.catsex.model.AlbumModel;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.JsonUtil;

import java.util.List;
import java.util.Map;

public class OtherAlbumListTask extends BaseTask {

    private BaseActivity activity;
    private AttenView attenView;

    public OtherAlbumListTask(AttenView attenView) {
        this.attenView = attenView;
        this.activity = attenView.activity();
    }

    public void request(long fromUserId, int toUserId, int page) {

        Map<String, String> map = BaseService.commonReq();
        // fromUserId is a long and toUserId an int. Both are sent as decimal strings.
        map.put("fromUserId", "" + fromUserId);
        map.put("toUserId", "" + toUserId);
        map.put("page", "" + page);

        putParam("req", JsonUtil.Object2Json(map));
        request(OkHttpUtils.post());

    }

    @Override
    public String getUrl() {
        return BaseService.USER_ALBUM_LIST;
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) throws Exception {
        if (mViewResult.getData() != null) {
            List<AlbumModel> items = JsonUtil.Json2List(mViewResult.getData().toString(), AlbumModel.class);
            // The list is passed as Json2List returns it, with no null check.
            attenView.requestSuccess(items);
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

    @Override
    public Object getEntity() {
        return null;
    }
}
