/*
 * Handles the server's reply to a device-info request for the SMT main screen. A header code other
 * than 1 leaves the screen not connected, with a refresh option. Code 1 with data copies the
 * server fields into a local device-info bean, saves it, reloads the current record from the
 * database and connects to the address taken from the device name. Code 1 without data asks the
 * user to choose a new device and sets connectState to 6.
 */
package com.torriren.sugar.view.machine.smt;

import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.bean.machine.SMDeviceInfoServerBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.model.database.DeviceInfoDao;

import java.util.Calendar;

class DeviceInfoCallback implements ResponseCallback<SMDeviceInfoServerBean>
{
    final SmtLineMainActivity activity;
    
    DeviceInfoCallback( SmtLineMainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onResponse( ResponseWrapper<SMDeviceInfoServerBean> result )
    {
    	// Refresh and loading indicators are cleared before branching, so every outcome below ends
    	// with them hidden.
    	activity.showRefresh(false);
		activity.hideLoading();
		if (result.header.code != 1) {
			if (!TextUtils.isEmpty(result.header.message)) {
				activity.showToast(result.header.message);
			}
			activity.showRefresh(false);
			activity.connectState=5;
			activity.statusContentView.setText("未与服务器同步设备信息成功");
			activity.connectStatusView.setText("未连接");
			activity.reconnectView.setText("刷新");
		}else {
			// The timer is stopped on any successful header, before the data check, so it stops
			// even when the server has no device for this user.
			activity.stopTimer();
			if (result.data!=null) {
				SMDeviceInfoServerBean resultBean=result.data;
				SMDeviceInfoBean deviceInfoBean= new SMDeviceInfoBean();
				deviceInfoBean.setBehavior(resultBean.getStatus());
				deviceInfoBean.setCid(resultBean.getClientId());
				deviceInfoBean.setDevicename(resultBean.getDeviceNum());
				deviceInfoBean.setEnddate(resultBean.getEndTime());
				deviceInfoBean.setStartdate(resultBean.getStartTime());
				deviceInfoBean.setSensornum(resultBean.getSensorNum());
				// The saved status is set to 1 whatever the server sent; the server's status value
				// goes into behavior instead.
				deviceInfoBean.setStatus(1);
				DeviceInfoDao.getInstance(activity.activity).save(deviceInfoBean);
				// deviceInfo is re-read from the database for the current user and time rather
				// than taken from the bean just built, so the activity holds whatever record the
				// DAO treats as current.
				activity.deviceInfo=activity.deviceInfoDao.getDeviceInfo(activity.getDbHelper().getUserId(), DateUtils2.formatCalendar(Calendar.getInstance(), activity.datePattern));
				activity.statusContentView.setText("设备信息读取成功，准备连接设备。。。");
				// The device name is expected in "name,address" form, and index 1 is the address;
				// for example "dev,addr" yields "addr". A name without a comma throws
				// ArrayIndexOutOfBoundsException here.
				String deviceAdress=deviceInfoBean.getDevicename().split(",")[1];
				// 按设备地址连接设备
				activity.connectDevice(deviceAdress);
				
			}else {
				activity.statusMessage = activity.getResources().getString(R.string.sm_get_server_deviceinfo_noinfo);
				activity.statusView.setText("点击选择新设备");
				activity.statusContentView.setText(activity.statusMessage);
				activity.connectStatusView.setText("未连接");
				activity.reconnectView.setText("选择设备");
				activity.connectState=6;
			}
		}
    }
    
}
