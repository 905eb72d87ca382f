package com.torriren.sugar.adapter.lookdoctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.common.Constants;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 医生好友列表的adapter
 */
@SuppressLint("SimpleDateFormat")
public class DLookDoctorMainAdapter extends BaseAdapter {
	private Context context;
	private List<DMyHistoryBean> list;
	private LayoutInflater inflater;
	private EMConversation conversation;
	
	private String[] weekDays={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
	
	private FinalBitmap finalBitmap;
	/**
	 * The inflater and image loader are created once here, and the list is kept by reference.
	 */
	public DLookDoctorMainAdapter(Context context,List<DMyHistoryBean> list) {
		inflater=LayoutInflater.from(context);
		this.list=list;
		this.context=context;
		finalBitmap=FinalBitmapManager.getFinalBitmapManager(context).getFinalBitmap("img_small");
	}
	
	@Override
	public int getCount(){
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public long getItemId(int position){
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.adapter_look_doctor_main_item_layout, null);
			holder.imgIcon=(ImageView) convertView.findViewById(R.id.adapter_look_doctor_main_item_icon);
			holder.imgFlag=(ImageView) convertView.findViewById(R.id.adapter_look_doctor_main_item_flag);
			holder.imgRead=(ImageView) convertView.findViewById(R.id.adapter_look_doctor_main_item_readmessage);
			holder.tvName=(TextView) convertView.findViewById(R.id.adapter_look_doctor_main_item_tv_name);
			holder.tvTitle=(TextView) convertView.findViewById(R.id.adapter_look_doctor_main_item_tv_title);
			holder.tvTime=(TextView) convertView.findViewById(R.id.adapter_look_doctor_main_item_tv_time);
			holder.tvContent=(TextView) convertView.findViewById(R.id.adapter_look_doctor_main_item_tv_content);
			// The title view is hidden when the row is first built and never shown again, so
			// recycled rows keep it hidden.
			holder.tvTitle.setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{  
            holder = (ViewHolder) convertView.getTag();  
        }
		// Flag 0 rows must carry a DMyHistoryFreeBean in getObject and all others a
		// DMyHistoryBuyBean, or the casts below throw ClassCastException.
		if(list.get(position).getFlag()==0){
			holder.imgFlag.setVisibility(View.GONE);
			DMyHistoryFreeBean freeBean=(DMyHistoryFreeBean) list.get(position).getObject();
			// Only an unanswered question, finish state 0, sets the icon and text here.
			if(freeBean.getFinishState()==0){
				//未解答
				holder.imgIcon.setImageResource(R.drawable.ic_my_history_ask);
				holder.tvName.setText("未解答");
				holder.tvContent.setText(freeBean.getTopic());
				holder.tvTime.setText(getTime(freeBean.getConTime()));
			}
		}else{
			DMyHistoryBuyBean buyBean=(DMyHistoryBuyBean) list.get(position).getObject();
			// When not logged in, the broadcast is sent for each purchased row that is bound, not
			// once per list.
			if(Constants.isLogin){
			    conversation = EMChatManager.getInstance().getConversation(buyBean.getDoctorPhone());
			}else{
			    context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
			}
			finalBitmap.display(holder.imgIcon, "http://203.0.113.10:8082/"+buyBean.getDoctorImage(), R.drawable.ic_default_background_icon);
			holder.tvName.setText(buyBean.getDoctorName());
			holder.tvTime.setText(getTime(buyBean.getBuyTime()));
			if(conversation!=null){
			    EMMessage lastMessage = conversation.getLastMessage();
	             if(lastMessage!=null){  
	                 if(lastMessage.getType()==EMMessage.Type.TXT){  
	                     TextMessageBody txtBody = (TextMessageBody) lastMessage.getBody();  
	                     holder.tvContent.setText(txtBody.getMessage());  
	                 }else if(lastMessage.getType()==EMMessage.Type.IMAGE){  
	                    holder.tvContent.setText("[图片]");  
	                 }else if(lastMessage.getType()==EMMessage.Type.VOICE){  
	                     holder.tvContent.setText("[语音]");  
	                 }  
	                 // The unread dot is updated only when the conversation has a last message.
	                 if(conversation.getUnreadMsgCount() == 0){
	                     holder.imgRead.setVisibility(View.GONE);
	                 }else{
	                     holder.imgRead.setVisibility(View.VISIBLE);
	                 }
	             }else{
	                 holder.tvContent.setText("");  
	             }
			}
			
			if(buyBean.getIsover()==0){
				//进行中
				holder.imgFlag.setVisibility(View.GONE);
			}else{
				//已过期
				holder.imgFlag.setVisibility(View.VISIBLE);
				// Units of -1 or 0 mark the expired purchase with the free flag; any other value
				// gets the paid flag.
				if(buyBean.getUnits()==-1 ||buyBean.getUnits()==0){
					holder.imgFlag.setImageResource(R.drawable.ic_doctor_history_flag_free);
				}else{
					holder.imgFlag.setImageResource(R.drawable.ic_doctor_history_flag_my);
				}
			}
		}

		return convertView;
	}
	
	//获得时间方法
	private String getTime(String mCreatetime) {
		// Formats a timestamp for the list: today gives HH:mm, yesterday gives 昨天, two to six days
		// ago gives the weekday name, older gives yyyy-MM-dd. An unparsable string gives "".
		String time = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date=new Date();
			// Parsing with yyyy-MM-dd reads only the date part, so the time is dropped before
			// comparing with today.
			String d=sdf.format(sdf.parse(mCreatetime));
			String now=sdf.format(date);
			if(d.equals(now)){
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date d1=sdf.parse(mCreatetime);
				sdf = new SimpleDateFormat("HH:mm");
				time=sdf.format(d1);
			}else{
				Calendar cal=Calendar.getInstance();
				cal.setTime(date);
				cal.add(Calendar.DATE, -6);
				// Dates as yyyyMMdd integers sort in the same order as the dates, so six days ago
				// is the oldest date that gets a weekday name.
				int pastTime=(Integer.valueOf(sdf.format(cal.getTime()).replaceAll("-", "")));
				int showTime=(Integer.valueOf(d.replaceAll("-", "")));
				if(pastTime<=showTime){
					date=sdf.parse(mCreatetime);
					cal=Calendar.getInstance();
					cal.setTime(date);
					
					Calendar cc=Calendar.getInstance();
					cc.setTime(sdf.parse(now));
					// Subtracting one day from today gives yesterday; within the six-day range
					// each weekday occurs once, so a matching weekday means yesterday.
					cc.add(Calendar.DAY_OF_WEEK, -1);
					
					if(cc.get(Calendar.DAY_OF_WEEK)-1==cal.get(Calendar.DAY_OF_WEEK)-1){
						time="昨天";
					}else{
						// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
						// indexes weekDays; Monday, 2, gives 星期一.
						time=weekDays[cal.get(Calendar.DAY_OF_WEEK)-1];
					}
				}else{
					SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
					time=sdf2.format(sdf2.parse(mCreatetime));
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	class ViewHolder{
		ImageView imgIcon,imgFlag,imgRead;
		TextView tvName,tvTitle,tvTime,tvContent;
	}
}
