/*
 * Builds each row of a purchase-record list from the BuyRecordBean list the caller supplies.
 * getView reuses row views through a ViewHolder stored in the view tag. It matches the record name
 * against the resource array of device and service names and takes the icon and description at the
 * same index. It then shows either an address or a formatted service period, depending on whether
 * the record's service date is empty. The constructor reads the name, detail and icon arrays once
 * and getView reads them by index, so these arrays must stay aligned entry for entry.
 */
package com.torriren.sugar.adapter.deviceandservice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.deviceandservice.BuyRecordBean;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordAdapter extends BaseAdapter{

	private Context context;
	private String[] devicesName = null;
	private String[] devicesExplain = null;
	private TypedArray icons = null;
	private String[] imagePrice = null;
	private List<BuyRecordBean> buyRecordList = new ArrayList<BuyRecordBean>();
	
	public BuyRecordAdapter(Context context,List<BuyRecordBean> list) {
		this.context = context;
		// The adapter keeps the caller's list reference rather than a copy, so later changes to
		// that list appear once the list view is told to refresh.
		this.buyRecordList = list;
		devicesName = context.getResources().getStringArray(R.array.device_and_service_name);
    	devicesExplain = context.getResources().getStringArray(R.array.device_and_service_detail);
    	imagePrice = context.getResources().getStringArray(R.array.device_and_service_price);
    	// The TypedArray is indexed the same way as the string arrays, and getView pulls drawables
    	// from it at indexes 0 to 7.
    	icons = context.getResources().obtainTypedArray(R.array.device_and_service_icon);
	}

	@Override
	public int getCount() {
		return buyRecordList.size();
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
		// A new row inflates the layout and caches its child views in a ViewHolder set as the
		// view's tag. A recycled row gets that holder back, so findViewById runs only once per row
		// view.
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.adapter_devices_and_service_buy_record_layout, null);
			holder.lvServiceDate = (LinearLayout) convertView.findViewById(R.id.activity_device_and_service_buy_record_lv_servicedate);
			holder.lvAddress = (LinearLayout) convertView.findViewById(R.id.activity_device_and_service_buy_record_lv_address);
			holder.tvName = (TextView) convertView.findViewById(R.id.activity_device_and_service_buy_record_tv_name);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.activity_device_and_service_buy_record_iv_icon);
			holder.tvDetail = (TextView) convertView.findViewById(R.id.activity_device_and_service_buy_record_tv_detail);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.activity_device_and_service_buy_record_tv_price);
			holder.tvBuyDate = (TextView) convertView.findViewById(R.id.activity_device_and_service_buy_record_tv_buydate);
			holder.tvServiceDate = (TextView) convertView.findViewById(R.id.activity_device_and_service_buy_record_tv_servicedate);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.activity_device_and_service_buy_record_tv_address);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		BuyRecordBean recordBean = buyRecordList.get(position);
		String tempName = recordBean.getName();
		holder.tvName.setText(tempName);
		// The name is compared with entries 0 to 7 of the name array in order, and the first match
		// sets the icon and detail from the same index. Reaching a later comparison reads that
		// index, so the array needs at least as many entries as comparisons made. When nothing
		// matches, the icon and detail views are left as they were.
		if(devicesName[0].equals(tempName)){
			setImageAndDetail(holder, icons.getDrawable(0), devicesExplain[0]);
		}else if(devicesName[1].equals(tempName)){
			setImageAndDetail(holder, icons.getDrawable(1), devicesExplain[1]);
		}else if(devicesName[2].equals(tempName)){
			setImageAndDetail(holder, icons.getDrawable(2), devicesExplain[2]);
		}else if(devicesName[3].equals(tempName)){
			setImageAndDetail(holder, icons.getDrawable(3), devicesExplain[3]);
		}else if(devicesName[4].equals(tempName)){
			setImageAndDetail(holder, icons.getDrawable(4), devicesExplain[4]);
		}else if(devicesName[5].equals(tempName)){
			setImageAndDetail(holder, icons.getDrawable(5), devicesExplain[5]);
		}else if(devicesName[6].equals(tempName)){
			setImageAndDetail(holder, icons.getDrawable(6), devicesExplain[6]);
		}else if(devicesName[7].equals(tempName)){
			setImageAndDetail(holder, icons.getDrawable(7), devicesExplain[7]);
		}
		// Prefixing an empty string turns the price into its text form.
		holder.tvPrice.setText(""+recordBean.getPrice());
		// The buy date is reformatted from the dash pattern to the slash pattern named in the two
		// pattern arguments.
		holder.tvBuyDate.setText(CalendarUtil.formatDate(recordBean.getBuyDate(), "yyyy-MM-dd", "yyyy/MM/dd"));
		
		// Only an exactly empty service date selects the address line. Each branch sets the
		// visibility of both lines, so a recycled row never shows both.
		if("".equals(recordBean.getServiceDate())){
			holder.lvServiceDate.setVisibility(View.GONE);
			holder.lvAddress.setVisibility(View.VISIBLE);
			String tempAddress = recordBean.getAddress();
			holder.tvAddress.setText(tempAddress);
		}else{
			holder.lvServiceDate.setVisibility(View.VISIBLE);
			holder.lvAddress.setVisibility(View.GONE);
			String tempServiceDate = recordBean.getServiceDate();
			// The service date holds a start date and an end date joined by dashes, six fields in
			// all. Splitting on "-" gives year, month and day of the start in fields 0 to 2 and of
			// the end in fields 3 to 5. Each group is rejoined into a yyyy-MM-dd string.
			String[] tempStrs = tempServiceDate.split("-");
			String startDate = tempStrs[0]+"-"+tempStrs[1]+"-"+tempStrs[2];
			String endDate = tempStrs[3]+"-"+tempStrs[4]+"-"+tempStrs[5];
			// Each half is converted to the slash form, and the two are joined with "至" between
			// them.
			String serviceDate = CalendarUtil.formatDate(startDate, "yyyy-MM-dd", "yyyy/MM/dd")+"至"+CalendarUtil.formatDate(endDate, "yyyy-MM-dd", "yyyy/MM/dd");
			holder.tvServiceDate.setText(serviceDate);
		}
		
		return convertView;
	}
	
	/**
	 * 显示不同设备图片和说明
	 * @param holder
	 * @param drawable
	 * @param content
	 */
	private void setImageAndDetail(ViewHolder holder,Drawable drawable,String content){
		// The icon is shown at a fixed 100 by 96 dp, converted with DisplayUtil.dpToPx.
		holder.ivIcon.setImageDrawable(drawable);
		// The cast requires the icon's parent in the row layout to be a LinearLayout. Resetting
		// the size on every bind keeps every row's icon the same size whichever drawable is set.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivIcon.getLayoutParams();
		layoutParams.width = DisplayUtil.dpToPx(context, 100);
		layoutParams.height = DisplayUtil.dpToPx(context, 96);
		holder.ivIcon.setLayoutParams(layoutParams);
		holder.tvDetail.setText(content);
	}
	
	
	/**
	 * Caches the row's child views after inflation. The two LinearLayouts wrap the service-date
	 * and address lines whose visibility getView switches.
	 */
	class ViewHolder{
		LinearLayout lvServiceDate,lvAddress;
		TextView tvName,tvDetail,tvPrice;
		TextView tvBuyDate,tvServiceDate,tvAddress;
		ImageView ivIcon;
	}

}
