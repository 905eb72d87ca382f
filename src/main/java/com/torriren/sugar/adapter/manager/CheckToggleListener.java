/*
 * Toggles a sport row's check mark on each click, keeping the current state in the icon's tag and
 * copying the new state to the icon image and the bean.
 */
package com.torriren.sugar.adapter.manager;

import android.view.View;
import android.widget.ImageView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.SportNewBean;

class CheckToggleListener implements View.OnClickListener {
    final ImageView checkView;
    final SportNewBean bean;
    final RecordSportAdapter adapter;

    CheckToggleListener(RecordSportAdapter a, ImageView v, SportNewBean b) {
        adapter = a;checkView = v;bean = b;
    }

    public void onClick(View v) {
        // A null tag or any tag other than "checked" counts as unchecked, so the first click on an
        // untagged icon checks it.
        if(checkView.getTag() != null 
        		&& checkView.getTag().toString().equals("checked")){
            checkView.setTag("uncheck");
            checkView.setImageResource(R.drawable.uncheck);
            bean.setChecked(false);
        }else{
            checkView.setTag("checked");
            checkView.setImageResource(R.drawable.checked);
            bean.setChecked(true);
        }
    }
}
