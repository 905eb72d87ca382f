/*
 * A two-row list adapter. Row 0 inflates a top panel, sets it to half the screen height, and fills
 * its ten left-axis labels from maxSugar. It then builds a fresh ManagerSugarAdapter from the
 * gallery beans and the stored fasting and post-meal limits, marks position addDatas.size() + 6,
 * and attaches it to the horizontal MyRecyclerView. Row 1 inflates a fixed layout and binds
 * nothing to it. getViewHW is a separate step: it waits for the chart's first layout, records its
 * size into recyclerHeight and recyclerWidth, and rebuilds the chart adapter with those values.
 * Until then, row-0 binds pass 0 for both.
 */
package com.torriren.sugar.adapter.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.view.otherview.MyRecyclerView;

import java.util.List;

/**
 * 管家血糖记录的Adapter
 * @ClassName ManagerAndRecordSugarAdapter
 */
public class ManagerAndRecordSugarAdapter extends BaseAdapter implements MyRecyclerView.ChildPositionListener{
	/**
	 * These two values serve both as row ids and as view-type ids, so they must stay within 0 to
	 * getViewTypeCount() - 1.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	private Context context;

	/**
	 * Replaced by a new instance on every row-0 bind and again inside getViewHW's layout callback.
	 */
	private ManagerSugarAdapter recyclerAdapter;//画线的Adapter对象
	private List<ManagerSugarGalleryBean> gallerybeans;//标记文字的列表
	/**
	 * Only its size is read here. size + 6 gives the marked chart position, and size - 1 gives the
	 * scroll target.
	 */
	private List<ManagerSugarGalleryBean> addDatas;
	private List<ManagerSugarGalleryBean> beforeDatas;
	private List<ManagerSugarGalleryBean> afterDatas;
	/**
	 * Top of the vertical scale. The left labels show maxSugar / 10 * i, so maxSugar 30 gives
	 * "0.0", "3.0" … "27.0".
	 */
	private int maxSugar;
	/**
	 * The four limits are handed unchanged to ManagerSugarAdapter.setValue in the order fbgMax,
	 * fbgMin, pbgMax, pbgMin.
	 */
	private double fbgMax;
	private double fbgMin;
	private double pbgMax;
	private double pbgMin;

	private LinearLayout.LayoutParams lp;
	private ViewGroup.MarginLayoutParams mp;

	/**
	 * Set only by the callback in getViewHW; both stay 0 before that callback runs.
	 */
	private int recyclerHeight;
	private int recyclerWidth;

	public ManagerAndRecordSugarAdapter() {
	}
	public ManagerAndRecordSugarAdapter(Context context,
										int maxSugar,ManagerSugarAdapter recyclerAdapter,
										List<ManagerSugarGalleryBean> gallerybeans,
										List<ManagerSugarGalleryBean> addDatas,
										List<ManagerSugarGalleryBean> beforeDatas,
										List<ManagerSugarGalleryBean> afterDatas,
										double fbgMax,
										double fbgMin,
										double pbgMax,
										double pbgMin) {
		super();
		this.context = context;
		this.maxSugar = maxSugar;
		this.recyclerAdapter = recyclerAdapter;
		this.gallerybeans = gallerybeans;
		this.addDatas = addDatas;
		this.beforeDatas = beforeDatas;
		this.afterDatas = afterDatas;
		this.fbgMax = fbgMax;
		this.fbgMin = fbgMin;
		this.pbgMax = pbgMax;
		this.pbgMin = pbgMin;
	}

