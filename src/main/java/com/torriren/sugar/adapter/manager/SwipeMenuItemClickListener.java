/*
 * Turns a swipe-menu tap into a delete request. position1 selects the reading inside
 * detailAdapter, while the stored position is the group index captured at bind time, and both go
 * to the owner's SugarDeleteListener.
 */
package com.torriren.sugar.adapter.manager;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torriren.sugar.bean.manager.ManagerSugarListDetailBean;

class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final SugarListAdapter owner;
    final SugarDetailAdapter detailAdapter;
    final int position;
    SwipeMenuItemClickListener(SugarListAdapter owner, SugarDetailAdapter detailAdapter, int position) {
        this.owner = owner;
        this.detailAdapter = detailAdapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(int position1, SwipeMenu menu, int index) {
        // Without a listener, or for a null reading, the tap does nothing; index is not read,
        // since the menu has a single item.
        if(owner.listener!=null){
            ManagerSugarListDetailBean bean = detailAdapter.getDetails().get(position1);
            if(bean!=null) {
                owner.listener.onDeleteRequested(bean.getBloodSugarId(), bean.getBloodSugarType(), bean.getTestDateTime(),bean.getBloodSugarValue(),position);
            }
        }
        return false;
    }
}
