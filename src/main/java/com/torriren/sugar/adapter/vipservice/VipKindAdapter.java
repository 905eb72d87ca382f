/*
 * List adapter for membership kinds. Each row shows the name, the price followed by a
 * billing-cycle suffix, a buy button and the kind's service items one per line. Taps on buy and on
 * detail go to BuyServiceClickListener and ServiceDetailClickListener. Both read this adapter's
 * package-visible context and activity, and the buy listener also reads buyServices. The cycle
 * suffix carries a GrayClickableSpan for its gray, underline-free styling.
 */
package com.torriren.sugar.adapter.vipservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.vipservices.VipBuyServiceBean;
import com.torriren.sugar.bean.vipservices.VipKindBean;

import java.util.ArrayList;
import java.util.List;

public class VipKindAdapter extends BaseAdapter {
	Context context;
	Activity activity;
	private List<VipKindBean> kinds;
	/**
	 * Held as an ArrayList because BuyServiceClickListener passes it to
	 * putParcelableArrayListExtra, which requires that type.
	 */
	ArrayList<VipBuyServiceBean> buyServices;

	public VipKindAdapter(List<VipKindBean> kinds, List<VipBuyServiceBean>buyServices, Context context) {
		this.kinds = kinds;
		// The list passed in must be an ArrayList or null, otherwise this cast throws
		// ClassCastException.
		this.buyServices=(ArrayList<VipBuyServiceBean>)buyServices;
		this.context = context;
		// The context must be an Activity for this cast, and the listeners start screens from it.
		this.activity = (Activity) context;
	}

	@Override
	public int getCount() {
		return kinds == null ? 0 : kinds.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KindViewHolder holder = null;
		final VipKindBean bean = kinds.get(position);
		if (convertView == null) {
			holder = new KindViewHolder();
			convertView = View.inflate(context, R.layout.adapter_vipservice_servicekind_item_layout, null);
			holder.name = (TextView) convertView.findViewById(R.id.adapter_vipservice_servicekind_tv_vip_name);
			holder.price = (TextView) convertView.findViewById(R.id.adapter_vipservice_servicekind_tv_vip_price);
			holder.buyButton = (TextView) convertView.findViewById(R.id.adapter_vipservice_servicekind_tv_vip_buy);
			// 显示拼接的服务信息列表
			holder.detailView = (TextView) convertView.findViewById(R.id.adapter_vipservice_servicekind_tv_vip_detail);
			holder.lookDetailLayout = (LinearLayout) convertView
					.findViewById(R.id.adapter_vipservice_servicekind_lv_vip_look_detail);
			convertView.setTag(holder);
		} else {
			holder = (KindViewHolder) convertView.getTag();
		}
		// Listeners are rebuilt on every bind so that a recycled row acts on the bean now shown,
		// not on the one it was inflated for.
		holder.buyButton.setOnClickListener(new BuyServiceClickListener(this,bean));
		holder.lookDetailLayout.setOnClickListener(new ServiceDetailClickListener(this,bean));
		holder.name.setText("" + bean.getName());
		holder.price.setText("" + bean.getPrice());
		// The price is set first and the suffix is appended after it as a styled span. For
		// example, price 99 and cycle "月" yield "99/月", with both spans covering all of "/月".
		String s = "/" + bean.getCycleInfo();
		SpannableString ss = new SpannableString(s);
		ss.setSpan( new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色	
		ss.setSpan(new GrayClickableSpan(this), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置灰色无下划线样式
		holder.price.append(ss);
		holder.buyButton.setText("购买");
		holder.detailView.setText(formatServiceItems(bean.getServiceItem()));
		return convertView;
	}

	/**
	 * Joins the items with newlines and puts none before the first: ["A","B","C"] gives "A\nB\nC".
	 * An empty list gives "" and a null list returns null.
	 */
	private String formatServiceItems(List<String> items) {
		if (items == null)
			return null;
		StringBuilder sb = new StringBuilder();
		boolean needAddNewline = false;
		for (int i = 0; i < items.size(); i++) {
			if (needAddNewline)
				sb.append("\n");
			else
				needAddNewline = true;
			sb.append(items.get(i));
		}
		String servicesInfo = sb.toString();
		sb.setLength(0);
		return servicesInfo;
	}

	class KindViewHolder {
		TextView name;
		TextView price;
		TextView buyButton;
		TextView detailView;
		LinearLayout lookDetailLayout;
	}

	
}
