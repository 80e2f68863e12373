/*
 * Posts a collect or buy request for an album and reports success only through PayBack, leaving
 * every view change to the caller. type chooses the endpoint and whether a type field is sent, and
 * isDone chooses that field's value. A user that is missing or not isMe gets a login dialog
 * instead of a request. A loading dialog is shown before posting and dismissed in doAfter.
 */
package com.belnorex.catsex.task;

import com.belnorex.catsex.F;
import com.belnorex.catsex.dialog.CollectDialog;
import com.belnorex.catsex.dialog.LoginDialog;
import com.belnorex.catsex.model.UserAlbumModel;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.frame.util.StringUtil;

import java.util.Map;

public class HplayerBuyTask extends BaseTask {
    public static final int TYPE_COLLECT = 1;//收藏
    public static final int TYPE_BUY = 2;//购买

    private BaseActivity activity;
    private UserAlbumModel model;
    private int type;//1：收藏 2:购买
    private boolean isDone;
    /**
     * Receives the task's type value after an ok result.
     */
    private PayBack payBack;


    public HplayerBuyTask(BaseActivity activity, int type, boolean isDone, PayBack payBack) {
        this.activity = activity;
        this.type = type;
        this.isDone = isDone;
        this.payBack = payBack;
    }

    public HplayerBuyTask setModel(UserAlbumModel model) {
        this.model = model;
        return this;
    }

    public void request(int albumId) {

        // Without a logged-in user who isMe, only the login dialog is shown and nothing is posted.
        if (F.user() == null || !F.user().isMe()) {
            //去登录
            new LoginDialog(activity).builder().show();
            return;
        }

        putParam(BaseService.commonParam());

        activity.showLoadingDialog(activity);

        Map<String, String> map = BaseService.commonReq();
        map.put("userId", "" + F.user().getUserId());
        map.put("albumId", "" + albumId);

        // Only collect requests carry type: 2 when isDone is true, 1 otherwise.
        if (type != TYPE_BUY)
            map.put("type", isDone ? String.valueOf(2) : String.valueOf(1));

        putParam("req", JsonUtil.Object2Json(map));
        request(OkHttpUtils.post());

    }

    @Override
    public String getUrl() {

        String url;
        // Type 1 posts to ALBUM_COLLECT. Type 2 and any other value post to ALBUM_BUY.
        switch (type) {
            case TYPE_COLLECT:
                url = BaseService.ALBUM_COLLECT;
                break;
            case TYPE_BUY:
                url = BaseService.ALBUM_BUY;
                break;
            default:
                url = BaseService.ALBUM_BUY;
                break;
        }

        return url;
    }

    @Override
    public void doSuccess(ViewResult mViewResult, String tips) throws Exception {

        if (mViewResult.isOk()) {
            // The callback gets this task's own type, for example 2 after a successful buy.
            payBack.PayBack(type);
        }

        // Runs even when isOk() is false, as long as tips is non-blank, and shows the result's own
        // tips.
        if (StringUtil.isNotBlank(tips))
            activity.showShortToast(mViewResult.getTips());
    }


    @Override
    public void doFail(ViewResult result, String msg) {
        // A failure message containing 不是会员 opens the VIP dialog, and any other message is
        // toasted.
        if (msg.contains("不是会员")){
            new CollectDialog(activity).setContent("您还不是VIP\n成为VIP可以享受更多福利哦!").builder(1).show();
        }else{
            activity.showShortToast(msg);
        }
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    @Override
    public Object getEntity() {
        return null;
    }

    //结果回调
    public interface PayBack {

        /**
         * Called once per ok result, with TYPE_COLLECT or TYPE_BUY as payType.
         */
        void PayBack(int payType);
    }

}
