/*
 * Logs in with a phone number and MD5-hashed password, or with a third-party wechat or qq id, and
 * passes the returned user to LoginActivity. request stores userDo so that doFail can hand the
 * same object to goThridRegister when the failure result is flagged isRegister. doAfter dismisses
 * the activity's progress dialog, which this task does not show itself.
 */
package com.belnorex.catsex.task;

import com.belnorex.catsex.activity.LoginActivity;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.dao.UserDo;
import com.belnorex.frame.model.UserModel;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.frame.util.encrypt.MD5;

import java.util.Map;

public class LoginTask extends BaseTask {

    private LoginActivity activity;
    private UserDo userDo;
    private boolean isThridLogin;

    public LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    public void request(boolean isThridLogin, UserDo userDo) {
        this.isThridLogin = isThridLogin;
        this.userDo = userDo;
        Map<String, String> map = BaseService.commonReq();
        if(isThridLogin){
            // A non-null, non-empty wechat id takes priority. Otherwise qq is sent as it is, even
            // when it is null.
            if(userDo.getWechat() != null && !userDo.getWechat().equals("")){
                map.put("wechat", userDo.getWechat());
            }else{
                map.put("qq", userDo.getQq());
            }
        }else{
            map.put("phone", userDo.getPhone());
            // Only the md5Password hash of the password enters the request body.
            map.put("passwd", MD5.md5Password(userDo.getPassword()));
        }
        putParam("req", JsonUtil.Object2Json(map));
        request(OkHttpUtils.post());

    }

    @Override
    public String getUrl() {
        return BaseService.LOGIN;
    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) throws  Exception{
        // A non-null result must carry data, because its toString() is parsed into UserModel. A
        // null result only toasts tips.
        if(result != null) {
            UserModel userModel = JsonUtil.Json2T(result.getData().toString(), UserModel.class);
            activity.setUserInfo(userModel);
        }else{
            activity.showShortToast(tips);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        // An isRegister failure sends the user to the third-party registration flow, with the
        // UserDo saved by request.
        if(result != null && result.isRegister()){
            activity.goThridRegister(userDo);
        }else{
            activity.showShortToast(msg);
        }
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {
       activity.dismissProgressDialog();
    }
}
