/*
 * Backs an expandable list of devices grouped under titles. Callers fill the two lists returned by
 * getGroupTitles and getChildItems directly. Index i in each list describes the same group, so
 * both lists must stay the same length and in step before notifyDataSetChanged. getChildView
 * handles the last group differently from the others. In the last group, only the entry whose name
 * matches the Yicheng string shows a Bluetooth connection state and a bind state. In every other
 * group, each entry shows a bind status derived from its status field.
 */
package com.torriren.sugar.adapter.machine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DeviceChooseAdapter extends BaseExpandableListAdapter{
	private Context context;
	private List<String> groupTitles;
	private List<List<DeviceDataBean>> childItems;
	
	public DeviceChooseAdapter(Context context) {
		super();
		groupTitles= new ArrayList<String>();
		childItems =new ArrayList<List<DeviceDataBean>>();
		this.context=context;
	}
	public List<String> getGroupTitles() {
		return groupTitles;
	}
	/**
	 * Logs every refresh before delegating to the base implementation.
	 */
	@Override
	public void notifyDataSetChanged() {
		Logger.error("选择设备", "刷新列表");
		super.notifyDataSetChanged();
	}
	
	public List<List<DeviceDataBean>> getChildItems() {
		return childItems;
	}
	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Indexes childItems by the group position, so it throws if fewer child lists than titles
		// were added.
		return childItems.get(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_machine_choose_device_item_title_layout, null);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The bold effect is set on the TextView's paint, not on its typeface, and is reapplied on
		// each bind.
		holder.tvTitle.getPaint().setFakeBoldText(true);
        holder.tvTitle.setText(groupTitles.get(groupPosition));
        
		return convertView;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_machine_choose_device_item_content_layout, null);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		List<DeviceDataBean> list =childItems.get(groupPosition);
        DeviceDataBean bean = list.get(childPosition);
        
        holder.tvContent.setText(bean.getName());
        // Hidden by default and made visible only for the Yicheng entry in the last group, so a
        // recycled row never keeps it visible.
        holder.tvBindStatus.setVisibility(View.GONE);
        
		int numStatus=R.string.machine_aal_bind_status0;
        // The last group is found by index, so this branch applies to whichever group the caller
        // appended last.
        if(groupPosition==getGroupCount()-1){
        	// the last group shows the Bluetooth connection state for the Yicheng device
        	if(bean.getName().equals(context.getString(R.string.machine_yicheng))){
        		holder.tvBindStatus.setVisibility(View.VISIBLE);
        		Logger.error("怡成状态", ""+bean.getBt_status());
        		holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_light));
        		// Only bt_status 4 shows the connected text in the highlight colour. The values -1
        		// through 3 and 5 through 7 show not connected. Any other value changes only the
        		// colour set above and leaves the text unchanged.
        		switch (bean.getBt_status()) {
				case -1:
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
					holder.tvStatus.setText(context.getString(R.string.yicheng_status_not_connected));
					break;
				case 4:
					holder.tvStatus.setTextColor(context.getResources().getColor(R.color.tabtext_color));
					holder.tvStatus.setText(context.getString(R.string.yicheng_status_connected));
					break;

				default:
					break;
				}
        		// A status of 0 selects yicheng_bind_status1; any other status selects
        		// machine_aal_bind_status0.
        		int resId=bean.getStatus()==0?R.string.yicheng_bind_status1:R.string.machine_aal_bind_status0;
        		holder.tvBindStatus.setText(context.getString(resId));
        	}else{
        		// Clears both fields for other entries in the last group, so a row recycled from
        		// the Yicheng entry shows no leftover status.
        		holder.tvBindStatus.setText("");
        		holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_light));
        		holder.tvStatus.setText("");
        	}
        }else{
        	// The colour is reset first because a recycled row may still carry the highlight from
        	// a status-0 entry.
        	holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_light));
        	// A status of 0 shows machine_aal_bind_status1 in the highlight colour; any other
        	// status shows machine_aal_bind_status0 in the light colour.
        	holder.tvStatus.setText(context.getString(bean.getStatus()==0?R.string.machine_aal_bind_status1:numStatus));
        	if(bean.getStatus()==0){
        		holder.tvStatus.setTextColor(context.getResources().getColor(R.color.tabtext_color));
        	}
        }
        
        // Hides the divider under the last child of each group and restores it on every other row,
        // since rows are recycled across positions.
        if(childPosition==list.size()-1){
        	holder.vLineBottom.setVisibility(View.GONE);
        }else {
        	holder.vLineBottom.setVisibility(View.VISIBLE);
		}
        
		return convertView;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	@Override
	public void onGroupExpanded(int groupPosition) {
		
	}
	@Override
	public void onGroupCollapsed(int groupPosition) {
		
	}
	
	
	class GroupViewHolder{
		TextView tvTitle;
		
		GroupViewHolder(View view) {
			tvTitle = (TextView) view.findViewById(R.id.tv_title);
		}
	}
	
	class ChildViewHolder{
		TextView tvContent;
		TextView tvStatus;
		TextView tvBindStatus;
		View vLineBottom;
		
		ChildViewHolder(View view) {
			tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvStatus=(TextView)view.findViewById(R.id.tv_status);
			tvBindStatus=(TextView)view.findViewById(R.id.tv_bind_status);
			vLineBottom=view.findViewById(R.id.v_line_bottom);
		}
	} 

}
