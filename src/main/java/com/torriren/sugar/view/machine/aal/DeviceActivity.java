/*
 * Shows a bound device's name, serial code and ID, and lets the user unbind it. The "data" and
 * "device_type" extras, read in initViews, fill deviceData and deviceType. initListeners fills the
 * labels from them. The delete button opens a confirm dialog whose UnbindConfirmListener sends the
 * unbind request from the same fields.
 */
package com.torriren.sugar.view.machine.aal;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.DeviceDataBean;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.DialogHelper;

/**
 * 设备详情页
 *
 */
public class DeviceActivity extends BaseActivity {


	private DialogHelper dialog;
	DeviceDataBean deviceData;
	/**
	 * 0 or 1 chooses the name label here and the unbind call in UnbindConfirmListener; it is 0
	 * when the extra is absent.
	 */
	int deviceType=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_machine_aal_device_detail_layout);
		initListeners();
	}

	@Override
	protected void initViews() {
		dialog = new DialogHelper(activity);
		deviceData = (DeviceDataBean) getIntent().getSerializableExtra("data");
		deviceType = getIntent().getIntExtra("device_type", 0);
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.machine_aal_del));

	}

	@Override
	protected void initListeners() {
		TextView text = findViewById(R.id.tv_name);
		text.getPaint().setFakeBoldText(true);

		findViewById(R.id.btn_bind_del).setOnClickListener(this);
		// Any other value leaves tv_name with the layout's own text.
		switch (deviceType){
			case 0:
				((TextView) findViewById(R.id.tv_name)).setText(getString(R.string.machine_aal));
				break;
			case 1:
				((TextView) findViewById(R.id.tv_name)).setText(getString(R.string.machine_junjie));
				break;
		}

		// An empty serial code or ID shows the wu string instead. Without data, the page shows an
		// error toast and closes.
		if (deviceData!=null){

			((TextView) findViewById(R.id.tv_code)).setText(TextUtils.isEmpty(deviceData.getSnCode())?
					getString(R.string.wu):
					deviceData.getSnCode()
			);
			((TextView) findViewById(R.id.tv_number)).setText(TextUtils.isEmpty(deviceData.getDeviceId())?
					getString(R.string.wu):
					deviceData.getDeviceId()
			);

		}else{
			ToastUtil.getInstance().showShort(getString(R.string.machine_aal_device_error_tip));
			finishWithAnimation();
		}

	}

	@Override
	protected void onViewClicked(int viewId) {
		switch (viewId) {
			case R.id.btn_bind_del:
				if(deviceData!=null){
					dialog.showDialog(
							getString(R.string.machine_aal_del_tip1)+" \""+(
									TextUtils.isEmpty(deviceData.getDeviceId())?deviceData.getSnCode():deviceData.getDeviceId())+"\""
									+getString(R.string.machine_aal_del_tip2),
							getString(R.string.ensure),
							new UnbindConfirmListener(this)//解绑操作
					);
				}
				break;
		}
	}

}
