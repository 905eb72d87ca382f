/*
 * Receives the information class list for BSKSugarHomeBottomFragment and hands it to
 * showInformation when the response is usable. onStart does nothing.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.bean.information.InformationClassBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class HomeInformationCallback implements ResponseCallback<List<InformationClassBean>> {
    final BSKSugarHomeBottomFragment fragment;

    HomeInformationCallback(BSKSugarHomeBottomFragment bSKSugarHomeBottomFragment) {
        this.fragment = bSKSugarHomeBottomFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(ResponseWrapper<List<InformationClassBean>> responseWrapper) {
        // Only status code 1 with non-null data is shown. Any exception thrown while showing is
        // printed and swallowed, so the callback returns normally.
        if (responseWrapper.status.code == 1) {
            try {
                if (responseWrapper.data != null) {
                    this.fragment.showInformation(responseWrapper.data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
