/*
 * Shows purchased but unused doctor services as the children of a single expandable-list group.
 * The group header is a fixed icon and title that is inflated anew on each call. Each child row
 * shows an icon chosen by service id, the purchase-to-end date range, the doctor name and the
 * remaining count of every service item.
 */
package com.torriren.sugar.adapter.doctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.doctor.UnUseAskBean;
import com.torriren.sugar.bean.doctor.UnUseServiceItemBean;

import java.util.List;

public class UnUseAskExpandAdapter extends BaseExpandableListAdapter {
	private Context context;
    private List<UnUseAskBean> childs;
    
    public UnUseAskExpandAdapter(Context context,List<UnUseAskBean> childs){
    	this.context=context;
    	this.childs=childs;
    }
	@Override
	public int getGroupCount() {
		// There is always exactly one group, and every record is its child, so the child count is
		// the list size whatever group is asked for.
		return 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childs.size();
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The header ignores convertView and inflates a fresh view on every call; its icon and
		// text never change.
		View view=View.inflate(context, R.layout.adapter_unuse_ask_top_layout, null);
		ImageView img=(ImageView)view.findViewById(R.id.adapter_unuse_ask_top_img_flag);
		TextView tv=(TextView)view.findViewById(R.id.adapter_unuse_ask_top_tv_flag);
		img.setImageResource(R.drawable.ic_doctor_unuse_ask); 
		tv.setText("未使用服务");
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.adapter_unuse_ask_layout, null);
			holder.image = (ImageView) convertView.findViewById(R.id.adapter_unuseask_img);
			holder.tvTime = (TextView) convertView.findViewById(R.id.adapter_unuse_ask_tv_buytime);
			holder.tvName = (TextView) convertView.findViewById(R.id.adapter_unuse_ask_tv_name);
			holder.tvUnUseContent = (TextView) convertView.findViewById(R.id.adapter_unuse_ask_tv_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
        // Service ids 1, 2 and 4 choose the reservation, graphic and phone icons; any other id
        // sets no icon.
        switch (childs.get(childPosition).getServiceId()) {
		case 1:
			holder.image.setImageResource(R.drawable.ic_doctor_main_reservation_green);
			break;
		case 2:
			holder.image.setImageResource(R.drawable.ic_doctor_main_graphic_green);
			break;
		case 4:
			holder.image.setImageResource(R.drawable.ic_doctor_main_phoe_green);
			break;
		}
        holder.tvTime.setText(childs.get(childPosition).getBuyTime()+"至"+childs.get(childPosition).getEndDate());
        holder.tvName.setText(childs.get(childPosition).getDoctorName());
        // Each residue entry appends its item name, its remaining count, the count unit and two
        // spaces, so items A with 3 and B with 1 give the prefix followed by "A3次  B1次  "; an
        // empty residue list leaves only the prefix.
        String strRemain = "剩余";
        for (UnUseServiceItemBean residue : childs.get(childPosition).getResidue()) {
			strRemain+=residue.getServiceItemsName()+residue.getResidualTimes()+"次  ";
		}
        holder.tvUnUseContent.setText(strRemain);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable, so taps on a child row reach the list's child click
		// handling.
		return true;
	}
	class ViewHolder{
		ImageView image;
		TextView tvName,tvTime,tvUnUseContent;
		LinearLayout ll;
	}
}
