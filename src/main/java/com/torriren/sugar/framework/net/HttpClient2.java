package com.torriren.sugar.framework.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.torriren.sugar.framework.util.Logger;

import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the app's requests (Volley) and hands the answers, on the main thread, to a
 * {@link BaseRequest} or a {@link ParseCallback}.
 * <p>
 * Every server address of the app goes through {@link #resolveUrl}: when the system property
 * {@code sugar.server} is set (e.g. {@code http://127.0.0.1:8080}), it replaces the scheme and host
 * of each URL; unset, the URLs stand as the code wrote them.
 */
public class HttpClient2 {
    /** The one setting that points every request at another server. */
    public static final String SERVER_PROPERTY = "sugar.server";

    private static HttpClient2 instance;

    private final RequestQueue queue;

    private HttpClient2() {
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
    }

    public static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    /**
     * Replaces scheme and host (with port) of url by the {@code sugar.server} setting, if set.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "" : url.substring(path);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    /** Posts params as a form and parses the answer with request. */
    public void post(String url, RequestParams params, BaseRequest request) {
        request.onStart();
        send(Request.Method.POST, url, params, request, request);
    }

    /** Gets url with params as query string and parses the answer with request. */
    public void get(String url, RequestParams params, BaseRequest request) {
        request.onStart();
        send(Request.Method.GET, url, params, request, request);
    }

    /** Posts params as a form and hands the raw answer to callback. */
    public void post(String url, RequestParams params, ParseCallback callback) {
        send(Request.Method.POST, url, params, new RawListener(callback), new RawListener(callback));
    }

    /** Gets url (with params as query string, if any) and hands the raw answer to callback. */
    public void request(String url, RequestParams params, ParseCallback callback) {
        send(Request.Method.GET, url, params, new RawListener(callback), new RawListener(callback));
    }

    private void send(int method, String url, RequestParams params, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        String target = resolveUrl(url);
        if (method == Request.Method.GET && params != null && params.getParams().size() > 0) {
            target = target + (target.contains("?") ? "&" : "?") + params.toString();
        }
        Logger.info("HttpClient2", (method == Request.Method.GET ? "GET " : "POST ") + target);
        FormRequest request = new FormRequest(method, target, method == Request.Method.POST ? params : null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        queue.add(request);
    }

    /** A request with form parameters whose answer is read as text (UTF-8 unless the server says). */
    private static class FormRequest extends Request<String> {
        private final RequestParams params;
        private final Response.Listener<String> listener;

        FormRequest(int method, String url, RequestParams params, Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() {
            Map<String, String> map = new LinkedHashMap<String, String>();
            if (params != null) {
                for (BasicNameValuePair pair : params.getParams()) {
                    map.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                }
            }
            return map;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String text;
            try {
                text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                text = new String(response.data);
            }
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            listener.onResponse(response);
        }
    }

    /** Hands a raw answer or a failure to a ParseCallback, under both names of its success hook. */
    private static class RawListener implements Response.Listener<String>, Response.ErrorListener {
        private final ParseCallback callback;

        RawListener(ParseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(String response) {
            callback.onSuccess(response);
            callback.onResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(error);
        }
    }
}
