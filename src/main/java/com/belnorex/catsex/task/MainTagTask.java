/*
 * Fetches the channel tag list for a type from HOME_TAG_ALBUM and passes it to TabMallFragment. A
 * loading dialog is shown on the fragment's activity before posting and dismissed in doAfter. Null
 * data and request failures both show the fragment's tag-load failure view.
 */
package com.belnorex.catsex.task;

import com.belnorex.catsex.fragment.TabMallFragment;
import com.belnorex.catsex.model.HomeTagModel;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.JsonUtil;

import java.util.List;
import java.util.Map;

/**
 * 频道列表
 *
 */
public class MainTagTask extends BaseTask {
    private BaseActivity activity;
    private TabMallFragment fragment;

    public MainTagTask(TabMallFragment fragment) {
        this.fragment = fragment;
        // getActivity() is null while the fragment is detached, so the task must be built after
        // attachment or request will throw at showLoadingDialog.
        this.activity = (BaseActivity) fragment.getActivity();
    }

    public void request(byte type) {
        activity.showLoadingDialog(activity);
        Map<String, String> map = BaseService.commonReq();
        map.put("type", "" + type);
        putParam("req", JsonUtil.Object2Json(map));
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return BaseService.HOME_TAG_ALBUM;
    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) throws Exception {
        // The parsed list goes to initTagList unchecked, so initTagList receives whatever
        // Json2List returns.
        if (mViewResult.getData() != null) {
            List<HomeTagModel> items = JsonUtil.Json2List(mViewResult.getData().toString(), HomeTagModel.class);
            fragment.initTagList(items);
        } else {
            fragment.showLoadTagFailView();
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        fragment.showLoadTagFailView();
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }
}
