/*
 * Builds the swipe menu for each history row with a single delete item: a red-orange background, a
 * width of 90 dp converted through the activity, and the delete icon.
 */
package com.torriren.sugar.view.lookdoctor;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.torriren.sugar.R;

class DeleteMenuCreator implements SwipeMenuCreator {

    final DLookDoctorMainActivity activity;

    DeleteMenuCreator(DLookDoctorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(activity.getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // SwipeMenuItem width is in pixels, so the dp value goes through dpToPx.
        item.setWidth(activity.dpToPx(90));

        item.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(item);

    }
}
