/*
 * A click listener that does nothing, so attaching it makes a view clickable while a click
 * triggers no action.
 */
package com.torriren.sugar.helper;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{
    private final PopupHelper owner;

    EmptyClickListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }
}
