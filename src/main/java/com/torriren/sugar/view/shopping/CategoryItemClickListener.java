/*
 * Highlights the tapped category on the left and scrolls the product list to where that category's
 * products begin.
 */
package com.torriren.sugar.view.shopping;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.framework.util.Logger;

/**
 * 分类点击Item
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final HalfPriceView view;

    CategoryItemClickListener(HalfPriceView view) {
        this.view = view;
    }

    @SuppressLint("NewApi")
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // State 2 makes onSectionChanged ignore the next two section changes, so the scroll this
        // tap causes does not move the highlight elsewhere.
        view.clickState = 2;
        view.categoryAdapter.setSelectedPosition(arg2);
        view.categoryAdapter.notifyDataSetChanged();
        
        // sectionIndexMap maps a category name to its first list position. HalfPriceView.setData
        // fills it.
        view.halfPriceListView.setSelection(view.sectionIndexMap.get(view.typeNames.get(arg2)));

        Logger.error("",view.typeNames.get(arg2)+ "--?????????--"+ String.valueOf((Object) view.sectionIndexMap.get(view.typeNames.get(arg2))));
    }
}
