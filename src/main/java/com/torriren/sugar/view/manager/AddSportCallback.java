/*
 * Forwards each check-state change from AddSportActivity to its updateCountView, always passing
 * the activity's foodCountView as the view to refresh.
 */
package com.torriren.sugar.view.manager;

//选择运动条目回调
class AddSportCallback implements AddSportActivity.OnCheckListener {

        final AddSportActivity activity;

        AddSportCallback(AddSportActivity activity){
            this.activity = activity;
        }

        @Override
        public void onChecked(boolean isChecked) {
            activity.updateCountView(isChecked,activity.foodCountView);
        }
    }
