/*
 * Static helpers for blood-glucose time types. They map type ids 10–17 to and from their labels,
 * give normal ranges by a type key, and classify a reading as 0 (in range), 3 (below) or 4
 * (above). buildTimeType assigns a time type from the minute of day in GMT+08:00 against the
 * user's meal-time windows. glucoseStatus uses the fasting bounds for ids 1, 10, 12, 14, 16 and 17
 * and the post-meal bounds for 2, 11, 13 and 15.
 */
package com.torriren.sugar.helper;

import android.content.Context;
import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.SugarTimeTypeBean;
import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.bean.mycenter.SettingSugarNormalBean;
import com.torriren.sugar.framework.util.DateUtils2;

import java.util.Calendar;
import java.util.TimeZone;

public class SugarTimeTypeHelper {
	/**
	 * Parallel to TIME_TYPE_IDS: index 0 凌晨 pairs with 17, index 1 早餐前 with 10, and so on up to 睡前
	 * with 16.
	 */
	public static String[] TIME_TYPES =  new String[] {
		"凌晨","早餐前","早餐后","午餐前",
		"午餐后","晚餐前","晚餐后","睡前"	
	};
	
	public static int[] TIME_TYPE_IDS = new int[]{
		17,10,11,12,13,14,15,16
	};

	
	/**
	 * Maps -1 to 3 and 2 to 4, the low and high codes glucoseStatus produces; every other input
	 * gives 0.
	 */
	public static int checkStatusOf(int mTimeType) {
		int checkStatus = 0;
		switch(mTimeType){
		case -1:
			checkStatus = 3;
			break;
		case 2:
			checkStatus = 4;
			break;
		}
		return checkStatus;
	}
	
	/**
	 * Key "0" and key "1" each have their own bounds; any other value, null included, gets the
	 * default 4.4–7.0 fasting and 6.1–11.1 post-meal range.
	 */
	public static SettingSugarNormalBean normalRangeOf(String type){
		SettingSugarNormalBean bean = new SettingSugarNormalBean();
		if("0".equals(type)){
			bean.setFbgMin(4.9);
			bean.setFbgMax(6.1);
			bean.setPbgMin(6.1);
			bean.setPbgMax(11.1);
		}else if("1".equals(type)){
			bean.setFbgMin(3.3);
			bean.setFbgMax(5.3);
			bean.setPbgMin(4.4);
			bean.setPbgMax(10.0);
		}else{
			bean.setFbgMin(4.4);
			bean.setFbgMax(7.0);
			bean.setPbgMin(6.1);
			bean.setPbgMax(11.1);
		}
		return bean;
	}
	
	/**
	 * Ids 1 and 2 have labels but are absent from TIME_TYPES; any unlisted id gives an empty
	 * string.
	 */
	public static String typeTextFromId(int typeId){
		String typeText = "";
		switch(typeId){
		case 1:
			typeText = "空腹";
			break;
		case 2:
			typeText = "餐后";
			break;
		case 10:
			typeText = "早餐前";
			break;
		case 11:
			typeText = "早餐后";
			break;
		case 12:
			typeText = "午餐前";
			break;
		case 13:
			typeText = "午餐后";
			break;
		case 14:
			typeText = "晚餐前";
			break;
		case 15:
			typeText = "晚餐后";
			break;
		case 16:
			typeText = "睡前";
			break;
		case 17:
			typeText = "凌晨";
			break;
		}
		return typeText;
	}
	
	/* 根据测量的值和测量的时间段判断血糖状态 */
	public static int glucoseStatus(int timeType,double glucoseValue,SettingSugarNormalBean normalRange){
		// Bounds are inclusive, so a value equal to min or max stays 0. Example with the default
		// range: id 11 and 12.0 exceeds 11.1 and gives 4; id 10 and 3.9 is below 4.4 and gives 3.
		// An id outside all cases returns 0.
		int status = 0;	
		switch(timeType){		
		case 1:
			if(glucoseValue > normalRange.getFbgMax() || glucoseValue < normalRange.getFbgMin()){
				if(glucoseValue > normalRange.getFbgMax()){
					status = 4;
				}else if( glucoseValue<normalRange.getFbgMin()){
					status = 3;
				}
			}
			break;
			
		case 17:
		case 10:
		case 12:
		case 14:
		case 16:
			if(glucoseValue > normalRange.getFbgMax() || glucoseValue < normalRange.getFbgMin()){
				if(glucoseValue > normalRange.getFbgMax()){
					status = 4;
				}else if( glucoseValue < normalRange.getFbgMin()){
					status = 3;
				}					
			}
			break;
		case 2:
		case 11:
		case 13:
		case 15:
			if(glucoseValue > normalRange.getPbgMax() || glucoseValue < normalRange.getPbgMin()){
				if(glucoseValue > normalRange.getPbgMax()){
					status = 4;
				}else if( glucoseValue < normalRange.getPbgMin()){
					status = 3;
				}				
			}
			break;
		}
		return status;
	}
	
