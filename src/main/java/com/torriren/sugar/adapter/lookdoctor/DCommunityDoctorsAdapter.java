/*
 * Binds a list of community doctor beans into list rows, one row per bean. The constructor keeps
 * the caller's list and a shared small-image loader. getCount takes its size from that list, and
 * getView inflates or reuses a row, keeps the row's child views in a ViewHolder tag, then fills
 * them from the bean at the given position.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DCommunityDoctorsBean;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.ArrayList;
import java.util.List;

/** 
 * Description:社区医生Adapter
 *
 */
public class DCommunityDoctorsAdapter extends BaseAdapter {

    private Context context;

    /**
     * The constructor replaces this empty list with its argument, so the adapter reads the
     * caller's list directly rather than a copy.
     */
    private List<DCommunityDoctorsBean> doctorList = new ArrayList<DCommunityDoctorsBean>();

	private FinalBitmap finalBmp;

    public DCommunityDoctorsAdapter(Context context,  List<DCommunityDoctorsBean> doctorList) {

        this.context = context;
		this.doctorList=doctorList;
		// The loader is fetched once under the key "img_small" and reused for every row's icon.
		finalBmp=FinalBitmapManager.getFinalBitmapManager(context).getFinalBitmap("img_small");
    }

    @Override
    public int getCount() {
	
        return doctorList.size();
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
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Storing the holder as the tag
        // lets reused rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.adapter_d_community_hospital_doctors_layout, null);
            holder.ivIcon = (ImageView)convertView.findViewById(R.id.adapter_community_doctor_iv_icon);
            holder.tvName = (TextView)convertView.findViewById(R.id.adapter_community_doctor_tv_name);
            holder.tvCertification = (TextView)convertView.findViewById(R.id.adapter_community_doctor_tv_certification);
            holder.tvStar = (TextView)convertView.findViewById(R.id.adapter_community_doctor_tv_star);
            holder.tvField = (TextView)convertView.findViewById(R.id.adapter_community_doctor_tv_field);
            holder.RbStar = (RatingBar)convertView.findViewById(R.id.adapter_community_doctor_rb_star);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         
        finalBmp.display(holder.ivIcon,"",R.drawable.ic_default_background_icon);
		
		holder.tvName.setText(doctorList.get(position).getName());
		// The certification and star labels are fixed texts, the same for every doctor. Only the
		// name, resume and rating come from the bean.
		holder.tvCertification.setText("社区认证医师");
		holder.tvStar.setText("社区服务之星");
		holder.tvField.setText(doctorList.get(position).getResume());
		// The bean's star value is cast to float because RatingBar takes a float rating.
		holder.RbStar.setRating((float) doctorList.get(position).getStar());
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvCertification;
        TextView tvStar;
        TextView tvField;
        RatingBar RbStar;
    }

}
