/*
 * Opens the detail screen for a tapped reading. The inner list position picks the bean from
 * detailAdapter, its blood sugar id goes into the Intent extra, and the slide-in transition is
 * applied after startActivity.
 */
package com.torriren.sugar.adapter.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.manager.ManagerSugarListDetailActivity;

class SugarItemClickListener implements AdapterView.OnItemClickListener {
    final SugarListAdapter owner;
    final SugarDetailAdapter detailAdapter;
    SugarItemClickListener(SugarListAdapter owner, SugarDetailAdapter detailAdapter) {
        this.owner = owner;
        this.detailAdapter = detailAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(owner.context, ManagerSugarListDetailActivity.class);
        intent.putExtra("sugarListDetailbloodSugarId", detailAdapter.getDetails().get(position)
                .getBloodSugarId());
        owner.context.startActivity(intent);
        // The cast requires owner.context to be an Activity.
        ActivityTransition.applySlideInTransition((Activity) owner.context);
    }
}
