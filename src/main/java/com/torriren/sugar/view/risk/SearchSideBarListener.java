/*
 * Jumps the full drug list to the first row of the touched side-bar letter, using the adapter's
 * section lookup. A letter with no section, where the lookup returns -1, leaves the scroll
 * position unchanged.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.view.otherview.SideBar;

/**
 * 侧边字母条监听
 */
class SearchSideBarListener implements SideBar.OnLetterChangeListener {
    private final Risk12SearchMedicineActivity activity;

    SearchSideBarListener(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        if (activity.allAdapter.getSortModels().size() != 0 && activity.allAdapter != null) {
            // Only the letter's first character is looked up; an empty string would throw
            // StringIndexOutOfBoundsException.
            int position = activity.allAdapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                activity.allListView.setSelection(position);
            }
        }
    }
}
