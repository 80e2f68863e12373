/*
 * One OkHttpClient shared by all tasks, and a fresh form builder for each request.
 */
package com.belnorex.frame.net.okhttp;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    /** An empty form, for BaseTask.request to fill and post. */
    public static FormBody.Builder post() {
        return new FormBody.Builder();
    }
}
