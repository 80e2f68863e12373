/*
 * Asks the server to send a phone verification code and reports the result back to the screen that
 * started the task. request builds a signed JSON body from the phone number, country code, a
 * random string and the current time, then posts it to VERIFY_SIGN. Each callback casts the stored
 * activity to VerifyPhoneActivity, so the activity passed to the constructor must be of that type
 * or ClassCastException is thrown.
 */
package com.belnorex.catsex.task;

import com.belnorex.catsex.activity.VerifyPhoneActivity;
import com.belnorex.frame.util.encrypt.MD5;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.frame.util.StringUtil;

import java.util.Map;

/**
 * 获取手机验证码
 *
 */
public class GetPhoneSignTask extends BaseTask {

    /**
     * Typed as BaseActivity, but doSuccess and doFail both cast it to VerifyPhoneActivity before
     * calling it.
     */
    BaseActivity activity;

    public GetPhoneSignTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(String phone, int ccode) {
        // randStr and time go into both the map and the signature, so the body carries every input
        // that the sign was built from.
        String randStr = StringUtil.getRandomStr();
        long time = System.currentTimeMillis();
        Map<String, String> map = BaseService.commonReq();
        map.put("phone", phone);
        map.put("randStr", randStr);
        map.put("time", String.valueOf(time));
        map.put("ccode", String.valueOf(ccode));
        // This task always sends reg as the string "true".
        map.put("reg", String.valueOf(true));
        // The signature is the MD5 digest of the string that MD5.getSign builds from the same
        // phone, randStr, time and ccode placed in the map. The next line upper-cases it.
        String md5 = MD5.getMessageDigest(MD5.getSign(phone, randStr, time, ccode).getBytes());
        String sign = md5.toUpperCase();
        map.put("sign", sign);

        // The whole map is serialized to one JSON string and sent under the single parameter
        // "req".
        putParam("req", JsonUtil.Object2Json(map));
        request(OkHttpUtils.post());

    }

    @Override
    public String getUrl() {
        return BaseService.VERIFY_SIGN;
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) throws Exception {
        // A null result, or a result with null data, counts as failure. The server's tips are
        // shown when present, and a fixed retry message otherwise. When there is data, its
        // toString() value is passed to getSignSuccess.
        if (mViewResult == null || mViewResult.getData() == null)
            ((VerifyPhoneActivity) activity).getSignFailed(mViewResult != null ? ((mViewResult.getTips() != null) ? mViewResult.getTips() : "请求失败，请稍后重试~") : "请求失败，请稍后重试~");
        else
            ((VerifyPhoneActivity) activity).getSignSuccess(mViewResult.getData().toString());

    }

    /**
     * The failure message is forwarded unchanged to getSignFailed.
     */
    @Override
    public void doFail(ViewResult result, String msg) {
        ((VerifyPhoneActivity) activity).getSignFailed(msg);

    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {

    }
}
