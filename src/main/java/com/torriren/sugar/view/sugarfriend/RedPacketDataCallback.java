/*
 * Handles the red packet answer for a group buy shared from the article page. A header code of 1
 * with data shows the red packet popup through the activity's shareHelper; any other answer shows
 * the header message. The popup's button opens the group buy detail through
 * startActivityThrottled.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.bean.sugarfriend.GrouppurchaseSendRedParDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.view.shopping.ShoppingGroupPurchaseDetailActivity;

/**
 * The red packet of a shared group buy: shown in the red packet popup, whose button opens the
 * group buy.
 */
class RedPacketDataCallback implements ResponseCallback<GrouppurchaseSendRedParDataBean> {
    final SFCInformationActivity activity;

    RedPacketDataCallback(SFCInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseWrapper<GrouppurchaseSendRedParDataBean> response) {
        if (response.header.code == 1 && response.data != null) {
            activity.shareHelper.showRedParPopup(activity.getWindow().getDecorView(), response.data,
                    new PopupHelper.RedParCallback() {
                        @Override
                        public void onRedParOk() {
                            Intent intent = new Intent(activity, ShoppingGroupPurchaseDetailActivity.class);
                            // The group id is read from the activity's uploadLinkBean when the
                            // button is pressed, not when the answer arrived, so it follows
                            // whatever that bean holds at tap time. orderFrom is 1.
                            intent.putExtra("groupBuyId", activity.uploadLinkBean.getGroupId());
                            intent.putExtra("orderFrom", 1);
                            activity.startActivityThrottled(intent);
                        }
                    });
        } else {
            activity.showToast(response.header.message);
        }
    }
}
