/*
 * Reacts to connection, monitoring and measurement broadcasts for the SMT main screen by updating
 * the activity's flags, status texts, connectState and stored connected flag. Connection success,
 * automatic disconnect, manual disconnect and monitor stop each move the screen to a different
 * state, and an automatic disconnect also restarts the device search. A caught sugar value updates
 * the reading, the voltage icon and the range label, and may play a sound or post a notification
 * at most once per 30 minutes, using last-warning times kept by the db helper. A found Bluetooth
 * device whose name matches the saved one stops scanning and connects to the saved address.
 */
package com.torriren.sugar.view.machine.smt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.ToastUtil;
import com.talvaria.cgmadi.bluetooth4.bean.THStatus;

import java.util.Calendar;

class StatusReceiver extends BroadcastReceiver
{
    final SmtLineMainActivity activity;
    
    StatusReceiver( SmtLineMainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onReceive( Context context , Intent intent )
    {
        String action = intent.getAction();
        if("THservice.ACTION_CONNECT_SUCESS".equals(action)){
			// A connection success changes the screen only while the main screen is on top;
			// otherwise the broadcast is ignored.
			boolean isVisible = activity.isActivityOnTop(SmtLineMainActivity.class.getName());
			if(isVisible){
					activity.authPending=true;
					activity.active = true;
					activity.statusMessage=activity.getResources().getString(R.string.sm_connected);
					activity.updateDeviceState(true);
					activity.getDbHelper().setDeviceConnected(true);
					activity.showRefresh(false);
					activity.statusContentView.setText(activity.statusMessage);
					activity.connectStatusView.setText("已连接");
					activity.reconnectView.setText("终止检测");
					activity.connectState=1;
					// With a null adapter, there is no scan to stop and the scanning flag is left
					// as it was.
					if (activity.bluetoothAdapter != null) {
						activity.scanning = false;
						activity.bluetoothAdapter.stopLeScan(activity.mLeScanCallback);
					}
			}
		}else if("Thservice.ACTION_BLUETOOTH_SUCCEED".equals(action)){
			activity.authPending=true;
		}else if ("Thservice.ACTION_BLUETOOTH_FAILURE".equals(action)) {
			// 蓝牙连接失败时不做处理
		} else if ("THservice.ACTION_GETAUTH_FAILURE".equals(action)) {
			activity.hideLoading();
			activity.showToast("授权失败");
		} else if ("Thservice.ACTION_SM_NOT_WORKING".equals(action)) {
			THStatus sm_records = (THStatus) intent.getSerializableExtra("sm_records");
			// getTwo() being true marks the device as working; otherwise message 2 is sent only
			// while the main screen is on top.
			if (sm_records.getTwo()) {
				activity.updateDeviceState(true);
			}else {
				if (activity.isActivityOnTop(SmtLineMainActivity.class.getName())) {
					activity.handler.sendEmptyMessage(2);
				}
			}
		} else if ("THservice.ACTION_GETMONITORSTATUS_SUCCEED".equals(action)) {
			// A missing extra defaults to true, which treats the device as monitoring.
			boolean monitor_status = intent.getBooleanExtra("monitor_status", true);
			if (monitor_status) {
				activity.updateDeviceState(true);
			}else {
				if (activity.isActivityOnTop(SmtLineMainActivity.class.getName())) {
					activity.handler.sendEmptyMessage(2);
				}
			}
		} else if ("THservice.ACTION_DISCONNECT_AUTO".equals(action)) {
			// An automatic disconnect resets the countdown and starts a new search, so the screen
			// tries to reconnect by itself with connectState 0.
			activity.authPending=false;
			activity.stopTimer();
			activity.active = false;
			activity.updateDeviceState(false);
			activity.countdownSeconds = 0;
			activity.showRefresh(false);
			activity.statusMessage=activity.getResources().getString(R.string.sm_connecting);
			activity.statusContentView.setText(activity.statusMessage);
			activity.connectStatusView.setText("连接中");
			activity.reconnectView.setText("连接中");
			activity.startSearch();
			activity.connectState=0;
			activity.showRefresh(false);
			activity.getDbHelper().setDeviceConnected(false);
		} else if ("THservice.ACTION_DISCONNECT_MANUAL".equals(action)) {
			// A manual disconnect starts no new search and leaves the user to choose a device.
			activity.authPending=false;
			activity.active = false;
			activity.updateDeviceState(false);
			activity.statusMessage=activity.getResources().getString(R.string.sm_stopmonitor_success);
			activity.connectState=10;
			activity.statusContentView.setText(activity.statusMessage);
			activity.connectStatusView.setText("未连接");
			activity.reconnectView.setText("选择设备");
			activity.getDbHelper().setDeviceConnected(false);
		}else if("THservice.ACTION_STOPMONITOR_SUCDEED".equals(action)){
			activity.active = false;
			activity.updateDeviceState(false);
			activity.statusMessage=activity.getResources().getString(R.string.sm_stopmonitor_success);
			activity.statusContentView.setText(activity.statusMessage);
			activity.connectStatusView.setText("未连接");
			activity.reconnectView.setText("选择设备");
			activity.connectState=7;
			// Stopping the monitor also cancels the reminder alarm, sends a disconnect_sm_hand
			// broadcast and saves the device info again from the current deviceInfo, which must be
			// non-null here.
			activity.cancelRemindAlarm();
			activity.getDbHelper().setDeviceConnected(false);
			activity.sendBroadcast(new Intent("disconnect_sm_hand"));
			activity.saveDeviceInfo(activity.deviceInfo.getDevicename(), activity.deviceInfo.getSensornum());
		} else if ("THservice.ACTION_CATCH_SUGARVALUE".equals(action)) {
			// Missing extras default to 5.5 for the value and 0.0 for the voltage. A broadcast
			// without volt therefore always shows the low-voltage icon and toast.
			double valuedouble = intent.getDoubleExtra("value", 5.5);
			double voltage_value = intent.getDoubleExtra("volt", 0.0);
			String ctime = intent.getStringExtra("time");
			activity.newValueTimeView.setText(ctime);
			if (voltage_value < 2.7) {
				// 提示更换传感器
				activity.voltImage.setImageResource(R.drawable.ic_sm_volt_low);
				ToastUtil.getInstance().showShort("亲,设备电压低于2.7V,请更换设备");
			} else {
				activity.voltImage.setImageResource(R.drawable.ic_sm_volt_normal);
			}
			// Warning times are stored in the activity's datePattern and compared against this
			// local timestamp, not the broadcast's time extra.
			String valuesTime = DateUtils2.formatCalendar(Calendar.getInstance(), activity.datePattern);
			System.out.println("SM首页接收到广播：：" + valuedouble);
			activity.valueView.setText(valuedouble + "");
			// The usual range comes from integer resources, so its bounds are whole numbers. A
			// reading inside the range clears both warning times, so the next out-of-range reading
			// warns at once.
			if (valuedouble < activity.getResources().getInteger(R.integer.min_sugar_usual)
					|| valuedouble > activity.getResources().getInteger(R.integer.max_sugar_usual)) {
				// 血糖值低于或高于标准范围
				if (valuedouble < activity.getResources().getInteger(R.integer.min_sugar_usual)) {
					// The sound needs the value to be both below the resource minimum and under
					// 3.9. With a low warning stored at 08:00, a reading at 08:20 gives a
					// 20-minute gap and stays silent, and a gap of exactly 30 also stays silent. A
					// reading at 08:31 plays the sound and stores 08:31.
					if (valuedouble < 3.9) {
						String LowWarnTime = activity.getDbHelper().getLastWarnLowTime();
						// An empty stored time means there has been no low warning since the last
						// normal reading, so the sound plays immediately.
						if (!"".equals(LowWarnTime)) {
							int minDiffNum = DateUtils2.diffInMinutes(LowWarnTime, valuesTime);
							if (minDiffNum > 30) {
								System.out.println("发送声音");
								activity.playSound();
								activity.getDbHelper().setLastWarnLowTime(valuesTime);
							} else {
								System.out.println("还在警告范围内");
							}
						} else {
							System.out.println("上次次警告的高压或者这是第一次警告");
							activity.playSound();
							activity.getDbHelper().setLastWarnLowTime(valuesTime);
						}
					}
					activity.remindView.setText("过低");
				} else {
					// 过高时弹出提醒框
					if (valuedouble > 16.0) {
						String HighWarnTime = activity.getDbHelper().getLastWarnHighTime();
						if (!"".equals(HighWarnTime)) {
							int minDiffNum = DateUtils2.diffInMinutes(HighWarnTime, valuesTime);
							if (minDiffNum > 30) {
								activity.showNotification("您当前的血糖值为" + valuedouble, 0);
								activity.getDbHelper().setLastWarnHighTime(valuesTime);
							}
						} else {
							activity.showNotification("您当前的血糖值为" + valuedouble, 0);
							activity.getDbHelper().setLastWarnHighTime(valuesTime);
						}
					}
					activity.remindView.setText("过高");
				}
			} else {
				activity.getDbHelper().setLastWarnHighTime("");
				activity.getDbHelper().setLastWarnLowTime("");
				activity.remindView.setText("正常");
			}
		}else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
			System.out.println("蓝牙开始监测");
		}else if(BluetoothDevice.ACTION_FOUND.equals(action)){
			System.out.println("收到搜到设备广播");
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device!=null) {
				/*
				 * 根据设备名称匹配，不成功则退出
				 */
				SMDeviceInfoBean deviceInfo = activity.deviceInfo;
				// Uses the same "name,address" format as the device-info callback: index 0 is
				// matched against the found device's name, and index 1 is the address passed to
				// connectDevice.
				String[] deviceNumInfo = deviceInfo.getDevicename().split(",");
				if (deviceNumInfo[0].equals(device.getName())) {
					activity.connectState=3;
					activity.scanning = false;
					activity.bluetoothAdapter.stopLeScan(activity.mLeScanCallback);
					// countdownSeconds % 3 + 1 takes 1 to 3 characters of loadingDots; for
					// example, 7 gives 7 % 3 + 1 = 2. loadingDots must therefore be at least 3
					// characters long.
					activity.statusContentView.setText(activity.statusMessage+activity.loadingDots.substring(0, (activity.countdownSeconds%3+1)));
			    	activity.connectStatusView.setText("连接中"+activity.loadingDots.substring(0, (activity.countdownSeconds%3+1)));
			    	activity.reconnectView.setText("连接中"+activity.loadingDots.substring(0, (activity.countdownSeconds%3+1)));
			    	// scanning was just set to false, so the refresh indicator receives false.
			    	activity.showRefresh(activity.scanning);
			    	activity.connectDevice(deviceNumInfo[1]);
				}
			}
		}
    }
    
}
