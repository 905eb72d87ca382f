/*
 * Takes ticks from the countdown scheduler for one group-purchase row and shows the remaining
 * time, formatted, in the row's timeout text. It also writes that time back into the bean; when
 * the countdown ends, the text becomes a fixed end message.
 */
package com.torriren.sugar.adapter.shopping;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingGroupPurchaseBean;
import com.torriren.sugar.framework.support.countdown.CountdownWidget;
import com.torriren.sugar.framework.util.SugarUtils;

class GroupPurchaseCountDownListener implements CountdownWidget.CountDownListener {
    final ShoppingGroupPurchaseBean bean;
    final ShoppingGroupPurchaseAdapter.GroupPurchaseViewHolder holder;
    final ShoppingGroupPurchaseAdapter adapter;

    GroupPurchaseCountDownListener(ShoppingGroupPurchaseAdapter adapter, ShoppingGroupPurchaseBean bean, ShoppingGroupPurchaseAdapter.GroupPurchaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onTick(View countdownView, long time) {
        // The time arrives in milliseconds and is stored as whole seconds, truncated; for example,
        // 90500 ms becomes 90. A later rebind in the adapter's getView then restarts the countdown
        // from this latest value.
        bean.setEndTime(time/1000);
        String timeoutDes = SugarUtils.formatDurationWithDays(time);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(timeoutDes);
        holder.timeoutText.setText(spannableStringBuilder);
    }

    @Override
    public void onFinish(View countdownView) {
        holder.timeoutText.setText("拼团时间结束");
    }
}
