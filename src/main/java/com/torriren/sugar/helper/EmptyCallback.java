package com.torriren.sugar.helper;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Response callback that does nothing on response or on finish, so a request made with it has no
 * effect when it completes.
 */
final class EmptyCallback implements ResponseCallback<NoDataBean> {
    @Override
    public void onResponse(ResponseWrapper<NoDataBean> responseWrapper) {
    }

    @Override
    public void onFinish() {
    }
}
