/*
 * Guards the apply button: if fewer blood-sugar readings were uploaded than the stage requires, it
 * shows a short toast and stops; otherwise it calls the adapter's ApplyListener, if one was
 * supplied.
 */
package com.torriren.sugar.adapter.applystrips;

import android.view.View;

import com.torriren.sugar.framework.util.ToastUtil;

class ApplyButtonClickListener implements View.OnClickListener {
    final ApplyTestStripsAdapter adapter;

    ApplyButtonClickListener(ApplyTestStripsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Equal counts pass the check, so 5 uploads against 5 required reaches onApply, while 4
        // against 5 only toasts.
        if (adapter.listBean.getBloodSugarAmount() < adapter.listBean.getTestPaperAmount()) {
            ToastUtil.getInstance().showShort("您上传血糖数量还不够，不能申请");
            return;
        }
        if (adapter.applyListener != null) {
            adapter.applyListener.onApply();
        }
    }
}
