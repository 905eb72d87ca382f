/*
 * Wraps one AsyncHttpClient with a 30-second timeout and cookies kept in a PersistentCookieStore.
 * It passes every URL through HttpClient2.resolveUrl and the context to each request. post also
 * logs the URL with its parameters when params is non-null.
 */
package com.torriren.sugar.net;

import android.content.Context;

import com.torriren.sugar.framework.net.HttpClient2;
import com.torriren.sugar.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

public class NetHttpClient {
    /**
     * In seconds; it is read only in the constructor, so changing it affects only clients created
     * afterwards.
     */
    public static int TIMEOUT_SECOND = 30;
    private AsyncHttpClient asyncHttpClient;
    private Context context;

    public NetHttpClient(Context context) {
        this.context = context;
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(TIMEOUT_SECOND * 1000);
        asyncHttpClient.setCookieStore(new PersistentCookieStore(context));
    }

    public <T> void post(String url, RequestParams params, MAsyncHttpResponseHandler<T> responseHandler) {
        if (params != null) {
            LogUtil.d("post:", url + "?" + params.toString());
        }
        asyncHttpClient.post(context, HttpClient2.resolveUrl(url), params, responseHandler);
    }

    public <T> void get(String url, RequestParams params, MAsyncHttpResponseHandler<T> response) {
        asyncHttpClient.get(context, HttpClient2.resolveUrl(url), params, response);
    }


}
