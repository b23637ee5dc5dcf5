/*
 * Sends GET and POST requests through one shared static AsyncHttpClient. Before each call it adds
 * a sessionId parameter and turns relative paths into full URLs on the base server. Responses go
 * to the caller's handler, typically a BaseAsyncHttpResponseHandler subclass.
 */
package com.zenvobex.mobile.common.http;

import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.app.CommonIPPort;
import com.zenvobex.mobile.common.log.FpiLogger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求类
 */
public class FpiAsyncHttpClient {

    private static final String TAG = "FpiAsyncHttpClient";


    /**
     * One client instance is shared by every request in the process.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * get请求
     *
     * @param url             url  url包括后面的参数
     * @param params          请求参数
     * @param responseHandler 返回调用者指定处理handler
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 在params中添加sessionId
        if (params != null) {
            // The test check looks at the url before getAbsoluteUrl runs, so a relative path such
            // as "aqi/list" never matches and sends the user's session id. When params is null, no
            // sessionId is added at all.
            if (url.startsWith("http://")&&url.contains("aqi")) {
                params.put("sessionId", "TEST_SESSION_ID");
            } else {
                // The session id is read from the shared user at call time;
                // BaseAsyncHttpResponseHandler clears it to an empty string when the server
                // reports an expired session.
                params.put("sessionId", CommonBaseApplication.mCommonUser.getSessionId());
            }
        }
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * post请求
     *
     * @param url             url  url包括后面的参数
     * @param params          请求参数
     * @param responseHandler 返回调用者指定处理handler
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 在params中添加sessionId
        if (params != null) {
            // Same sessionId rule as in get.
            if (url.startsWith("http://")&&url.contains("aqi")) {
                params.put("sessionId", "TEST_SESSION_ID");
            } else {
                params.put("sessionId", CommonBaseApplication.mCommonUser.getSessionId());
            }
        }

        client.post(getAbsoluteUrl(url), params, responseHandler);
    }


    private static String getAbsoluteUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = CommonIPPort.BASE_SERVER + url;
        }
        FpiLogger.i(TAG, url);
        return url;
    }


}
