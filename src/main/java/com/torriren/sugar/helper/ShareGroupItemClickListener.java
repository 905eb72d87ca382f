/*
 * Makes the friends list single-choice: the tapped row's tyhId is written into slot 0 of the given
 * array, that row's flag is set to 1 and every other row's flag to 0, and the adapter then
 * redraws. Slot 0 is written so that any code holding the same array sees the latest choice.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.adapter.shopping.FriendsAdapter;
import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;

class ShareGroupItemClickListener implements AdapterView.OnItemClickListener{
    private final PopupHelper owner;
    private final FriendsAdapter friendAdapter;
    private final String[] selectedTyhIds;

    ShareGroupItemClickListener(PopupHelper owner, FriendsAdapter friendAdapter, String[] selectedTyhIds) {
        this.owner = owner;
        this.friendAdapter = friendAdapter;
        this.selectedTyhIds = selectedTyhIds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A position at or beyond the adapter's count is ignored; for example, with 3 friends,
        // position 3 changes nothing.
        if (friendAdapter.getCount() > position) {
            selectedTyhIds[0] = friendAdapter.getFriends().get(position).getTyhId();

            // Every row is reset, not just the one selected before, so at most one row keeps the
            // flag 1.
            for (int i = 0; i < friendAdapter.getFriends().size(); i++) {
                if (i == position) {
                    friendAdapter.getFriends().get(i).setIschecked(1);
                } else {
                    friendAdapter.getFriends().get(i).setIschecked(0);
                }
            }

            friendAdapter.notifyDataSetChanged();
        }
    }
}
