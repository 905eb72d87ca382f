/*
 * Opens the group-purchase rules page when the rule image is tapped, with the title taken from a
 * string resource.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.view.mycenter.RulesWebViewActivity;

class GroupRuleImageListener implements View.OnClickListener
{
	final GroupPurchaseDetailAdapter adapter;
	
	GroupRuleImageListener(GroupPurchaseDetailAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// Uses the adapter's context, so the screen opens from whatever context the adapter was
		// built with.
		Intent i = new Intent(adapter.context,RulesWebViewActivity.class);
    	i.putExtra("title",adapter.context.getResources().getString(R.string.shopping_grouppurchase_rule));
    	adapter.context.startActivity(i);
	}

}
