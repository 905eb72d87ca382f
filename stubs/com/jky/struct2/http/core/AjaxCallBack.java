// Stand-in for the jky struct2 library (com.jky.struct2.http.core.AjaxCallBack): the answer of a
// FinalHttp request.
package com.jky.struct2.http.core;

import com.jky.struct2.http.entityhandle.HttpExceptionResult;

public abstract class AjaxCallBack<T> {
    public void onSuccess(T result) {
    }

    /** which: the request's code; result: what went wrong. */
    public void onFailure(int which, HttpExceptionResult result) {
    }
}
