/*
 * Starts TestEatActivity from the adapter's context, then applies the slide-in transition. The
 * cast requires that context to be an Activity; otherwise a ClassCastException is thrown after the
 * activity has already been started.
 */
package com.torriren.sugar.adapter.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.manager.TestEatActivity;

class TestEatClickListener implements View.OnClickListener {
    final TestEatAdapter adapter;

    TestEatClickListener(TestEatAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        this.adapter.context.startActivity(new Intent(this.adapter.context, TestEatActivity.class));
        ActivityTransition.applySlideInTransition((Activity) this.adapter.context);
    }
}
