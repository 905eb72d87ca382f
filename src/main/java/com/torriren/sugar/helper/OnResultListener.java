/*
 * Callback delivering a result object, result code, total count and message.
 */
package com.torriren.sugar.helper;

public interface OnResultListener {
    void onResult(Object object, int resultCode, int totalCount, String message);
}
