/*
 * Binds a list of doctor information records into ListView rows with one layout and a view holder.
 * The constructor keeps the caller's list and creates the inflater and the small-image loader
 * once. getView fills a row and wires three click targets that report through the listener given
 * to setListViewPassValuetoActivityListener, which must be set before a row is clicked.
 */
package com.torriren.sugar.adapter.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.doctor.DoctorInformation;
import com.torriren.sugar.utils.ListViewPassValuetoActivityListener;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.List;

/**
 * 精选私人医生
 */
public class PersonalDoctorsAdapter extends BaseAdapter {
	private FinalBitmap finalBmp;
	private List<DoctorInformation> list;
	private Context context;
	private LayoutInflater mInflater;
	private ListViewPassValuetoActivityListener activityListener;
	public void setListViewPassValuetoActivityListener(ListViewPassValuetoActivityListener activityListener){
		this.activityListener=activityListener;
	}
	public PersonalDoctorsAdapter(Context context,List<DoctorInformation> list){
		this.context=context;
		this.list=list;
		mInflater = LayoutInflater.from(context);
		finalBmp=FinalBitmapManager.getFinalBitmapManager(context).getFinalBitmap("img_small");
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the record at the position, and the position itself serves as its id.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			 holder=new ViewHolder();
			 // Rows are inflated only when no recycled view is offered; otherwise the holder
			 // stored in the tag is reused.
			 convertView=mInflater.inflate(R.layout.adapter_online_consult_doctor_layout, null);
			 holder.ivHead=(ImageView) convertView.findViewById(R.id.adapter_online_consult_iv_head);
			 holder.tvName=(TextView) convertView.findViewById(R.id.adapter_online_consult_tv_name);
			 holder.tvGoodAt=(TextView) convertView.findViewById(R.id.adapter_online_consult_tv_good_at);
			 holder.tvHospital=(TextView) convertView.findViewById(R.id.adapter_online_consult_tv_hospital);
			 holder.tvOnlineAsk=(TextView) convertView.findViewById(R.id.adapter_online_consult_tv_online_ask);
			 holder.tvPhoneAsk=(TextView) convertView.findViewById(R.id.adapter_online_consult_tv_phone_ask);
			 holder.tvGoodNum=(TextView) convertView.findViewById(R.id.adapter_online_consult_tv_good_num);
			 holder.tvAllNum=(TextView) convertView.findViewById(R.id.adapter_online_consult_tv_all_num);
			 holder.llGoodComment=(LinearLayout) convertView.findViewById(R.id.adapter_online_consult_ll_good_comment);
			 convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The image value goes to the loader unchanged, with the default drawable as fallback.
		finalBmp.display(holder.ivHead, list.get(position).getImage(), R.drawable.ic_default_background_icon);
		holder.tvName.setText(list.get(position).getName());
		holder.tvGoodAt.setText(list.get(position).getExpertise());
		holder.tvHospital.setText(list.get(position).getRole());
		// The slash is appended to the good count, so 12 good of 30 shows as "12/" and "30";
		// adding "" makes the total a String for setText rather than a resource id.
		holder.tvGoodNum.setText(list.get(position).getHp()+"/");
		holder.tvAllNum.setText(list.get(position).getTotal()+"");
		// All three handlers send the same label and differ only in the action code: 1 for the
		// comment area, 2 for online ask and 3 for phone ask, each with the row's position.
		holder.llGoodComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityListener.doPassActionListener(null, 1, position, "私人医生");
			}
		});
		holder.tvOnlineAsk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityListener.doPassActionListener(null, 2, position, "私人医生");
			}
		});
		holder.tvPhoneAsk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityListener.doPassActionListener(null, 3, position, "私人医生");
			}
		});
		return convertView;
	}
	class ViewHolder{
		ImageView ivHead;
		TextView tvName,tvGoodAt,tvHospital,tvOnlineAsk,tvPhoneAsk,tvGoodNum,tvAllNum;
		LinearLayout llGoodComment;
	}

}
