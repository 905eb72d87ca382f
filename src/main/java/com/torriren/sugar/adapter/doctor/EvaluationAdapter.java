/*
 * Shows user evaluations of a doctor from a list of EvaluationBean, with alternating white and
 * gray row backgrounds. Each row shows the reviewer's name, or a masked phone number when the name
 * is digits only. It also shows the time, the content and a rank icon.
 */
package com.torriren.sugar.adapter.doctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.doctor.EvaluationBean;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter {
	
	private Context context;
	private List<EvaluationBean> list;
	public EvaluationAdapter(Context context,List<EvaluationBean> list){
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.adapter_user_evaluation_layout, null);
			holder.llMain = (LinearLayout) convertView.findViewById(R.id.adapter_user_evaluation_ll_main);
			holder.img = (ImageView) convertView.findViewById(R.id.adapter_user_evaluation_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.adapter_user_evaluation_tv_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.adapter_user_evaluation_tv_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.adapter_user_evaluation_tv_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Even positions get white and odd positions get gray. Both branches set a color, so a
		// recycled row never keeps the wrong one.
		if(position%2==0){
			holder.llMain.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else{
			holder.llMain.setBackgroundColor(context.getResources().getColor(R.color.doc_gray));
		}
		
		//对用户名做了处理
		if(!TextUtils.isDigitsOnly(list.get(position).getName())){
			holder.tvName.setText(""+list.get(position).getName());
		}else{
			String clientPhone = list.get(position).getClientPhone();
			if(!TextUtils.isEmpty(clientPhone)){
				holder.tvName.setText(clientPhone.substring(0, 3)+"****"+clientPhone.subSequence(clientPhone.length()-4, clientPhone.length()));
			}
		}
		holder.tvTime.setText(""+list.get(position).getTime());
		holder.tvContent.setText(""+list.get(position).getContent());
		// Ranks 1, 2 and 3 choose the good, normal and bad icons. Any other rank leaves the image
		// view unchanged.
		if(list.get(position).getRank() ==1){
			holder.img.setImageResource(R.drawable.ic_evaluate_doc_good);
		}else if(list.get(position).getRank() ==2){
			holder.img.setImageResource(R.drawable.ic_evaluate_doc_normal);
		}else if(list.get(position).getRank() ==3){
			holder.img.setImageResource(R.drawable.ic_evaluate_doc_bad);
		}
		return convertView;
	}
	
	class ViewHolder{
		LinearLayout llMain;
		TextView tvName,tvTime,tvContent;
		ImageView img;
	}

}
