/*
 * Flips one food row's selection on tap, keeping the check icon, the bean's checked flag and the
 * adapter callback's setLoading argument in step.
 */
package com.torriren.sugar.adapter.manager;

import android.view.View;

import com.torriren.sugar.bean.manager.TestEatBean;

class FoodItemClickListener implements View.OnClickListener {
    final TestEatAddFoodAdapter adapter;
    final TestEatAddFoodAdapter.FoodViewHolder holder;
    final TestEatBean bean;

    FoodItemClickListener(TestEatAddFoodAdapter adapter, TestEatAddFoodAdapter.FoodViewHolder holder, TestEatBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The icon's visibility, not the bean, picks the direction; getView sets the icon from the
        // bean, so both agree after each bind.
        if (holder.checkIcon.getVisibility() == View.VISIBLE) {
            holder.checkIcon.setVisibility(View.INVISIBLE);
            adapter.callback.setLoading(false);
            bean.setIschecked(false);
        } else {
            holder.checkIcon.setVisibility(View.VISIBLE);


            adapter.callback.setLoading(true);
            bean.setIschecked(true);
        }
    }
}
