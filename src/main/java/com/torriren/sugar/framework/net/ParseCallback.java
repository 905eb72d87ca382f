package com.torriren.sugar.framework.net;

import com.android.volley.VolleyError;

/**
 * Receives the raw answer of a request sent through {@link HttpClient2} without a parser.
 * Callers name the success hook onSuccess or onResponse; both are called.
 */
public interface ParseCallback {

    default void onSuccess(String response) {
    }

    default void onResponse(String response) {
    }

    void onError(VolleyError error);
}