	@Override
	public int getCount() {
		// The list always has two rows. getItemViewType maps position 0 to TYPE_1 and every other
		// position to TYPE_2.
		return 2;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_1;
		} else {
			return TYPE_2;
		}
	}

	/**
	 * Row content comes from the adapter's fields, not from per-row items, so getItem returns null
	 * and getItemId returns 0.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1.判断当前的view是新的还是要重用的
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		int type = getItemViewType(position);
		// A new view gets a fresh holder stored as its tag. A recycled view hands its tag back.
		// The cast is sound because ListView only passes back views of the same type.
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				// 2.1新建一个view
				holder1 = new ViewHolder1();
				// 3.1实例化子控件
				convertView = View.inflate(context,
						R.layout.adapter_manager_sugar_item1_layout, null);

				holder1.rvTop = (RelativeLayout) convertView.findViewById(R.id.activity_manager_sugar_ll_top);
				holder1.myRecycler = (MyRecyclerView) convertView
						.findViewById(R.id.activity_manager_sugar_gallery);

				holder1.tvTime = (TextView) convertView
						.findViewById(R.id.activity_manager_sugar_tv_time);

				holder1.tvType = (TextView) convertView
						.findViewById(R.id.activity_manager_sugar_tv_type);

				holder1.tvValue = (TextView) convertView
						.findViewById(R.id.activity_manager_sugar_tv_value);

				holder1.tvFlag = (TextView) convertView
						.findViewById(R.id.activity_manager_sugar_tv_flag);

				holder1.tvStand = (TextView) convertView
						.findViewById(R.id.activity_manager_sugar_tv_stand);

				holder1.tvImgFlag = (TextView) convertView
						.findViewById(R.id.activity_manager_sugar_tv_imgflag);

				holder1.cbBefore = (CheckBox) convertView
						.findViewById(R.id.activity_manager_sugar_cb_before);
				holder1.cbAfter = (CheckBox) convertView
						.findViewById(R.id.activity_manager_sugar_cb_after);

                holder1.btnTest = (TextView) convertView
                        .findViewById(R.id.activity_manager_sugar_btn_test);

                holder1.llGoal = (LinearLayout) convertView.findViewById(R.id.activity_manager_sugar_ll_my_goal);

				holder1.leftLayout = (ViewGroup) convertView.findViewById(R.id.activity_manager_sugar_include);

				// The cast requires the Context given to the constructor to be an Activity.
				DisplayUtil.setViewHeight(DisplayUtil.getScreenHeight((Activity) context) / 2, holder1.rvTop);

				// 4.设置tag
				convertView.setTag(holder1);
				break;

			case TYPE_2:
				// 2.2新建一个view
				holder2 = new ViewHolder2();
				// 3.2实例化子控件
				convertView = View.inflate(context,
						R.layout.activity_test_sugar_layout, null);

				// 4.设置tag
				convertView.setTag(holder2);
				break;
			}
		} else {
			switch (type) {
			case TYPE_1:
				// 5.1取出里面的子控件或者是实例化出的子项的View
				holder1 = (ViewHolder1) convertView.getTag();
				break;

			case TYPE_2:
				// 5.2取出里面的子控件或者是实例化出的子项的View
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			}
		}
		// 6.给子控件赋值
		switch (type) {
		case TYPE_1:
			// 6.1给子控件赋值(界面钟表数，画线)

			// 给左侧的文字进行赋值
			int[] leftIDs = { R.id.manager_gallery_left_tv1,
					R.id.manager_gallery_left_tv2, R.id.manager_gallery_left_tv3,
					R.id.manager_gallery_left_tv4, R.id.manager_gallery_left_tv5,
					R.id.manager_gallery_left_tv6, R.id.manager_gallery_left_tv7,
					R.id.manager_gallery_left_tv8, R.id.manager_gallery_left_tv9,
					R.id.manager_gallery_left_tv10 };
			// Fills ten labels. With i = 0 the bottom label reads 0.0.
			for (int i = 0; i < leftIDs.length; i++) {
				((TextView) holder1.leftLayout.findViewById(leftIDs[i])).setText(""+ ((float)(maxSugar) / 10.0f) * i);
			}

			// Because a new chart adapter is built on each bind, the chart's items are recreated
			// each time this row is bound.
			recyclerAdapter = new ManagerSugarAdapter(context, gallerybeans,
					recyclerHeight, recyclerWidth, maxSugar);
			recyclerAdapter.setValue(fbgMax, fbgMin, pbgMax, pbgMin);
			// For example, 3 added entries mark position 9.
			int dataPosition = addDatas.size() + 6;// 6数据的位置 6.5是一个空白格即
			// 7"eye"
			recyclerAdapter.setPosition(dataPosition);

			holder1.myRecycler.setAdapter(recyclerAdapter);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder1.myRecycler.setLayoutManager(layoutManager);
			// Registers this adapter for first-child changes; onFirstChildChanged ignores them.
			holder1.myRecycler.setChildPositionListener(this);

			break;

		case TYPE_2:
			// 6.2给子控件赋值

			break;

		default:
			break;
		}

		return convertView;
	}

	class ViewHolder1 {
		TextView tvTime;
		TextView tvType;
		TextView tvValue;
		TextView tvFlag;
		TextView tvStand;

		TextView tvImgFlag;
		RelativeLayout rvTop;
        LinearLayout llGoal;
		MyRecyclerView myRecycler;
		CheckBox cbBefore;
		CheckBox cbAfter;

		TextView btnTest;

        TextView btnAnalysis;
        TextView btnLookDoc;
		ViewGroup leftLayout;
	}

	class ViewHolder2{

	}

	/**
	 * Call this with the row-0 chart before its first layout. The listener runs once per call
	 * because it removes itself.
	 */
	public void getViewHW(final MyRecyclerView myRecycler) {

		ViewTreeObserver vto2 = myRecycler.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removed first, since setLayoutParams below triggers a further layout that would
				// otherwise call this again.
				myRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);

				recyclerHeight = myRecycler.getHeight(); 
				recyclerWidth = myRecycler.getWidth(); 

				// Integer division rounds the width down to a multiple of 14, so it splits evenly
				// into 14 slots. For example, 1000 becomes 994.
				mp = new ViewGroup.MarginLayoutParams(recyclerWidth / 14 * 14,
						ViewGroup.LayoutParams.MATCH_PARENT);
				lp = new LinearLayout.LayoutParams(mp);
				myRecycler.setLayoutParams(lp);

				recyclerAdapter = new ManagerSugarAdapter(context, gallerybeans,
						recyclerHeight, recyclerWidth, maxSugar);
				recyclerAdapter.setValue(fbgMax, fbgMin, pbgMax, pbgMin);
				int position = addDatas.size() + 6;// 6数据的位置 6.5是一个空白格即
													// 7"eye"
				recyclerAdapter.setPosition(position);
				myRecycler.setAdapter(recyclerAdapter);

				// With no added entries, the scroll is skipped rather than targeting index -1.
				if (addDatas.size() > 0) {
					myRecycler.scrollToPosition(addDatas.size() - 1);//滚到至最后一天的结束位置
				}
			}
		});
	}

	@Override
	public void onFirstChildChanged(View v, int position) {
	}
}
