/*
 * Handles the account-binding lookup for the bind-account screen. On success code 1 it stores the
 * returned bean in the activity and switches the layout by the bean's source value. Source 0 shows
 * the four binding rows and hides the escrow section. Any other source shows the escrow section
 * with the nickname, and sources 3 and 6 also set the escrow icon and title and hide the four
 * rows.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class BindAccountCallback3 implements ResponseCallback<OtherLoginBindBean> {
    final BindOnAccountActivity activity;

    BindAccountCallback3(BindOnAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<OtherLoginBindBean> response) {
        this.activity.hideLoading();
        // Any code other than 1 leaves both the layout and bindBean untouched. A success with a
        // null body sets bindBean to null and changes nothing on screen.
        if (response.header.code == 1) {
            this.activity.bindBean = response.body;
            if (this.activity.bindBean != null) {
                // Returning here skips the nickname and escrow setup below, so accountName is not
                // updated for source 0.
                if (this.activity.bindBean.getCompSource() == 0) {
                    this.activity.escrowLayout.setVisibility(View.GONE);
                    this.activity.findViewById(R.id.layout_bindonaccount_escrowline).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.layout_bindonaccount_charttitleli).setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.layout_bindonaccount_chartli).setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.layout_bindonaccount_lineli).setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.layout_bindonaccount_qqli).setVisibility(View.VISIBLE);
                    return;
                }
                // Reached for every nonzero source. The label is the nickname followed by a fixed
                // suffix.
                this.activity.escrowLayout.setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.layout_bindonaccount_escrowline).setVisibility(View.VISIBLE);
                this.activity.accountName = this.activity.bindBean.getNickName();
                this.activity.wechatText.setText(this.activity.bindBean.getNickName() + "-已绑定");
                if (this.activity.bindBean.getCompSource() == 3) {
                    this.activity.escrowIcon.setBackgroundResource(R.drawable.icon_wechartbind_press);
                    this.activity.escrowTitle.setText("微信");
                    this.activity.findViewById(R.id.layout_bindonaccount_charttitleli).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.layout_bindonaccount_chartli).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.layout_bindonaccount_lineli).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.layout_bindonaccount_qqli).setVisibility(View.GONE);
                } else if (this.activity.bindBean.getCompSource() == 6) {
                    this.activity.escrowIcon.setBackgroundResource(R.drawable.icon_qqbind_press);
                    this.activity.escrowTitle.setText("QQ");
                    this.activity.findViewById(R.id.layout_bindonaccount_charttitleli).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.layout_bindonaccount_chartli).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.layout_bindonaccount_lineli).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.layout_bindonaccount_qqli).setVisibility(View.GONE);
                }
            }
        }
    }
}
