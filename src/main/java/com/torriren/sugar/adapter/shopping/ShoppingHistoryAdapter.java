/*
 * Lays out search keywords as wrapped rows, where each list item is one horizontal row of keyword
 * chips. Callers edit the list from getKeywords and then call notifyDataSetChanged, which regroups
 * the keywords into rows by estimated text width before the list redraws. getView inflates one
 * chip per keyword and binds a click listener that forwards the keyword to the
 * OnKeywordSelectedListener given to the constructor.
 */
package com.torriren.sugar.adapter.shopping;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingHotAndHistoryProtuctBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShoppingHistoryAdapter extends BaseAdapter {

	/**
	 * Number of grouped rows. Only notifyDataSetChanged updates it, so getCount stays stale until
	 * that runs.
	 */
	private int rowCount;
	private int screenWidth;//屏幕宽度
	private Context context;
	private List<ShoppingHotAndHistoryProtuctBean> keywords = new ArrayList<ShoppingHotAndHistoryProtuctBean>();
	private Paint paint;
	/**
	 * Output of the grouping pass: one inner list per displayed row, in keyword order.
	 */
	private List<List<ShoppingHotAndHistoryProtuctBean>> rows = new ArrayList<List<ShoppingHotAndHistoryProtuctBean>>();

	public ShoppingHistoryAdapter(Context context, OnKeywordSelectedListener listener) {
		this.context = context;
		this.listener = listener;
		screenWidth = DisplayUtil.getScreenWidth(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
	}

	/**
	 * Greedy wrap: each keyword adds its scaled width plus a 30 dp offset to the running length.
	 * The row closes once the running length, plus the next keyword's width and 10 dp, minus one
	 * offset, reaches the usable width. Example with a usable width of 1000 px, offset 90, gap 30
	 * and every keyword measuring 400: after k0 the length is 490 and 490+430-90=830, so the row
	 * stays open; after k1 the length is 980 and 1320 closes [k0,k1]; k2 gives 490+0-90=400 and,
	 * being last, closes [k2].
	 */
	@Override
	public void notifyDataSetChanged() {
		rows.clear();
		// An empty list yields zero rows.
		int count = keywords.size();
		// The usable width is the screen width minus 20 dp on each side.
		int width = screenWidth - DisplayUtil.dpToPx(context, 20.0F) * 2;//剪切后的实际可用宽度;
		int offset = DisplayUtil.dpToPx(context, 30.0F);
		float length = 0;
		List<ShoppingHotAndHistoryProtuctBean> row = new ArrayList<ShoppingHotAndHistoryProtuctBean>();
		Logger.error("一行最多长度", width + "");
		rowCount = 0;
		for (int i = 0; i < count; i++) {
			ShoppingHotAndHistoryProtuctBean historyprotuctBean = keywords.get(i);
			float nestlength = (i < count - 1 ? (measureTextWidth(keywords.get(i + 1).getSearchKey()) + DisplayUtil.dpToPx(context, 10.0F)) : 0);
			Logger.error("顺序", historyprotuctBean.getSearchKey());
			length += measureTextWidth(historyprotuctBean.getSearchKey()) + offset;
			row.add(historyprotuctBean);
			if (length + nestlength - offset >= width) {
				rowCount++;
				Logger.error("换行长度", length + "");
				rows.add(row);
				row = new ArrayList<ShoppingHotAndHistoryProtuctBean>();
				Logger.error("换行", historyprotuctBean.getSearchKey());
				length = 0;
			} else if (i == count - 1) {
				rowCount++;
				rows.add(row);
				Logger.error("最后一行", historyprotuctBean.getSearchKey());
			}
		}
		Logger.error("什么玩意", GsonHelper.getInstance().toJson(rows));
		super.notifyDataSetChanged();
	}

	public List<ShoppingHotAndHistoryProtuctBean> getKeywords() {
		return keywords;
	}

	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Empty or null text counts as zero width; otherwise the Paint's measured width is multiplied
	 * by 4.2.
	 */
	private float measureTextWidth(String text) {
		if (!TextUtils.isEmpty(text)) {
			return (float) (paint.measureText(text) * 4.2);
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShoppingHistoryViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_shopping_search_history_item, null);
			holder = new ShoppingHistoryViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShoppingHistoryViewHolder) convertView.getTag();
		}
		List<ShoppingHotAndHistoryProtuctBean> row = rows.get(position);
		// Recycled rows still hold the chips of their earlier position, so those are removed
		// before the new ones are added.
		holder.rowLayout.removeAllViews();
		for (ShoppingHotAndHistoryProtuctBean historyprotuctBean : row) {
			View keyView = View.inflate(context, R.layout.adapter_shopping_search_history_ll_item, null);
			((TextView) keyView.findViewById(R.id.tv_key)).setText(historyprotuctBean.getSearchKey());
			keyView.setOnClickListener(new ShoppingHistoryKeyClickListener(this, historyprotuctBean));
			holder.rowLayout.addView(keyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return convertView;
	}

	public class ShoppingHistoryViewHolder {
		LinearLayout rowLayout;

		ShoppingHistoryViewHolder(View convertView) {
			rowLayout = (LinearLayout) convertView.findViewById(R.id.bg);
		}
	}

	/**
	 * Set in the constructor and read by ShoppingHistoryKeyClickListener, which skips the callback
	 * when it is null.
	 */
	OnKeywordSelectedListener listener;

	public interface OnKeywordSelectedListener {
		void onKeywordSelected(String keyword);
	}
}
