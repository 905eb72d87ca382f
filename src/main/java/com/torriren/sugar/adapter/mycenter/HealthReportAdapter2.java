/*
 * Binds a list of VIP health report entries to rows in an Android list, showing each entry's type
 * meaning as the title and its creation time. Callers fill the list returned by getItems, getCount
 * reports its size, and getView inflates or recycles a row and fills its two text views.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.VIPHealthReportBean;

import java.util.ArrayList;
import java.util.List;

public class HealthReportAdapter2 extends BaseAdapter {

	private Context context;

	/**
	 * Backing list, created empty and never replaced, so the reference handed out by getItems
	 * stays valid for the adapter's life.
	 */
	private List<VIPHealthReportBean> items = new ArrayList<VIPHealthReportBean>();

	public HealthReportAdapter2(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	public List<VIPHealthReportBean> getItems() {
		return items;
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = View.inflate(context,
					R.layout.activity_mycenter_healthreport_vipitem_layout,
					null);
			holder.title = (TextView) arg1
					.findViewById(R.id.healthreport_vipitem_title);
			holder.time = (TextView) arg1
					.findViewById(R.id.healthreport_vipitem_time);
			// The holder travels as the view's tag so a recycled row skips both findViewById
			// lookups.
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		VIPHealthReportBean reportBean = items.get(arg0);
		if (reportBean != null) {
			holder.title.setText(reportBean.getTypeMean());
			holder.time.setText(reportBean.getCreateTime());
		}
		return arg1;
	}

	class ViewHolder {
		TextView time, title;
	}

}