	public static int typeIdFromText(String type){
		// Unrecognised text, null included, falls back to 10, the same id as 早餐前, so callers
		// cannot tell the two apart.
		int typeId = 10;
		if("早餐前".equals(type)){
			typeId = 10;
		}else if("早餐后".equals(type)){
			typeId = 11;
		}else if("午餐前".equals(type)){
			typeId = 12;
		}else if("午餐后".equals(type)){
			typeId = 13;
		}else if("晚餐前".equals(type)){
			typeId = 14;
		}else if("晚餐后".equals(type)){
			typeId = 15;
		}else if("睡前".equals(type)){
			typeId= 16;
		}else if("凌晨".equals(type)){
			typeId = 17;
		}
		return typeId;
	}
	
	/**
	 * Each window is tested in turn and a later match overwrites an earlier one, so where windows
	 * overlap the last check wins. If nothing matches, the bean is returned as constructed.
	 */
	public static SugarTimeTypeBean buildTimeType(Context context,long mCurSelectedTime, SettingEatTimeBean eattime) {
		SugarTimeTypeBean timeTypeBean = new SugarTimeTypeBean();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mCurSelectedTime);
		TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00"); 
		// The zone is set after the instant, and Calendar computes its fields on the later get
		// calls, so hour and minute are read in GMT+08:00; e.g. an instant at 23:30 UTC gives
		// 07:30, so minute becomes 450.
		cal.setTimeZone(timeZone);
	    int hour = cal.get(Calendar.HOUR_OF_DAY);//小时  
	    int minute = cal.get(Calendar.MINUTE);  
	    minute = hour * 60 + minute;
	    // 判断是否为凌晨
		if (DateUtils2.isInLingchenRange(minute,
				eattime.getMinLingchen(), eattime.getMaxLingchen())) {
			timeTypeBean.setTimeType(17);
			timeTypeBean.setTypeText(context.getResources().getString(R.string.sugar_type17));
		}
		// 判断是否为早餐前
		if (DateUtils2.isInRange(minute,
				eattime.getMinZaocanBefore(), eattime.getMaxZaocanBefore())) {
			timeTypeBean.setTimeType(10);
			timeTypeBean.setTypeText(context.getResources().getString(R.string.sugar_type10));
		}
		// 判断是否为早餐后
		if (DateUtils2.isInRange(minute,
				eattime.getMinZaocanAfter(), eattime.getMaxZaocanAfter())) {
			timeTypeBean.setTimeType(11);
			timeTypeBean.setTypeText(context.getResources().getString(R.string.sugar_type11));
		}
		// 判断是否为午餐前
		if (!TextUtils.isEmpty(eattime.getMinWucanBefore())
				&& !TextUtils.isEmpty(eattime.getMaxWucanBefore())) {
			if (DateUtils2.isInRange(minute,
					eattime.getMinWucanBefore(),eattime.getMaxWucanBefore())) {
				timeTypeBean.setTimeType(12);
				timeTypeBean.setTypeText(context.getResources().getString(R.string.sugar_type12));
			}
		}
		// 判断是否为午餐后
		if (DateUtils2.isInRange(minute, eattime.getMinWucanAfter(),
				eattime.getMaxWucanAfter())) {
			timeTypeBean.setTimeType(13);
			timeTypeBean.setTypeText(context.getResources().getString(R.string.sugar_type13));
		}
		// 判断是否为晚餐前
		if (!TextUtils.isEmpty(eattime.getMinWancanBefore())
				&& !TextUtils.isEmpty(eattime.getMaxWancanBefore())) {
			if (DateUtils2.isInRange(minute,
					eattime.getMinWancanBefore(), eattime.getMaxWancanBefore())) {
				timeTypeBean.setTimeType(14);
				timeTypeBean.setTypeText(context.getResources().getString(R.string.sugar_type14));
			}
		}
		// 判断是否为晚餐后
		if (DateUtils2.isInRange(minute, eattime.getMinWancanAfter(),
				eattime.getMaxWancanAfter())) {
			timeTypeBean.setTimeType(15);
			timeTypeBean.setTypeText(context.getResources().getString(R.string.sugar_type15));
		}

		if (!TextUtils.isEmpty(eattime.getMinSleepBefore())
				&& !TextUtils.isEmpty(eattime.getMaxSleepBefore())) {
			// 判断是否为睡前
			if (DateUtils2.isInSleepRange(minute,
					eattime.getMinSleepBefore(), eattime.getMaxSleepBefore())) {
				timeTypeBean.setTimeType(16);
				timeTypeBean.setTypeText(context.getResources().getString(R.string.sugar_type16));
			}
		} else {
			// Without sleep bounds, the after-dinner window is tested again through isInSleepRange
			// and labelled 15 on a match.
			if (DateUtils2.isInSleepRange(minute,
					eattime.getMinWancanAfter(), eattime.getMaxWancanAfter())) {
				timeTypeBean.setTimeType(15);
				timeTypeBean.setTypeText(context.getResources().getString(R.string.sugar_type15));
			}
		}
		return timeTypeBean;
	}
}
