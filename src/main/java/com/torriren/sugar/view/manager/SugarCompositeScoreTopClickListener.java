/*
 * Passes any click on its view to the fragment's listener as an action click, without looking at
 * which view was clicked.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

/**
 * Forwards clicks to the fragment's listener.
 */
class SugarCompositeScoreTopClickListener implements View.OnClickListener
{
    final SugarCompositeScoreTopFragment fragment;

    SugarCompositeScoreTopClickListener(SugarCompositeScoreTopFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.listener.onActionClick();
    }
}
