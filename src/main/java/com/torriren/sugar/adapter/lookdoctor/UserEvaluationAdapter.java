/*
 * Lists users' reviews of a doctor on alternating white and gray row backgrounds. Each row shows a
 * name or masked phone, the review date, the text, and one of three icons chosen by the star
 * score.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.List;

public class UserEvaluationAdapter extends BaseAdapter {

	private Context context;
	private List<DEvaluationBean> evaluations;

	public UserEvaluationAdapter(Context context,
			List<DEvaluationBean> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
	}

	@Override
	public int getCount() {
		return evaluations.size();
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
		EvaluationHolder holder;
		if (convertView == null) {
			holder = new EvaluationHolder();
			convertView = View.inflate(context,
					R.layout.adapter_user_evaluation_layout, null);
			holder.background = (LinearLayout) convertView
					.findViewById(R.id.adapter_user_evaluation_ll_main);
			holder.starIcon = (ImageView) convertView
					.findViewById(R.id.adapter_user_evaluation_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adapter_user_evaluation_tv_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.adapter_user_evaluation_tv_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.adapter_user_evaluation_tv_content);
			convertView.setTag(holder);
		} else {
			holder = (EvaluationHolder) convertView.getTag();
		}

		// Even positions are white and odd ones gray, so positions 0, 1 and 2 are white, gray and
		// white.
		if (position % 2 == 0) {
			holder.background.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		} else {
			holder.background.setBackgroundColor(context.getResources()
					.getColor(R.color.doc_gray));
		}

		// A client name made only of digits is treated as a phone number. It is replaced by the
		// masked client phone, or by blank text when no phone is stored.
		if (!TextUtils.isDigitsOnly(evaluations.get(position).getClientName())) {
			holder.nameView.setText("" + evaluations.get(position).getClientName());
		} else {

			String phone = evaluations.get(position).getClientPhone();
			if (!TextUtils.isEmpty(phone)) {
				holder.nameView.setText(SugarUtils.maskPhone(phone));
			} else {
				holder.nameView.setText("");
			}

		}
		holder.timeView.setText("" + evaluations.get(position).getAppraiseDate());
		holder.contentView.setText("" + evaluations.get(position).getContent());
		// The star score picks the icon: 4 or more is good, exactly 1 is bad, and anything else,
		// such as 0, 2 or 3, is normal.
		if (evaluations.get(position).getStar() >= 4) {
			holder.starIcon.setImageResource(R.drawable.ic_evaluate_doc_good);
		} else if (evaluations.get(position).getStar() == 1) {
			holder.starIcon.setImageResource(R.drawable.ic_evaluate_doc_bad);
		} else {
			holder.starIcon
					.setImageResource(R.drawable.ic_evaluate_doc_normal);
		}

		return convertView;
	}

	/**
	 * The views are looked up once per inflated row and kept in its tag, so recycled rows skip
	 * findViewById.
	 */
	class EvaluationHolder {
		TextView nameView;
		TextView timeView;
		TextView contentView;
		ImageView starIcon;
		LinearLayout background;
	}

}
