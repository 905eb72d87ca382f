/*
 * Lists a fixed catalogue of devices and services described entirely by resource arrays, with one
 * row per entry in the name array. Each row takes its icon, name, description and price text from
 * the arrays at the row's own position. Positions 1 and 2 also show an extra block with a fixed
 * bracketed price text, and a line view there is sized to that text's measured width. Row views
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.torriren.sugar.adapter.deviceandservice;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.deviceandservice.DeviceInfoBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.List;

public class DevicesAdapter extends BaseAdapter{

	private String[] devicesName = null;
	private String[] devicesExplain = null;
	private int[] imageHead = null;
	private String[] imagePrice = null;
	private TypedArray icons = null;
	private List<DeviceInfoBean> list;
	private LayoutInflater mInflater;
	private FinalBitmap finalBmp;
	private Context context;
	
	public DevicesAdapter(Context context){
		this.context = context;
		mInflater = LayoutInflater.from(context);
		finalBmp = FinalBitmapManager.getFinalBitmapManager(context).getFinalBitmap("img_small");
		devicesName = context.getResources().getStringArray(R.array.device_and_service_name);
    	devicesExplain = context.getResources().getStringArray(R.array.device_and_service_detail);
    	imagePrice = context.getResources().getStringArray(R.array.device_and_service_price);
    	icons = context.getResources().obtainTypedArray(R.array.device_and_service_icon);
	}
	
	
	@Override
	public int getCount() {
		// The count comes from the name array alone. The detail, price and icon arrays need at
		// least as many entries, or the higher positions fail with an index error.
		return devicesName.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position works as a stable id because the rows come from fixed resources.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;  
		if(convertView == null){  
			holder = new ViewHolder();  
            convertView = mInflater.inflate(R.layout.adapter_devices_and_service_layout, null);  
            holder.ivHead = (ImageView) convertView.findViewById(R.id.adapter_device_and_service_iv_head);  
            holder.tvName = (TextView) convertView.findViewById(R.id.adapter_device_and_service_tv_name);  
            holder.tvGoodAt = (TextView) convertView.findViewById(R.id.adapter_device_and_service_tv_good_at);  
            holder.tvOnlineAsk = (TextView) convertView.findViewById(R.id.adapter_device_and_service_tv_online_ask);  
            holder.tvPhoneAsk = (TextView) convertView.findViewById(R.id.adapter_device_and_service_tv_phone_ask);  
            holder.rvOld = (RelativeLayout) convertView.findViewById(R.id.adapter_device_and_service_rv_phone_ask_old);  
            holder.tvOldOnlineAsk = (TextView) convertView.findViewById(R.id.adapter_device_and_service_tv_phone_ask_old);  
            holder.lineView = convertView.findViewById(R.id.line_view);  
            convertView.setTag(holder);  
		}else{  
			holder = (ViewHolder) convertView.getTag();  
		}  
		// Icon, name, description and price are set on every call, so a recycled row carries none
		// of these over from another position.
		holder.ivHead.setImageDrawable(icons.getDrawable(position));
		holder.tvName.setText(devicesName[position]);
		holder.tvGoodAt.setText(devicesExplain[position]);
		
		holder.tvPhoneAsk.setText(imagePrice[position]);
		// Only positions 1 and 2 show the extra block. The default branch hides it, so a recycled
		// row that earlier showed position 1 or 2 does not keep it visible.
		switch (position) {
		case 1:	
			holder.rvOld.setVisibility(View.VISIBLE);
			holder.tvOldOnlineAsk.setText("(￥99)");
			// The text is measured after it is set, so the line view's width matches the new
			// string. DisplayUtil does both the measuring and the resizing.
			int sunWidth = DisplayUtil.measureViewWidth(holder.tvOldOnlineAsk);
			DisplayUtil.setViewWidth(sunWidth, holder.lineView);
			break;
		case 2:
			holder.rvOld.setVisibility(View.VISIBLE);
			holder.tvOldOnlineAsk.setText("(￥39)");
			int happyWidth = DisplayUtil.measureViewWidth(holder.tvOldOnlineAsk);
			DisplayUtil.setViewWidth(happyWidth, holder.lineView);
			break;
		default:
			holder.rvOld.setVisibility(View.GONE);
			break;
		}
		return convertView;  
	}
	
	class ViewHolder{  
        ImageView ivHead;  
        TextView tvName;  
        TextView tvGoodAt;  
        TextView tvOnlineAsk;
        TextView tvPhoneAsk;
        TextView tvOldOnlineAsk;
        View lineView;
        RelativeLayout rvOld;
    }

}
