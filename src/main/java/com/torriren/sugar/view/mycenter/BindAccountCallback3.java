package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Shows the third-party binding state from compSource. 0 hides the bound-account row and shows the
 * binding options. 3 and 6 show the bound account as WeChat or QQ and hide the options.
 */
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
        if (response.header.code == 1) {
            // bindBean is replaced even when the body is null.
            this.activity.bindBean = response.body;
            // A null body or a code other than 1 leaves every row as it was.
            if (this.activity.bindBean != null) {
                if (this.activity.bindBean.getCompSource() == 0) {
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE.
                    this.activity.escrowLayout.setVisibility(8);
                    this.activity.findViewById(R.id.layout_bindonaccount_escrowline).setVisibility(8);
                    this.activity.findViewById(R.id.layout_bindonaccount_charttitleli).setVisibility(0);
                    this.activity.findViewById(R.id.layout_bindonaccount_chartli).setVisibility(0);
                    this.activity.findViewById(R.id.layout_bindonaccount_lineli).setVisibility(0);
                    this.activity.findViewById(R.id.layout_bindonaccount_qqli).setVisibility(0);
                    // Returning here skips the nickname and the bound label below.
                    return;
                }
                this.activity.escrowLayout.setVisibility(0);
                this.activity.findViewById(R.id.layout_bindonaccount_escrowline).setVisibility(0);
                this.activity.accountName = this.activity.bindBean.getNickName();
                this.activity.wechatText.setText(this.activity.bindBean.getNickName() + "-已绑定");
                if (this.activity.bindBean.getCompSource() == 3) {
                    this.activity.escrowIcon.setBackgroundResource(R.drawable.icon_wechartbind_press);
                    this.activity.escrowTitle.setText("微信");
                    this.activity.findViewById(R.id.layout_bindonaccount_charttitleli).setVisibility(8);
                    this.activity.findViewById(R.id.layout_bindonaccount_chartli).setVisibility(8);
                    this.activity.findViewById(R.id.layout_bindonaccount_lineli).setVisibility(8);
                    this.activity.findViewById(R.id.layout_bindonaccount_qqli).setVisibility(8);
                } else if (this.activity.bindBean.getCompSource() == 6) {
                    this.activity.escrowIcon.setBackgroundResource(R.drawable.icon_qqbind_press);
                    this.activity.escrowTitle.setText("QQ");
                    this.activity.findViewById(R.id.layout_bindonaccount_charttitleli).setVisibility(8);
                    this.activity.findViewById(R.id.layout_bindonaccount_chartli).setVisibility(8);
                    this.activity.findViewById(R.id.layout_bindonaccount_lineli).setVisibility(8);
                    this.activity.findViewById(R.id.layout_bindonaccount_qqli).setVisibility(8);
                }
            }
        }
    }
}
