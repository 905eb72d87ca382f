/*
 * Renders doctor rows with avatar, rating, specialty, hospital, title, name, review count, price,
 * an optional distance and a recommend badge. Two settings shape every row. The image base URL is
 * prefixed to each doctor's image path, and the sort type shows the distance field when it is 1.
 * Neither setter refreshes the list, so callers set them before rows are drawn or notify
 * afterwards.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendDoctorAdapter extends BaseAdapter {

	private Context context;
	private List<DDoctorListBean> doctors;
	/**
	 * The sort mode that getView reads: 1 shows the distance, and any other value, including the
	 * default 0, hides it.
	 */
	private int sortType = 0;
	/**
	 * This is concatenated in front of each doctor's image path, so base "img/" and path "a.jpg"
	 * give "img/a.jpg". It should be set before rows are drawn.
	 */
	private String imageBaseUrl;

	public RecommendDoctorAdapter(Context context,
			List<DDoctorListBean> doctors) {
		this.context = context;
		this.doctors = doctors;
	}

	public void setSortType(int sort_type) {
		this.sortType = sort_type;
	}

	public void setImageBaseUrl(String imageBaseUrl) {
		this.imageBaseUrl = imageBaseUrl;
	}

	@Override
	public int getCount() {
		return doctors.size();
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
		DoctorHolder holder;
		if (convertView == null) {
			holder = new DoctorHolder();
			convertView = View.inflate(context,
					R.layout.adapter_look_doctor_recommend_layout, null);

			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_iv_head);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_rb_star);
			holder.goodAtView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_tv_goodat);
			holder.hospitalView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_tv_hospital);
			holder.jobView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_tv_job);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_tv_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_tv_num);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_tv_price);
			holder.recommendView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_tv_recommend);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_recommend_tv_distent);
			convertView.setTag(holder);
		} else {
			holder = (DoctorHolder) convertView.getTag();
		}

		holder.avatar.setImageURI(imageBaseUrl
				+ doctors.get(position).getPersonImage());
		holder.ratingBar.setRating(doctors.get(position).getStar());
		// The specialty label comes from a string resource, and the doctor's clinic specialty is
		// appended directly to it.
		holder.goodAtView.setText(convertView.getContext().getResources()
				.getString(R.string.look_doctor_like)
				+ doctors.get(position).getSpec_clinic());
		holder.hospitalView.setText(doctors.get(position).getHospital());
		holder.jobView.setText(doctors.get(position).getWorkCall());
		holder.nameView.setText(doctors.get(position).getName());
		// The count is followed by a reviews label, so a count of 12 shows as "12人评价".
		holder.countView.setText(doctors.get(position).getDiscussSumNum() + "人评价");
		// The price is prefixed with a currency sign, so 50 shows as "￥50".
		holder.priceView.setText("￥" + doctors.get(position).getPrice());

		// distance is only shown when sorting by distance
		if (sortType == 1) {
			holder.distanceView.setVisibility(View.VISIBLE);
			holder.distanceView.setText(doctors.get(position).getDistance() + "km");
		} else {
			holder.distanceView.setVisibility(View.GONE);
		}

		// Only 0 hides the badge and only 1 shows it. Any other value leaves whatever visibility
		// the recycled row already had.
		if (doctors.get(position).getRecommend() == 0) {
			holder.recommendView.setVisibility(View.GONE);
		} else if (doctors.get(position).getRecommend() == 1) {
			holder.recommendView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class DoctorHolder {
		SimpleDraweeView avatar;
		RatingBar ratingBar;
		TextView goodAtView;
		TextView hospitalView;
		TextView jobView;
		TextView nameView;
		TextView countView;
		TextView priceView;
		TextView recommendView;
		TextView distanceView;
	}

}
