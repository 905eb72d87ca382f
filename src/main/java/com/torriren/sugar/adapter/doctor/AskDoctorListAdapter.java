/*
 * Shows a chat-style exchange between a user and a doctor, built from a list of ContentListBean
 * messages. Each row holds both a doctor bubble and a user bubble, and getView shows only one,
 * chosen by the message's type. Names and portrait URLs come from the single AskDoctorListBean
 * passed to the constructor. Portraits load through the FinalBitmap instance named "img_small",
 * with a default drawable passed as the placeholder. A time header appears on every fifth message,
 * and a failed-send icon marks messages whose flag is false.
 */
package com.torriren.sugar.adapter.doctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.doctor.AskDoctorListBean;
import com.torriren.sugar.bean.doctor.ContentListBean;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.List;

public class AskDoctorListAdapter extends BaseAdapter {

	private List<ContentListBean> list;
	private LayoutInflater mInflater;
	private FinalBitmap finalBmp;
	 /**
	  * This value is rewritten from the current message on every getView call and carries nothing
	  * from one row to the next.
	  */
	 private int type;
	private AskDoctorListBean bean;

	public AskDoctorListAdapter(Context context, List<ContentListBean> list,
			AskDoctorListBean bean) {
		this.list = list;
		this.bean = bean;		
		mInflater = LayoutInflater.from(context);
		finalBmp = FinalBitmapManager.getFinalBitmapManager(context)
				.getFinalBitmap("img_small");
		System.out.println("------bean::------>>" + bean);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position boxed as an Integer, not the message bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.adapter_ask_doctor_list_layout, null);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.adapter_ask_doctor_list_tv_time);
			holder.ivDocHead = (ImageView) convertView
					.findViewById(R.id.adapter_ask_doctor_list_iv_doctor_head);
			holder.ivUserHead = (ImageView) convertView
					.findViewById(R.id.adapter_ask_doctor_list_iv_user_head);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.adapter_ask_doctor_tv_user_name);
			holder.tvUserTalk = (TextView) convertView
					.findViewById(R.id.adapter_ask_doctor_tv_user_talk);
			holder.tvDocName = (TextView) convertView
					.findViewById(R.id.adapter_ask_doctor_tv_doctor_name);
			holder.tvDocTalk = (TextView) convertView
					.findViewById(R.id.adapter_ask_doctor_tv_doctor_talk);
			holder.rlUserTalk = (RelativeLayout) convertView
					.findViewById(R.id.adapter_ask_doctor_list_rl_user_item);
			holder.rlDocTalk = (RelativeLayout) convertView
					.findViewById(R.id.adapter_ask_doctor_list_rl_doctor_item);
			holder.ivSendFail = (ImageView) convertView
					.findViewById(R.id.adapter_ask_doctor_list_iv_send_fail);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the conversation bean's client name is null or empty, as judged by
		// TextUtils.isEmpty, the user label falls back to "我".
		if (TextUtils.isEmpty(bean.getCname())) {
			holder.tvUserName.setText("我");
		} else {
			holder.tvUserName.setText(bean.getCname());
		}
		holder.tvDocName.setText(bean.getEname());
		type = list.get(position).getType();
		
		// A false flag marks a message that failed to send. INVISIBLE rather than GONE keeps the
		// icon's space, so the bubble does not shift between states.
		if(!list.get(position).isFlag()){
			//发送失败状态在本界面使用即可
			holder.ivSendFail.setVisibility(View.VISIBLE);
		}else{
			holder.ivSendFail.setVisibility(View.INVISIBLE);
		}
		
		// A time header appears at positions 0, 5, 10 and so on. substring(0, 16) keeps the first
		// sixteen characters of createTime, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm".
		// createTime needs at least sixteen characters.
		if (position % 5 == 0) {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.tvTime.setText(list.get(position).getCreateTime()
					.substring(0, 16));
		} else {
			holder.tvTime.setVisibility(View.GONE);
		}
		// Type 0 selects the doctor bubble and any other value selects the user bubble. Both
		// bubbles get an explicit visibility, so a recycled row shows only one.
		if (type == 0) {
			// type==医生
			holder.tvDocTalk.setText(list.get(position).getMsg());
			finalBmp.display(holder.ivDocHead, bean.getPortrait(),
					R.drawable.ic_default_background_icon);
			holder.rlDocTalk.setVisibility(View.VISIBLE);

			holder.rlUserTalk.setVisibility(View.GONE);
		} else {
			// type=用户
			holder.tvUserTalk.setText(list.get(position).getMsg());
			finalBmp.display(holder.ivUserHead, bean.getCportrait(),
					R.drawable.ic_default_background_icon);
			holder.rlDocTalk.setVisibility(View.GONE);
			holder.rlUserTalk.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView ivDocHead, ivUserHead ,ivSendFail;
		TextView tvTime, tvUserName, tvUserTalk, tvDocName, tvDocTalk;
		RelativeLayout rlDocTalk, rlUserTalk;
	}
}
