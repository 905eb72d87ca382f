/*
 * Opens the group-purchase rules page when the rule text is tapped. It does the same thing as the
 * image listener, with the same string-resource title.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.view.mycenter.RulesWebViewActivity;

class GroupRuleTextListener implements View.OnClickListener
{
	final GroupPurchaseDetailAdapter adapter;
	
	GroupRuleTextListener(GroupPurchaseDetailAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// Starts the activity from the adapter's context.
		Intent i = new Intent(adapter.context,RulesWebViewActivity.class);
    	i.putExtra("title",adapter.context.getResources().getString(R.string.shopping_grouppurchase_rule));
    	adapter.context.startActivity(i);
	}

}
