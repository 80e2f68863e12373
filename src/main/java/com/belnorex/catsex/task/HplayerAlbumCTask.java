/*
 * Collects or buys an album for the logged-in user, then updates a button TextView to match. The
 * type fixed at construction picks the endpoint in getUrl and the UI branch in doSuccess. isDone
 * means the action is already in effect, so a success flips the button to the opposite state.
 * request shows a login dialog and sends nothing unless the current user exists and isMe. It shows
 * a loading dialog that doAfter dismisses.
 */
package com.belnorex.catsex.task;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.belnorex.catsex.F;
import com.belnorex.catsex.R;
import com.belnorex.catsex.activity.HPlayerActivity;
import com.belnorex.catsex.dialog.CollectDialog;
import com.belnorex.catsex.dialog.LoginDialog;
import com.belnorex.catsex.model.UserAlbumModel;
import com.belnorex.frame.util.StringUtil;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.JsonUtil;

import java.util.Map;

public class HplayerAlbumCTask extends BaseTask {
    public static final int TYPE_COLLECT = 1;//收藏
    public static final int TYPE_BUY = 2;//购买

    private BaseActivity activity;
    private UserAlbumModel model;
    private int type;//1：收藏 2:购买
    /**
     * True when the album is already collected or bought. It selects type 2 in the request and the
     * un-done label, icon and background on success.
     */
    private boolean isDone;
    /**
     * The button whose text, tag, icon, background and, for buys, click listener are rewritten on
     * success.
     */
    private TextView v;

    public HplayerAlbumCTask(BaseActivity activity, int type, TextView v, boolean isDone) {
        this.activity = activity;
        this.type = type;
        this.isDone = isDone;
        this.v = v;
    }

    public HplayerAlbumCTask setModel(UserAlbumModel model) {
        this.model = model;
        return this;
    }

    public void request(int albumId) {

        // A null user, or one whose isMe() is false, gets the login dialog and no request.
        if (F.user() == null || !F.user().isMe()) {
            //去登录
            new LoginDialog(activity).builder().show();
            return;
        }

        putParam(BaseService.commonParam());

        // This dialog is closed in doAfter.
        activity.showLoadingDialog(activity);

        Map<String, String> map = BaseService.commonReq();
        map.put("userId", "" + F.user().getUserId());
        map.put("albumId", "" + albumId);

        // Only collect requests carry type: 2 when isDone is true, 1 when it is false. Buy requests
        // send no type.
        if (type != TYPE_BUY)
            map.put("type", isDone ? String.valueOf(2) : String.valueOf(1));

        putParam("req", JsonUtil.Object2Json(map));
        request(OkHttpUtils.post());

    }

    @Override
    public String getUrl() {

        String url;
        // Any type other than 1 or 2 also posts to ALBUM_BUY.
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

        // The new label depends on isDone as set in the constructor: true gives 收藏 or 购买, false gives
        // 已收藏 or 已购买. isDone never changes here.
        if (mViewResult.isOk()) {
            // This is the fallback background, kept when type matches neither branch below.
            int background = R.drawable.btn_video_buy_h;
            if (type == TYPE_COLLECT) {
                v.setText(isDone ? "收藏" : "已收藏");

                // model must have been set through setModel before a collect succeeds. The tag
                // then holds the model with its collect flag set to !isDone.
                model.setCollect(!isDone);
                v.setTag(model);
                background=isDone?R.drawable.bg_video_collect_p:R.drawable.btn_video_buy_h;
                // For example, with isDone true the collect button gets icon_video_dleft_collect_p
                // and bg_video_collect_p. With isDone false it gets icon_video_dleft_collect and
                // btn_video_buy_h.
                Drawable drawable = activity.getResources().getDrawable(isDone?R.drawable.icon_video_dleft_collect_p:R.drawable.icon_video_dleft_collect);
                // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set
                // to its minimum size first or it would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                v.setCompoundDrawables(drawable, null, null, null);
            } else if (type == TYPE_BUY) {
                v.setText(isDone ? "购买" : "已购买");
                // The click listener is removed so the buy button cannot start another purchase.
                v.setOnClickListener(null);
                background=isDone?R.drawable.bg_video_buy_p:R.drawable.btn_video_buy_h;
                Drawable drawable = activity.getResources().getDrawable(isDone?R.drawable.icon_video_dleft_money_p:R.drawable.icon_video_dleft_money);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                v.setCompoundDrawables(drawable, null, null, null);

                // After a buy, the player screen reloads its video through requestVideo. Only an
                // HPlayerActivity host gets this call.
                if (activity instanceof HPlayerActivity)
                    ((HPlayerActivity) activity).requestVideo(true, 0);

                // After a buy, the tag holds !isDone as a Boolean rather than the model.
                v.setTag(!isDone);

            }
            v.setBackgroundResource(background);
        }

        // This toast runs whether or not isOk() passed, whenever tips is non-blank, but it shows
        // mViewResult.getTips().
        if (StringUtil.isNotBlank(tips))
            activity.showShortToast(mViewResult.getTips());
    }


    @Override
    public void doFail(ViewResult result, String msg) {
        // A message containing 不是会员 opens the VIP dialog instead of a toast. msg must be non-null
        // here.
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
}
