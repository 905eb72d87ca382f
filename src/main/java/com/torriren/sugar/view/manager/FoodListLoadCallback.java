/*
 * Handles the response to a food list request for TestEatAddFoodActivity, merging the returned
 * items into the list of whichever tab is current. currentTab values 1 to 5 select stapleList,
 * vegetableList, meatList, snacksList and othersList, each paired with an adapter, a list view and
 * one of the toggle listeners; any other value leaves the items unused. An adapter is built here
 * when its list is still empty. A failed status or null data marks all five list views as having
 * no more items.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.adapter.manager.TestEatAddFoodAdapter;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

class FoodListLoadCallback implements ResponseCallback<List<TestEatBean>> {
    final TestEatAddFoodActivity activity;

    FoodListLoadCallback(TestEatAddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // onStart shows loading and onFinish hides it first, whatever the outcome.
        this.activity.showLoading();
    }

    @Override
    public void onFinish(ResponseWrapper<List<TestEatBean>> responseWrapper) {
        this.activity.hideLoading();
        // Only status code 1 counts as success; any other code takes the same path as null data.
        if (responseWrapper.status.code == 1) {
            List<TestEatBean> list = responseWrapper.data;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // The switch sits inside the loop, so each item picks the same tab and that
                    // tab's adapter is notified once per item.
                    switch (this.activity.currentTab) {
                        case 1:
                            // For tabs 1 and 3 the first item of an empty list is added in the
                            // empty branch, and later items only if contains finds no equal entry,
                            // so items A, B, A give A, B.
                            if (this.activity.stapleList.size() == 0) {
                                this.activity.stapleList.add(list.get(i));
                                // The adapter wraps the live list, so later adds show after
                                // notifyDataSetChanged without building a new adapter.
                                this.activity.stapleAdapter = new TestEatAddFoodAdapter(this.activity.activity, this.activity.stapleList, new BreakfastToggleListener(this));
                                this.activity.listFood.setAdapter(this.activity.stapleAdapter);
                            } else if (!this.activity.stapleList.contains(list.get(i))) {
                                this.activity.stapleList.add(list.get(i));
                            }
                            this.activity.stapleAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            // Tabs 2, 4 and 5 build the adapter while the list is still empty and
                            // then put every item, the first included, through the contains check,
                            // with the same result: one adapter and no repeated entries.
                            if (this.activity.vegetableList.size() == 0) {
                                this.activity.snacksAdapter = new TestEatAddFoodAdapter(this.activity.activity, this.activity.vegetableList, new SnackToggleListener(this));
                                this.activity.listSnacks.setAdapter(this.activity.snacksAdapter);
                            }
                            if (!this.activity.vegetableList.contains(list.get(i))) {
                                this.activity.vegetableList.add(list.get(i));
                            }
                            this.activity.snacksAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            if (this.activity.meatList.size() == 0) {
                                this.activity.meatList.add(list.get(i));
                                this.activity.meatAdapter = new TestEatAddFoodAdapter(this.activity.activity, this.activity.meatList, new LunchToggleListener(this));
                                this.activity.listMeat.setAdapter(this.activity.meatAdapter);
                            } else if (!this.activity.meatList.contains(list.get(i))) {
                                this.activity.meatList.add(list.get(i));
                            }
                            this.activity.meatAdapter.notifyDataSetChanged();
                            break;
                        case 4:
                            if (this.activity.snacksList.size() == 0) {
                                // Tab 4 fills snacksList but stores its adapter in
                                // vegetableAdapter and attaches it to listVegetable; tab 2 pairs
                                // vegetableList with snacksAdapter and listSnacks in the same
                                // crossed way.
                                this.activity.vegetableAdapter = new TestEatAddFoodAdapter(this.activity.activity, this.activity.snacksList, new DinnerToggleListener(this));
                                this.activity.listVegetable.setAdapter(this.activity.vegetableAdapter);
                            }
                            if (!this.activity.snacksList.contains(list.get(i))) {
                                this.activity.snacksList.add(list.get(i));
                            }
                            this.activity.vegetableAdapter.notifyDataSetChanged();
                            break;
                        case 5:
                            if (this.activity.othersList.size() == 0) {
                                this.activity.othersAdapter = new TestEatAddFoodAdapter(this.activity.activity, this.activity.othersList, new ExtraToggleListener(this));
                                this.activity.listOthers.setAdapter(this.activity.othersAdapter);
                            }
                            if (!this.activity.othersList.contains(list.get(i))) {
                                this.activity.othersList.add(list.get(i));
                            }
                            this.activity.othersAdapter.notifyDataSetChanged();
                            break;
                    }
                }
                // The logged count is the size of the response, not how many items were new.
                StringBuilder sb = new StringBuilder();
                sb.append("搜到的条数为：：：：");
                sb.append(list.size());
                System.out.println(sb.toString());
            } else {
                // Null data on success ends loading for all five list views, not just the current
                // tab's, and a toast says there is no more data.
                this.activity.listFood.showNoMoreFooter();
                this.activity.listMeat.showNoMoreFooter();
                this.activity.listVegetable.showNoMoreFooter();
                this.activity.listSnacks.showNoMoreFooter();
                this.activity.listOthers.showNoMoreFooter();
                ToastUtil.getInstance().showShort("没有更多的数据了");
            }
        } else {
            // A non-success code is handled exactly like null data.
            this.activity.listFood.showNoMoreFooter();
            this.activity.listMeat.showNoMoreFooter();
            this.activity.listVegetable.showNoMoreFooter();
            this.activity.listSnacks.showNoMoreFooter();
            this.activity.listOthers.showNoMoreFooter();
            ToastUtil.getInstance().showShort("没有更多的数据了");
        }
    }
}
