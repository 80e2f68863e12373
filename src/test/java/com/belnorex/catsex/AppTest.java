/*
 * Runs the app's screens under Robolectric against a MockWebServer whose dispatcher answers each
 * path from replies and records in forms the last form posted to it. Each test fills replies,
 * starts a screen and clicks, then uses waitFor to pump the main looper until BaseTask's posted
 * answers arrive; req decodes what the app sent. startServer points baseUrl at the server and
 * resets F, since its static state outlives a test.
 */
package com.belnorex.catsex;

import static com.belnorex.frame.base.BaseService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnorex.catsex.activity.*;
import com.belnorex.catsex.task.HplayerAlbumCTask;
import com.belnorex.frame.model.UserModel;
import com.belnorex.frame.util.encrypt.MD5;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;

/** Each feature through the app's own screens and tasks, against a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final MockWebServer server = new MockWebServer();
    /** path -> reply; other paths get a 404 with no body. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Maps a path to the url-encoded body of the last request to it; a later request to the same
     * path replaces it.
     */
    private final Map<String, String> forms = new ConcurrentHashMap<>();
    /**
     * The screen last started by start, which text, click and assertStarted act on.
     */
    private Activity activity;

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash so keys match BaseService's relative paths such as
                // user/login.
                String path = request.getPath().substring(1);
                forms.put(path, request.getBody().readUtf8());
                String reply = replies.get(path);
                // With no body, the 404 fails ViewResult's parse, so the app takes its failure
                // path.
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
            }
        });
        server.start();
        baseUrl = server.url("/").toString();
        // F is static, so a user or an open switch from an earlier test would otherwise leak into
        // this one.
        F.setUser(null);
        F.setGreenOpen(false);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    private static String ok(String data) {
        // The single-quoted JSON is accepted by the fastjson parse in ViewResult; data is pasted
        // in raw, so ok(null) gives null data and ok("'x'") gives a string.
        return "{'ok':true,'tips':'','data':" + data + "}";
    }

    private static String fail(String tips) {
        return "{'ok':false,'tips':'" + tips + "'}";
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms make the five seconds, and idling the looper runs the answers
        // BaseTask posted to it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The req JSON of the last request to the path. */
    private JSONObject req(String path) {
        // The body is form-encoded, so putting it as a query on a dummy url lets HttpUrl decode
        // it; the app's payload is the JSON in its req field.
        return JSON.parseObject(HttpUrl.get("http://form/?" + forms.get(path)).queryParameter("req"));
    }

    private void start(Class<? extends Activity> screen, Intent intent) {
        // setup runs create, start and resume, so the requests sent from onCreate are already on
        // their way.
        activity = Robolectric.buildActivity(screen, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Intent assertStarted(Class<? extends Activity> screen) throws InterruptedException {
        // peek leaves the intent queued so the next line can take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void startKeepsReviewSwitchRetriesChannelsThenRefreshesAndLoadsMoreAlbums() throws Exception {
        replies.put(GREEN_SWITCH, ok("true"));
        // The tags fail first, so the retry through the fail view is exercised.
        replies.put(HOME_TAG_ALBUM, fail("出错"));
        replies.put(HOME_LIST_ALBUM, ok("[{'albumId':5,'title':'橘猫'}]"));
        start(MainActivity.class, null);
        View failView = activity.findViewById(R.id.load_fail);
        // The two answers may arrive in either order: the tag failure shows the fail view and the
        // switch answer sets F.
        waitFor(() -> failView.isShown() && F.isGreenOpen());
        // The switch request carries the versionCode and the channel in its req JSON.
        assertEquals("1 official", req(GREEN_SWITCH).getString("version") + " " + req(GREEN_SWITCH).getString("channel"));

        replies.put(HOME_TAG_ALBUM, ok("[{'tagId':1,'name':'萌宠'},{'tagId':2,'name':'风景'}]"));
        // requestTags hides the fail view and asks again, now getting two tags.
        failView.performClick();
        ViewGroup tags = activity.findViewById(R.id.tag_list);
        ViewGroup rows = activity.findViewById(R.id.album_list);
        waitFor(() -> rows.getChildCount() == 1 && !failView.isShown());
        assertEquals("风景", ((TextView) tags.getChildAt(1)).getText());
        // The first tag is loaded on its own; Map.equals needs exactly these keys, each with a
        // string value.
        assertEquals(Map.of("page", "1", "size", "10", "tagId", "1", "type", "1"), req(HOME_LIST_ALBUM));

        // more asks for page 2 and requestMore appends, making two rows.
        click(R.id.more);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("2", req(HOME_LIST_ALBUM).getString("page"));
        tags.getChildAt(1).performClick();
        // A tag click refreshes from page 1, which clears the list back to one row.
        waitFor(() -> "2".equals(req(HOME_LIST_ALBUM).getString("tagId")) && rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // Rows built by addAlbumRows put the album id in the intent.
        assertEquals(5, assertStarted(HPlayerActivity.class).getIntExtra(HPlayerActivity.ALBUM_ID, 0));
    }

    /** Opens album 9 and waits until it is shown. */
    private void openAlbum() throws InterruptedException {
        // putIfAbsent keeps any reply the test set before calling.
        replies.putIfAbsent(ALBUM_BROWSE, album(false, false));
        start(HPlayerActivity.class, new Intent().putExtra(HPlayerActivity.ALBUM_ID, 9));
        waitFor(() -> text(R.id.title).length() > 0);
    }

    private static String album(boolean collect, boolean buy) {
        // An album by user 3 with two urls, so the player shows u0 at position 0.
        return ok("{'userId':3,'title':'橘猫','urls':['u0','u1'],'collect':" + collect + ",'buy':" + buy + "}");
    }

    private static void signIn() {
        // Sets the user directly instead of signing in through LoginActivity.
        F.setUser(JSON.parseObject("{'userId':7,'token':'t','me':true}", UserModel.class));
    }

    @Test
    public void albumWithRecommendedAndAuthorsAlbumsAndNoBuyInReview() throws Exception {
        // Set before openAlbum because HPlayerActivity reads the switch only in onCreate.
        F.setGreenOpen(true);
        replies.put(ALBUM_BROWSE, album(true, false));
        replies.put(ALBUM_RECOMMEND, ok("[{'albumId':2,'title':'三花'}]"));
        replies.put(USER_ALBUM_LIST, ok("[{'albumId':3,'title':'黑猫'},{'albumId':4,'title':'布偶'}]"));
        openAlbum();
        assertEquals("橘猫 u0 已收藏", text(R.id.title) + " " + text(R.id.url) + " " + text(R.id.collect));
        // The switch is open, so buy is GONE.
        assertFalse(activity.findViewById(R.id.buy).isShown());
        ViewGroup recommend = activity.findViewById(R.id.recommend);
        ViewGroup atten = activity.findViewById(R.id.atten);
        // The recommend and atten lists load through their own requests, so both counts are
        // awaited.
        waitFor(() -> recommend.getChildCount() == 1 && atten.getChildCount() == 2);
        assertEquals("9", req(ALBUM_RECOMMEND).getString("albumId"));
        // Signed out, so fromUserId is 0; toUserId is the album's userId.
        assertEquals(Map.of("fromUserId", "0", "toUserId", "3", "page", "1"), req(USER_ALBUM_LIST));
    }

    @Test
    public void collectAsksToSignInThenCollectsAndUncollects() throws Exception {
        openAlbum();
        // While signed out, the click shows a dialog instead of sending a request, and the
        // dialog's positive button opens LoginActivity.
        click(R.id.collect);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertStarted(LoginActivity.class);
        // No collect form reached the server.
        assertFalse(forms.containsKey(ALBUM_COLLECT));

        // The reply has no data, yet the collect label still flips.
        replies.put(ALBUM_COLLECT, "{'ok':true,'tips':'收藏成功'}");
        signIn();
        click(R.id.collect);
        waitFor(() -> text(R.id.collect).equals("已收藏"));
        // type 1 collects, and the toast shows the reply's tips.
        assertEquals(Map.of("albumId", "9", "userId", "7", "type", "1"), req(ALBUM_COLLECT));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The model now reads as collected, so this click sends type 2 and the label returns to
        // 收藏.
        click(R.id.collect);
        waitFor(() -> text(R.id.collect).equals("收藏"));
        assertEquals("2", req(ALBUM_COLLECT).getString("type"));
    }

    @Test
    public void buyByNonMemberOpensVipDialogThenBuyReloadsAndCollectTaskMarksBought() throws Exception {
        // A buy failure with these tips makes the app show a dialog instead of a toast.
        replies.put(ALBUM_BUY, fail("您还不是会员"));
        signIn();
        openAlbum();
        click(R.id.buy);
        waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("您还不是VIP"));

        // Buy now succeeds and the reload returns the album as bought, so PayBack's refetch shows
        // 已购买.
        replies.put(ALBUM_BUY, ok(null));
        replies.put(ALBUM_BROWSE, album(false, true));
        click(R.id.buy);
        waitFor(() -> text(R.id.buy).equals("已购买"));
        // The buy form sends the album and the signed-in user's id 7.
        assertEquals(Map.of("albumId", "9", "userId", "7"), req(ALBUM_BUY));

        TextView label = new TextView(activity);
        // Runs the task on a bare label to check the TYPE_BUY path on its own.
        new HplayerAlbumCTask((HPlayerActivity) activity, HplayerAlbumCTask.TYPE_BUY, label, false).request(9);
        // The task sets both the text and a Boolean TRUE tag on the label.
        waitFor(() -> label.getText().equals("已购买") && Boolean.TRUE.equals(label.getTag()));
    }

    private void fill(Class<? extends Activity> screen) {
        start(screen, null);
        ((EditText) activity.findViewById(R.id.phone)).setText("13800138000");
        if (screen == LoginActivity.class) {
            ((EditText) activity.findViewById(R.id.password)).setText("123456");
        }
    }

    /** Also BaseTask's rules: each answer reaches doSuccess or doFail, then doAfter (the dialog closes). */
    @Test
    public void phoneLoginFailuresThenKeepsUserAndCloses() throws Exception {
        // Each pair is a reply and the toast it must give: ok(null) fails inside doSuccess, a
        // failure shows its tips, and the HTML and the dead port give the two fixed messages.
        String[][] answers = {{ok(null), "请求失败，请稍后重试~"}, {fail("密码错误"), "密码错误"},
                {"<html>", "请求失败，请稍后重试~"}, {null, "网络连接失败，请稍后重试~"}};
        fill(LoginActivity.class);
        for (String[] answer : answers) {
            // "" + turns the null entry into the text null, which is never served because baseUrl
            // points elsewhere for that round.
            replies.put(LOGIN, "" + answer[0]);
            // Points at port 1 on the local host, so the call fails to connect and onFailure runs.
            baseUrl = answer[0] == null ? "http://127.0.0.1:1/" : server.url("/").toString();
            click(R.id.login);
            // Waits for both the toast and doAfter closing the loading dialog.
            waitFor(() -> answer[1].equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        }
        // No failure stored a user or closed the screen.
        assertTrue(F.user() == null && !activity.isFinishing());

        baseUrl = server.url("/").toString();
        replies.put(LOGIN, ok("{'userId':1,'token':'tk','me':true}"));
        click(R.id.login);
        // setUserInfo stores the user and finishes the screen.
        waitFor(() -> F.user() != null);
        assertTrue(F.user().getUserId() == 1 && activity.isFinishing());
        // The password is not sent as typed; passwd must equal this fixed hex digest.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", req(LOGIN).getString("passwd"));
    }

    @Test
    public void unknownWechatIdGoesToVerifyPhone() throws Exception {
        // register true marks an id the server does not know.
        replies.put(LOGIN, "{'ok':false,'tips':'请先绑定手机号','register':true}");
        start(LoginActivity.class, new Intent().putExtra(LoginActivity.WECHAT, "wx9"));
        // The third-party sign-in starts in onCreate, so no click is needed, and the WeChat id
        // goes on to VerifyPhoneActivity.
        assertEquals("wx9", assertStarted(VerifyPhoneActivity.class).getStringExtra(LoginActivity.WECHAT));
        assertEquals("wx9", req(LOGIN).getString("wechat"));
    }

    @Test
    public void verificationCodeFailureThenSignedRequestAnswered() throws Exception {
        // getSignFailed shows the tips as a toast.
        replies.put(VERIFY_SIGN, fail("签名错误"));
        fill(VerifyPhoneActivity.class);
        click(R.id.get_sign);
        waitForToast("签名错误");

        // data is a string here, and it is shown as the success toast.
        replies.put(VERIFY_SIGN, ok("'验证码已发送'"));
        click(R.id.get_sign);
        waitForToast("验证码已发送");
        JSONObject req = req(VERIFY_SIGN);
        // Rebuilds the sign from the randStr and time the request sent, the filled phone and the
        // country code 86.
        String signed = MD5.getSign("13800138000", req.getString("randStr"), req.getLong("time"), 86);
        // The sign sent is the uppercase MD5 hex of getSign's text.
        assertEquals(MD5.getMessageDigest(signed.getBytes()).toUpperCase(), req.getString("sign"));
    }
}
