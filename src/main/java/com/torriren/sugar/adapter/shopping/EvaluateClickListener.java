/*
 * Handles the review button of a finished order. When the order's appraise flag is 0 it opens
 * GoodsReviewsActivity for that order with a slide-in transition, and for any other value it only
 * shows a short already-reviewed toast.
 */
package com.torriren.sugar.adapter.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingOrderBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.shopping.GoodsReviewsActivity;

/**
 * 已完成订单点评
 */
class EvaluateClickListener implements View.OnClickListener {
    private final OrderListAdapter adapter;
    private final ShoppingOrderBean bean;
    private final int position;

    EvaluateClickListener(OrderListAdapter adapter, ShoppingOrderBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (0 == bean.getIsAppraise()) {// 跳转评价
            Intent evaluationIntent = new Intent(adapter.context, GoodsReviewsActivity.class);
            // The order number is read from adapter.orders at click time using the bound position,
            // not from the captured bean; "isfrom" is passed as 1.
            evaluationIntent.putExtra("orderNum", adapter.orders.get(position).getOrderNum());
            evaluationIntent.putExtra("isfrom", 1);
            adapter.context.startActivity(evaluationIntent);
            // The adapter's context must be an Activity here, or the cast throws
            // ClassCastException.
            ActivityTransition.applySlideInTransition((Activity) adapter.context);
        } else {
            ToastUtil.getInstance().showShort("已评价");
        }
    }
}
