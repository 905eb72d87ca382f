package com.torriren.sugar.adapter.lookdoctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryUserBean;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.ChatManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the consultation history. Each bean's flag decides the concrete type of getObject(): 0 is
 * DMyHistoryFreeBean, 2 is DMyHistoryUserBean, and any other value is DMyHistoryBuyBean.
 */
@SuppressLint("SimpleDateFormat")
public class LookDoctorHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<DMyHistoryBean> histories = new ArrayList<DMyHistoryBean>();
	private EMConversation conversation;

	public LookDoctorHistoryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the live list. Callers fill it and then call notifyDataSetChanged.
	 */
	public List<DMyHistoryBean> getHistories() {
		return histories;
	}

	@Override
	public int getCount() {
		return histories.size();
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
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryHolder holder;
		if (convertView == null) {
			holder = new HistoryHolder();// 数据缓存对象
			convertView = View.inflate(context,
					R.layout.adapter_look_doctor_main_item_layout, null);// 加载自定义界面
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.adapter_look_doctor_main_item_icon);
			holder.flagView = (ImageView) convertView
					.findViewById(R.id.adapter_look_doctor_main_item_flag);
			holder.readView = (ImageView) convertView
					.findViewById(R.id.adapter_look_doctor_main_item_readmessage);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_main_item_tv_name);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_main_item_tv_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_main_item_tv_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.adapter_look_doctor_main_item_tv_content);
			// The title view is hidden only when the row is inflated, and this adapter never shows
			// it again.
			holder.titleView.setVisibility(View.GONE);
			convertView.setTag(holder);// 将数据标记到视图上
		} else {
			holder = (HistoryHolder) convertView.getTag();// 从视图上使用数据标记
		}

		DMyHistoryBean bean = histories.get(position);

		// The casts below hold only if flag and object type match. A mismatch throws
		// ClassCastException.
		if (bean.getFlag() == 0) {
			holder.flagView.setVisibility(View.GONE);
			DMyHistoryFreeBean freeHistory = (DMyHistoryFreeBean) histories
					.get(position).getObject();
			// Only free questions with finish state 0 are bound. Other states leave the text and
			// avatar of the recycled row.
			if (freeHistory.getFinishState() == 0) {
				holder.avatar.setImageResource(R.drawable.ic_my_history_ask);
				holder.nameView.setText("待解决");
				holder.contentView.setText(freeHistory.getTopic());
				// The time string is parsed with the full date-time pattern, then shown as a time
				// relative to now.
				holder.timeView
						.setText(SugarUtils.describeRelativeTime(SugarUtils
								.parseToMillis("yyyy-MM-dd HH:mm:ss",
										freeHistory.getConTime())));
			}
		} else if (bean.getFlag() == 2) {
			DMyHistoryUserBean userOrder = (DMyHistoryUserBean) histories.get(
					position).getObject();
			// Only test mode looks up the conversation here by its HuanXin code. Otherwise every
			// bind sends a START_LOGIN_HUAN_XIN broadcast.
			if (AppConfig.isTestMode) {
				conversation = ChatManager.getInstance().getConversation2(
						userOrder.getHuanXinCode());
			} else {
				context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
			}
			holder.avatar.setImageURI(userOrder
					.getClientImage());
			// If the name is empty, the masked client phone is shown instead.
			if (!TextUtils.isEmpty(userOrder.getClientName())) {
				holder.nameView.setText(userOrder.getClientName());
			} else {
				holder.nameView.setText(SugarUtils.maskPhone(userOrder
						.getClientPhone()));
			}
			holder.timeView.setText(SugarUtils.describeRelativeTime(SugarUtils
					.parseToMillis("yyyy-MM-dd HH:mm:ss",
							userOrder.getLastMessageTime())));
			// Preview of the last message: text shows its body, and image and voice show fixed
			// labels. Other types leave the content view unchanged. The unread dot shows only when
			// the unread count is nonzero.
			if (conversation != null) {
				EMMessage msg = conversation.getLastMessage();
				if (msg != null) {
					if (msg.getType() == EMMessage.Type.TXT) {
						EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
						holder.contentView.setText(body.getMessage());
					} else if (msg.getType() == EMMessage.Type.IMAGE) {
						holder.contentView.setText("[图片]");
					} else if (msg.getType() == EMMessage.Type.VOICE) {
						holder.contentView.setText("[语音]");
					}
					if (conversation.getUnreadMsgCount() == 0) {
						holder.readView.setVisibility(View.GONE);
					} else {
						holder.readView.setVisibility(View.VISIBLE);
					}
				} else {
					holder.contentView.setText("");
				}
			} else {
				holder.readView.setVisibility(View.GONE);
			}
			holder.flagView.setVisibility(View.GONE);
		} else {
			DMyHistoryBuyBean orderInfo = (DMyHistoryBuyBean) histories
					.get(position).getObject();
			
			// For flags other than 3, the head image is written into the bean's doctor image. The
			// bean itself changes, so later reads of getDoctorImage see the head image.
			if(bean.getFlag()!=3){
				orderInfo.setDoctorImage(orderInfo.getDoctorHeadImage());
			}
		
			// Same lookup and broadcast rule as the flag 2 branch.
			if (AppConfig.isTestMode) {
				conversation = ChatManager.getInstance().getConversation2(
						orderInfo.getHuanXinCode());
			} else {
				context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
			}
			holder.avatar.setImageURI(orderInfo
					.getDoctorImage());
			if (!TextUtils.isEmpty(orderInfo.getDoctorName())) {
				holder.nameView.setText(orderInfo.getDoctorName());
			} else {
				holder.nameView.setText(SugarUtils.maskPhone(orderInfo
						.getDoctorPhone()));
			}
			holder.timeView.setText(SugarUtils.describeRelativeTime(SugarUtils
					.parseToMillis("yyyy-MM-dd HH:mm:ss",
							orderInfo.getLastMessageTime())));
			// Same preview and unread-dot rules as the flag 2 branch.
			if (conversation != null) {
				EMMessage msg = conversation.getLastMessage();
				if (msg != null) {
					if (msg.getType() == EMMessage.Type.TXT) {
						EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
						holder.contentView.setText(body.getMessage());
					} else if (msg.getType() == EMMessage.Type.IMAGE) {
						holder.contentView.setText("[图片]");
					} else if (msg.getType() == EMMessage.Type.VOICE) {
						holder.contentView.setText("[语音]");
					}
					if (conversation.getUnreadMsgCount() == 0) {
						holder.readView.setVisibility(View.GONE);
					} else {
						holder.readView.setVisibility(View.VISIBLE);
					}
				} else {
					holder.contentView.setText("");
				}
			} else {
				holder.readView.setVisibility(View.GONE);
			}
			// Flag 3 never shows the badge. Other flags show it only when isover is nonzero: units
			// of -1 or 0 gets one icon, and any other units value gets the other.
			if (bean.getFlag() == 3) {
				holder.flagView.setVisibility(View.GONE);
			} else {
				if (orderInfo.getIsover() == 0) {
					holder.flagView.setVisibility(View.GONE);
				} else {
					holder.flagView.setVisibility(View.VISIBLE);
					if (orderInfo.getUnits() == -1
							|| orderInfo.getUnits() == 0) {
						holder.flagView
								.setImageResource(R.drawable.ic_doctor_history_flag_free);
					} else {
						holder.flagView
								.setImageResource(R.drawable.ic_doctor_history_flag_my);
					}
				}
			}
		}
		return convertView;

	}

	class HistoryHolder {
		SimpleDraweeView avatar;
		ImageView readView;
		ImageView flagView;
		TextView nameView;
		TextView titleView;
		TextView timeView;
		TextView contentView;
	}

}
