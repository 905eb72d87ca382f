package com.torriren.sugar.framework.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torriren.sugar.framework.util.Logger;

import org.json.JSONObject;

/**
 * One request of {@link HttpClient2} and the parser of its answer. The server answers
 * {"code":1,"msg":"...","data":...}; the subclass turns the "data" part into the bean in
 * {@link #parseResponse}, and the callback gets it in a {@link ResponseWrapper}.
 */
public abstract class BaseRequest implements Response.Listener<String>, Response.ErrorListener {
    protected Context context;
    protected ResponseCallback callback;
    protected boolean showLoadingView;
    protected boolean closeActivity;
    protected boolean useCache;
    protected boolean autoDestroy;

    public BaseRequest(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public BaseRequest(Context context, ResponseCallback callback, boolean showLoadingView) {
        this(context, callback);
        this.showLoadingView = showLoadingView;
    }

    public BaseRequest(Context context, ResponseCallback callback, boolean showLoadingView,
                       boolean closeActivity, boolean useCache, boolean autoDestroy) {
        this(context, callback, showLoadingView);
        this.closeActivity = closeActivity;
        this.useCache = useCache;
        this.autoDestroy = autoDestroy;
    }

    /**
     * Turns the "data" part of the answer (as text) into the object handed on as data.
     */
    public abstract Object parseResponse(String data);

    /** Calls the start hook of the callback, under each of its names. */
    @SuppressWarnings("unchecked")
    void onStart() {
        if (callback == null) {
            return;
        }
        callback.onStart();
        callback.onRequestStart();
        callback.onLoadStart();
        callback.showProgress();
        callback.onFinish();
        callback.onError();
        callback.onFailure();
        callback.onFailed();
        callback.onRequestError();
        callback.onComplete();
    }

    @Override
    public void onResponse(String response) {
        ResponseStatus status = new ResponseStatus();
        status.success = true;
        Object data = null;
        String rawData = response;
        try {
            JSONObject json = new JSONObject(response);
            status.code = json.optInt("code", -1);
            status.message = json.optString("msg", "");
            status.url = json.optString("url", "");
            rawData = json.isNull("data") ? null : json.optString("data");
        } catch (Exception e) {
            // Not an envelope: the whole text is the data part.
            Logger.error("BaseRequest", "answer is not a JSON object: " + e.getMessage());
        }
        status.rawData = rawData;
        status.body = rawData;
        try {
            data = parseResponse(rawData);
        } catch (Exception e) {
            Logger.error("BaseRequest", "parse failed: " + e);
        }
        deliver(new ResponseWrapper<Object>(status, data));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ResponseStatus status = new ResponseStatus();
        status.success = false;
        status.code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -2;
        status.message = "网络请求失败";
        Logger.error("BaseRequest", "request failed: " + error);
        deliver(new ResponseWrapper<Object>(status, null));
    }

    /** Calls the result hook of the callback, under each of its names. */
    @SuppressWarnings("unchecked")
    private void deliver(ResponseWrapper wrapper) {
        if (callback == null) {
            return;
        }
        callback.onResponse(wrapper);
        callback.onResult(wrapper);
        callback.onComplete(wrapper);
        callback.onSuccess(wrapper);
        callback.onLoadResult(wrapper);
        callback.onLoadSuccess(wrapper);
        callback.onLoaded(wrapper);
        callback.handleResponse(wrapper);
        callback.onRequestFinish(wrapper);
        callback.onRequestResult(wrapper);
        callback.onFinish(wrapper);
    }
}
