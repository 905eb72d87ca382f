/*
 * A ListView that, when inflated from layout XML, attaches one empty LinearLayout as a header and
 * another as a footer, so the adapter's items sit between two extra empty rows.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 带有空的头部布局和底部布局的ListView
 */
public class LocationListView extends ListView  {
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 头部布局
	 */
	private LinearLayout headerView;
	/**
	 * 底部布局
	 */
	private LinearLayout footerView;
	private int position = 0;
	
	public LocationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	};
	
	/**
	 * 初始化 头部布局 底部布局
	 * @param context 上下文
	 */
	private void initViews(Context context){
		this.context = context;
		headerView = new LinearLayout(context);
		this.addHeaderView(headerView);
		footerView = new LinearLayout(context);
		this.addFooterView(footerView);
	}

}
