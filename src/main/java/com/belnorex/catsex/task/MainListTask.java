/*
 * Loads one page of home albums for a tag and type by posting to HOME_LIST_ALBUM, and feeds the
 * parsed AlbumModel list to a PortraitView. An instance built with isLoadMore appends through
 * requestMore, and otherwise replaces the list through requestRefresh. doAfter calls
 * completeRequest, and failures are toasted on the view's activity.
 */
package com.belnorex.catsex.task;

import com.belnorex.catsex.F;
import com.belnorex.catsex.activity.view.PortraitView;
import com.belnorex.catsex.model.AlbumModel;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.JsonUtil;

import java.util.List;
import java.util.Map;

/**
 * 首页作品列表
 *
 */
public class MainListTask extends BaseTask {
    private PortraitView portraitView;
    /**
     * Fixed per instance, so a refresh and a load-more each need their own task.
     */
    private boolean isLoadMore;

    public MainListTask(PortraitView portraitView, boolean isLoadMore) {
        this.portraitView = portraitView;
        this.isLoadMore = isLoadMore;
    }

    public void request(int tagId, byte type, int page, int size) {
        Map<String, String> map = BaseService.commonReq();
        map.put("tagId", "" + tagId);
        map.put("type", "" + type);
        // userId is added only when a user object exists. Anonymous requests still go out without
        // it.
        if (F.user() != null) {
            map.put("userId", "" + F.user().getUserId());
        }
        map.put("page", "" + page);
        map.put("size", "" + size);
        putParam("req", JsonUtil.Object2Json(map));
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return BaseService.HOME_LIST_ALBUM;
    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) throws Exception {
        // When the data or the parsed list is null, the list is left untouched, and only
        // completeRequest in doAfter reaches the view.
        if (mViewResult.getData() != null) {
            List<AlbumModel> items = JsonUtil.Json2List(mViewResult.getData().toString(), AlbumModel.class);
            if (items != null) {
                if (isLoadMore) {
                    portraitView.requestMore(items);
                } else {
                    portraitView.requestRefresh(items);
                }
            }
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        // The empty-string prefix turns a null message into the text "null" rather than throwing.
        portraitView.getActivity().showShortToast("" + msg);
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {
        portraitView.completeRequest();
    }
}
