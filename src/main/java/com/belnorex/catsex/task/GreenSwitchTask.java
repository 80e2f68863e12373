/*
 * Asks the server whether a boolean switch is open for this build, and reports the answer through
 * CallBack. request sends the common parameters plus a JSON "req" holding the Android OS type, the
 * version code, the package id and, when present, the channel read from app metadata. On an ok
 * result, doSuccess unboxes the data into a boolean. doFail calls fail().
 */
package com.belnorex.catsex.task;

import com.belnorex.frame.util.JsonUtil;
import com.belnorex.frame.util.StringUtil;
import com.belnorex.catsex.util.SystemUtil;
import com.belnorex.frame.base.BaseApplication;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.enums.OsEnum;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;

import java.util.Map;

/**
 * 审核开关
 */

public class GreenSwitchTask extends BaseTask {

    private CallBack callBack;

    public GreenSwitchTask(CallBack callBack) {
        this.callBack = callBack;
    }

    public void request() {
        // The common parameters are added as separate request parameters alongside the JSON "req".
        putParam(BaseService.commonParam());

        Map<String, String> map = BaseService.commonReq();

        map.put("os", String.valueOf(OsEnum.ANDROID.getType()));
        map.put("version", String.valueOf(BaseApplication.versionCode));
        map.put("packId", BaseApplication.PACKAGE_ID);

        String appChannel = SystemUtil.getAppMetaData(BaseApplication.getInstance());
        // The channel key is sent only when the metadata value is non-blank. If it is blank, the
        // key is left out.
        if (!StringUtil.isBlank(appChannel)) {
            map.put("channel", appChannel);
        }

        putParam("req", JsonUtil.Object2Json(map));
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return BaseService.GREEN_SWITCH;
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) throws Exception {
        // When isOk() is false, neither callback method is called here. The data must be a
        // Boolean: another type throws ClassCastException, and null throws NullPointerException
        // when it is unboxed.
        if (mViewResult.isOk()) {
            boolean isOpen = (boolean) mViewResult.getData();
            callBack.success(isOpen);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        callBack.fail();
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


    /**
     * Receives the switch state on success, or fail() when the request fails.
     */
    public interface CallBack {
        void success(boolean isOpen);

        void fail();
    }
}
