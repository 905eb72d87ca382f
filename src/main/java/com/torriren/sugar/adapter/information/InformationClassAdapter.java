/*
 * Backs a list of information entries, each drawn as an image, a bold title and a time string. The
 * list starts empty and callers fill it through the live list that getClasses returns. getView
 * then reads it by position and reuses rows through a holder kept in each row's tag.
 */
package com.torriren.sugar.adapter.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.information.InformationClassBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class InformationClassAdapter extends BaseAdapter {

	private Context context;
	private List<InformationClassBean> classes;

	public InformationClassAdapter(Context context) {
		this.context = context;
		classes = new ArrayList<InformationClassBean>();
	}

	/**
	 * Returns the adapter's own list rather than a copy, so callers add items to it directly and
	 * must call notifyDataSetChanged themselves, because nothing here does.
	 */
	public List<InformationClassBean> getClasses() {
		return classes;
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationClassHolder holder;
		if (convertView == null) {
			holder = new InformationClassHolder();
			convertView = View.inflate(context,
					R.layout.adapter_healthinformation_class_item_layout, null);
			holder.icon = (SimpleDraweeView) convertView
					.findViewById(R.id.adapter_healthinformation_class_iv_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.adapter_healthinformation_class_tv_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.adapter_healthinformation_class_tv_time);
			// Bold is faked on the paint only once, when the row is inflated, and recycled rows
			// keep it.
			holder.title.getPaint().setFakeBoldText(true);
			convertView.setTag(holder);
		} else {
			holder = (InformationClassHolder) convertView.getTag();
		}

		InformationClassBean bean = classes.get(position);
		// A null entry skips binding, so a recycled row keeps the values of the item it last
		// showed.
		if (bean != null) {
			holder.icon.setImageURI(bean.getLitpic());
			holder.title.setText(bean.getTitle());
			holder.time.setText(bean.getInputtime());
		}

		return convertView;
	}

	class InformationClassHolder {
		SimpleDraweeView icon;
		TextView title;
		TextView time;
	}

}
