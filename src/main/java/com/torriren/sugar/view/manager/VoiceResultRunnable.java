/*
 * Applies a recognised voice entry to the sugar input dialog. It stops listening, fills the date,
 * type, time and value views from the non-empty fields, scrolls the pickers to the time and value,
 * and then closes the voice popup.
 */
package com.torriren.sugar.view.manager;

import android.text.TextUtils;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.VoiceSugarBean;
import com.torriren.sugar.framework.util.SugarUtils;

class VoiceResultRunnable implements Runnable {
	final VoiceResultListener parentListener;
	final VoiceSugarBean bean;
	VoiceResultRunnable(VoiceResultListener voiceResultListener,
			VoiceSugarBean bean) {
		this.parentListener = voiceResultListener;
		this.bean = bean;
	}

	@Override
	public void run() {
		parentListener.dialog.owner.speechRecognizer.stopListening();
		// With a null bean the runnable still stops listening and dismisses the popup.
		if(null !=bean){
			// The date arrives as yyyy-MM-dd and is rewritten into the display pattern before it
			// is shown.
			if(!TextUtils.isEmpty(bean.getDate())){
				((TextView)parentListener.dialog.owner.findViewById(R.id.tv_date)).setText(SugarUtils.convertDatePattern("yyyy-MM-dd","yyyy年MM月dd日", bean.getDate()));
			}
			if(!TextUtils.isEmpty(bean.getType())){
				((TextView)parentListener.dialog.owner.findViewById(R.id.tv_type)).setText(bean.getType());
			}
			if(!TextUtils.isEmpty(bean.getTime())){
				((TextView)parentListener.dialog.owner.findViewById(R.id.tv_time)).setText(bean.getTime());
				parentListener.dialog.owner.scrollToTime(bean.getHour(), bean.getMinute());
			}
			if(!TextUtils.isEmpty(bean.getVal())){
				((TextView)parentListener.dialog.owner.findViewById(R.id.tv_value)).setText(bean.getVal());
				// The value text must parse as a double; a non-numeric value throws here, before
				// the popup is dismissed.
				parentListener.dialog.owner.scrollToSugar(Double.parseDouble(bean.getVal()));
			}
		}
		parentListener.dialog.owner.voicePopup.dismiss();
	}
}
