/*
 * Merges one page of community results into the adapter of SugarFriendCommunityListActivity. A
 * first-page load (loadMore false) replaces the list, while a load-more appends to it. A non-empty
 * page also saves the joined-community count, rebuilds the title and advances page. Empty or
 * missing data shows the idle footer for a load-more, or a no-data toast for a first load.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.bean.sugarfriend.CommunityDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;

class CommunityPageCallback implements ResponseCallback<CommunityDataBean> {

	final SugarFriendCommunityListActivity activity;

	/**
	 * True when this request fetches the next page rather than the first.
	 */
	final boolean loadMore;

	CommunityPageCallback(SugarFriendCommunityListActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onError() {
		activity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<CommunityDataBean> response) {
		activity.hideLoading();
		// The no-more footer is set first and is swapped for the idle footer only on empty
		// load-more results, so a non-empty page still ends with the no-more footer.
		activity.listView.showNoMoreFooter();
		if (!response.header.isCache) {
			activity.refreshView.finishRefresh();
		}
		if (response.header.code == 1) {
			if (!loadMore) {
				activity.communityAdapter.getCommunities().clear();
			}
			if (response.data != null) {
				if (response.data.getTyhList().size() > 0) {
					for (CommunityBean d : response.data.getTyhList()) {
						activity.communityAdapter.getCommunities().add(d);
					}
					Logger.error("搜索到", activity.communityAdapter.getCount() + "");
					// 糖友会数量变化 
					activity.getDbHelper().setTyhAmount(response.data.getJoinAmount());
					activity.initTitleBar();
					// page moves by one only after a non-empty page, so an empty reply leaves it
					// where it was and the next load asks for the same page.
					activity.page ++;
				} else {
				    if (loadMore) {
				        activity.listView.showFooterIdle();
				    } else {
				        ToastUtil.getInstance().showResId(R.string.tip_tyh_no_data);
				    }
				}
			} else {
			    if (loadMore) {
			        activity.listView.showFooterIdle();
			    } else {
			        ToastUtil.getInstance().showResId(R.string.tip_tyh_no_data);
			    }
			}
		}
		activity.communityAdapter.notifyDataSetChanged();
	}
}
