/*
 * Subclasses set params with putParam, then call request with a form builder. The params are added
 * to the form, the form is posted with OkHttp, and the reply is parsed into a ViewResult. The
 * answer is posted to the main thread, where it ends in doSuccess or doFail, and doAfter always
 * follows.
 */
package com.belnorex.frame.net;

import android.os.Handler;
import android.os.Looper;

import com.belnorex.frame.base.BaseService;
import com.belnorex.frame.net.okhttp.OkHttpUtils;
import com.belnorex.frame.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** One form POST to BaseService.baseUrl + getUrl(); the answer comes back on the main thread. */
public abstract class BaseTask {
    /**
     * Built with the main looper, so answers move from OkHttp's worker thread to the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * A later put of the same key overwrites the earlier value.
     */
    private final Map<String, String> params = new HashMap<>();

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putParam(Map<String, String> map) {
        params.putAll(map);
    }

    public void request(FormBody.Builder form) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(BaseService.baseUrl + getUrl()).post(form.build()).build();
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null, "网络连接失败，请稍后重试~");
            }

            @Override
            public void onResponse(Call call, Response response) {
                ViewResult result = null;
                // The HTTP status is not checked: a 404 with an empty body fails the parse and,
                // like an unreadable body, leaves result null, which gives the generic message.
                try (Response body = response) {
                    result = new ViewResult(body.body().string());
                } catch (IOException | RuntimeException e) {
                    LogUtil.d("" + e);
                }
                answer(result, "请求失败，请稍后重试~");
            }
        });
    }

    private void answer(ViewResult result, String error) {
        MAIN.post(() -> {
            try {
                if (result == null) {
                    doFail(null, error);
                } else if (result.isOk()) {
                    doSuccess(result, result.getTips());
                } else {
                    doFail(result, result.getTips());
                }
            } catch (Exception e) {
                LogUtil.d("" + e);
                doFail(result, error);
            } finally {
                // Runs after every answer; AppTest sees the loading dialog closed after each of
                // its four failing logins.
                doAfter();
            }
        });
    }

    public abstract String getUrl();

    public abstract Object getEntity();

    public abstract void doSuccess(ViewResult result, String tips) throws Exception;

    public abstract void doFail(ViewResult result, String msg);

    public abstract void doLogin();

    public abstract void doAfter();
}
