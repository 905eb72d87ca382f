/*
 * Switches the sport list between browsing and edit mode. It flips the adapter's editable flag,
 * swaps the title-bar right text and the bottom button label, and redraws the list.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

/**
 * Toggles the edit mode of the sport list.
 */
class ReadyAddSportEditClickListener implements View.OnClickListener
{
    final ReadyAddSportActivity activity;

    ReadyAddSportEditClickListener(ReadyAddSportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The current flag picks the direction: editable goes back to browse ("编辑"/"添加"),
        // otherwise into edit ("取消"/"删除").
        if (this.activity.sportAdapter.editable) {
            this.activity.sportAdapter.editable = false;
            this.activity.setRightText(true, "编辑");
            this.activity.bottomText.setText("添加");
            // The adapter rows read editable, so they must be redrawn to show the new mode.
            this.activity.sportAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.sportAdapter.editable = true;
        this.activity.setRightText(true, "取消");
        this.activity.bottomText.setText("删除");
        this.activity.sportAdapter.notifyDataSetChanged();
    }
}
