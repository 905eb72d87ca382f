/*
 * Merges one page of community search results into the adapter of
 * SugarFriendCommunitySearchListActivity: a first load replaces the list and a load-more appends
 * to it. Unlike CommunityPageCallback, it never ends a pull-to-refresh, never saves counts and
 * never touches the title. An empty or null page shows the idle footer for a load-more, or a
 * no-data toast otherwise.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

class CommunitySearchPageCallback implements
		ResponseCallback<List<CommunityBean>> {

	final SugarFriendCommunitySearchListActivity activity;

	final boolean loadMore;

	CommunitySearchPageCallback(SugarFriendCommunitySearchListActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onError() {
		activity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<List<CommunityBean>> response) {
		activity.hideLoading();
		activity.listView.showNoMoreFooter();
		if (response.header.code == 1) {
			if (!loadMore) {
				activity.communityAdapter.getCommunities().clear();
			}
			if (response.data != null) {
				if (response.data.size() > 0) {
					for (CommunityBean d : response.data) {
						activity.communityAdapter.getCommunities().add(d);
					}
					// page moves by one for each non-empty page only, so an empty reply leaves it
					// unchanged and the next load-more retries the same page.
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
