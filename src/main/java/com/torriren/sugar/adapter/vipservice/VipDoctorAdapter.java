/*
 * List adapter for choosing a doctor. Each row shows the doctor's avatar, name, hospital, title,
 * specialty, star rating, a recommended badge and, when one is present, a single evaluation. Rows
 * reuse inflated views through a DoctorViewHolder kept in the view tag. getView fills the holder
 * from the bean at that position and hands the evaluation block to bindEvaluation. It also
 * highlights the row that matches selectedPosition and attaches an EvaluationClickListener that
 * opens the full evaluation screen.
 */
package com.torriren.sugar.adapter.vipservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;
import com.torriren.sugar.bean.vipservices.VipSelectDoctorBean;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VipDoctorAdapter extends BaseAdapter {
	/**
	 * Package-visible so that EvaluationClickListener can start activities from it.
	 */
	Context context;
	private List<VipSelectDoctorBean> doctors;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition=-1;

	public VipDoctorAdapter(Context context, List<VipSelectDoctorBean> doctors) {
		this.context = context;
		this.doctors = doctors;
	}

	/**
	 * Only stores the index and does not notify the list, so the new highlight appears only when
	 * getView runs again for the affected rows.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return doctors == null ? 0 : doctors.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		DoctorViewHolder holder = null;
		final VipSelectDoctorBean bean = doctors.get(position);
		// Views are inflated and looked up once per new row; a recycled row gets its holder back
		// from the tag and skips every findViewById.
		if (convertView == null) {
			holder = new DoctorViewHolder();
			convertView = View.inflate(context, R.layout.adapter_vip_select_doc_item_layout, null);
			holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.adapter_vip_select_doctor_lv_main);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.adapter_vip_select_doctor_lv_comment);
			holder.nameView = (TextView) convertView.findViewById(R.id.adapter_vip_select_doctor_tv_name);
			holder.discussNumView = (TextView) convertView.findViewById(R.id.adapter_vip_select_doctor_tv_num);
			holder.hospitalView = (TextView) convertView.findViewById(R.id.adapter_vip_select_doctor_tv_hospital);
			holder.jobView = (TextView) convertView.findViewById(R.id.adapter_vip_select_doctor_tv_job);
			holder.goodAtView = (TextView) convertView.findViewById(R.id.adapter_vip_select_doctor_tv_goodat);
			holder.headImage = (ImageView) convertView.findViewById(R.id.adapter_vip_select_doctor_iv_head);
			holder.recommendIcon = (ImageView) convertView.findViewById(R.id.adapter_vip_select_doctor_iv_recommend);
			holder.starRating = (RatingBar) convertView.findViewById(R.id.adapter_vip_select_doctor_rb_star);
			holder.commentPhoneView = (TextView) convertView.findViewById(R.id.adapter_vip_select_doctor_tv_comment_phone);
			holder.commentContentView = (TextView) convertView.findViewById(R.id.adapter_vip_select_doctor_tv_comment_content);
			holder.commentRating = (RatingBar) convertView.findViewById(R.id.adapter_vip_select_doctor_rb_comment);
			holder.lookAllView = (TextView) convertView.findViewById(R.id.adapter_vip_select_doctor_tv_lookall);
			convertView.setTag(holder);
		} else {
			holder = (DoctorViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(bean.getHeadImage(), holder.headImage,
		                                       ImageOptionsHelper.getAvatarOptions());
		holder.nameView.setText("" + bean.getName());
		holder.discussNumView.setText(bean.getDiscussSumNum() + "人评价");
		holder.hospitalView.setText(bean.getHospital());
		holder.jobView.setText("" + bean.getEducation());
		holder.goodAtView.setText("擅长：" + bean.getResume());
		// RatingBar takes a float, hence the cast of the bean's star value.
		holder.starRating.setRating((float) bean.getStar());
		// 1 推荐医生
		if (bean.getIsRecommend() == 1) {
			holder.recommendIcon.setVisibility(View.VISIBLE);
		} else {
			holder.recommendIcon.setVisibility(View.GONE);
		}

		//评论
		if ("".equals(bean.getAppraiseList().getAppraiseDate()) || bean.getAppraiseList().getAppraiseDate() == null) {
			holder.commentLayout.setVisibility(View.GONE);

		} else {
			bindEvaluation(doctors.get(position).getAppraiseList(), holder);
			holder.commentLayout.setVisibility(View.VISIBLE);
			holder.lookAllView.setVisibility(View.VISIBLE);

		}

		// Checked on every bind so that a recycled row drops a highlight it showed for an earlier
		// position.
		if (selectedPosition == position) {
			holder.mainLayout.setBackgroundResource(R.drawable.ic_vip_select_doc_press);
		} else {
			holder.mainLayout.setBackgroundResource(R.drawable.ic_vip_select_doc_normal);
		}


		// A new listener on each bind ties the tap to this row's bean, not to the bean the
		// recycled view first showed.
		holder.lookAllView.setOnClickListener(new EvaluationClickListener(this, bean));
		return convertView;
	}

	class DoctorViewHolder {
		LinearLayout mainLayout;
		LinearLayout commentLayout;
		TextView nameView;
		TextView discussNumView;
		TextView hospitalView;
		TextView jobView;
		TextView goodAtView;
		ImageView headImage;
		ImageView recommendIcon;
		RatingBar starRating;
		TextView commentPhoneView;
		TextView commentContentView;
		RatingBar commentRating;
		TextView lookAllView;
	}


	/**
	 * Labels the evaluation with the client's name, or else with the phone passed through
	 * SugarUtils.maskPhone. If both are empty, the label is not set here. It then sets the
	 * evaluation's star rating and its content text.
	 */
	public void bindEvaluation(DEvaluationBean mEvaluation, DoctorViewHolder holder) {
		if (!TextUtils.isEmpty(mEvaluation.getClientName())) {
			holder.commentPhoneView.setText(mEvaluation.getClientName() + "  评论：");
		} else {
			String userPhone = mEvaluation.getClientPhone();
			if (!TextUtils.isEmpty(userPhone))
				holder.commentPhoneView.setText(SugarUtils.maskPhone(userPhone) + "  评论：");
		}
		holder.commentRating.setRating((float) mEvaluation.getStar());
		holder.commentContentView.setText("" + mEvaluation.getContent());

	}

}
