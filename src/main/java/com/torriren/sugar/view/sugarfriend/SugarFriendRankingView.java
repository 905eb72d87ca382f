/*
 * A linear layout that inflates the ranking item layout, puts a RankingAdapter on its scroll list
 * view and wires row clicks to RankingItemClickListener. setData replaces the adapter's rankings
 * and stores updateTime, which the click listener reads.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.RankingAdapter;
import com.torriren.sugar.bean.sugarfriend.SugarFriendsPankingListBean;
import com.torriren.sugar.view.otherview.support.ScrollListView;

import java.util.List;

public class SugarFriendRankingView extends LinearLayout {

	/**
	 * These fields are package-visible so that RankingItemClickListener can reach the context, the
	 * adapter and the update time.
	 */
	Context context;
	RankingAdapter adapter;
	String updateTime;
	private View rootView;
	private ScrollListView listView;
	
	public SugarFriendRankingView(Context context) {
		super(context);
		this.context = context;
		// The layout is inflated without a parent and then added, so initViews must run after
		// addView to find the list view inside it.
		rootView = inflate(this.context,
				R.layout.adapter_sugarfriends_rankingitem_layout, null);
		addView(rootView);

		initViews();
	}

	/**
	 * The rankings list is replaced in place instead of swapped out, so the adapter keeps the same
	 * list object. notifyDataSetChanged then redraws the rows.
	 */
	public void setData(List<SugarFriendsPankingListBean> beans,String updateTime) {
		this.updateTime=updateTime;
		adapter.getRankings().clear();
		adapter.getRankings().addAll(beans);
		adapter.notifyDataSetChanged(); 
	}

	/**
	 * The click listener gets this view so it can read adapter and updateTime at click time, not
	 * at setup time.
	 */
	private void initViews(){
		listView=(ScrollListView) rootView.findViewById(R.id.activity_sf_rankinglistview);
		adapter=new RankingAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RankingItemClickListener(this));
	}
}
