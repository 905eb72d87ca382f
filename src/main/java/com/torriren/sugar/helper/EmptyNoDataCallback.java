/*
 * A response callback for NoDataBean requests that ignores both the start notification and the
 * response, so a request can be sent with no follow-up handling.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

final class EmptyNoDataCallback implements ResponseCallback<NoDataBean> {
    @Override
    public void onStart() {
        //do nothing
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> data) {
        //do nothing
    }
}
