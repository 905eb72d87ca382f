/*
 * Rings a fired reminder: onCreate reads the sound id, name, time and end date extras, shows a
 * dialog, and then starts playback. The dialog's confirm button stops the sound and closes the
 * screen. Its other button cancels the scheduled alarm and deletes its stored record, both looked
 * up by name and time.
 */
package com.torriren.sugar.ui.manager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.db.RemindAlarmDBHelper;
import com.torriren.sugar.utils.DialogUtil;

public class AlarmRingActivity extends Activity{
	
	private MediaPlayer mp;
	private AlarmManager am ;
	private RemindAlarmDBHelper raDBHelper ;
	private String name;
	private String time;
	private String endDate;
	
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The player is stopped before finishing, and super still receives the key
				// afterwards.
				if (mp != null) mp.stop();
				finish();
				break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		raDBHelper = new RemindAlarmDBHelper(this);
		int alarmSource = getIntent().getIntExtra("alarmSource", R.raw.music05);
		name = getIntent().getStringExtra("name") ;
		time = getIntent().getStringExtra("time") ;
		endDate = getIntent().getStringExtra("endDate") ;
		System.out.println("铃声的名称和路径为：：："+name+"::"+alarmSource);
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		
		DialogUtil.showDialog(this,"是否关闭闹钟" , "确定", "删除闹钟",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_prompt_btn_ok:
					mp.stop();
					finish();
					break;
				case R.id.dialog_prompt_btn_cancel:        //删除闹钟
					
					Intent intent = new Intent("alarm_clock");
					int rscode = raDBHelper.queryRequestCode(name, time) ;
					// AlarmManager.cancel removes only an alarm whose PendingIntent matches this
					// one's action and request code, so the code is read from the record stored
					// for this name and time.
					PendingIntent pi = PendingIntent.getBroadcast(AlarmRingActivity.this, rscode, intent, 0);
					am.cancel(pi);                                     //取消铃钟
					
					raDBHelper.deleteByNameAndTime(name, time);
					finish();
					
					break;

				default:
					break;
				}
				
			}
		});
	
		//如果当前铃声没有在播放，则开启铃声播放
		if(null == mp ||  !mp.isPlaying()){
			int id = (int) System.currentTimeMillis() ;
			mp = MediaPlayer.create(this,alarmSource)	;
			mp.start();
		}
		
		
		
	}

}
