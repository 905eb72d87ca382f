/*
 * Lets the user type or scan a numeric device code and confirm binding that device. A scanned code
 * arrives from ScanTwoDimensionalCodeActivity under request code 111. Whether typed or scanned,
 * the code goes through requestPermissions, which checks it is non-empty and opens a confirm
 * dialog. That dialog's BindConfirmListener sends the bind request. The "device_type" extra, read
 * in initViews, is kept in deviceType and later chooses which bind API is called.
 */
package com.torriren.sugar.view.machine.aal;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.DialogHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加设备页
 *
 */
public class AddDeviceActivity extends BaseActivity {


	DialogHelper dialog;
	private EditText codeEdit;
	Button bindButton;
	/**
	 * Set from the "device_type" extra and 0 when it is absent. BindConfirmListener reads it: 0
	 * and 1 select different bind calls.
	 */
	int deviceType=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_machine_aal_add_device_layout);
		// Runs after setContentLayout so findViewById can find the layout's views. codeEdit and
		// bindButton stay null until this has run.
		initListeners();
	}

	@Override
	protected void initViews() {
		dialog = new DialogHelper(activity);
		deviceType = getIntent().getIntExtra("device_type", 0);

	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.machine_aal_add));

	}

	@Override
	protected void initListeners() {
		codeEdit = findViewById(R.id.edt_code);
		bindButton = findViewById(R.id.btn_bind);
		TextView text = findViewById(R.id.tv_tip2);
		text.getPaint().setFakeBoldText(true);
		findViewById(R.id.btn_bind).setOnClickListener(this);
		findViewById(R.id.btn_bind_by_decode).setOnClickListener(this);
		codeEdit.addTextChangedListener(new AddDeviceTextWatcher(this));
	}

	@Override
	protected void onViewClicked(int viewId) {
		switch (viewId) {
			//绑定设备
			case R.id.btn_bind:
				requestPermissions();
				break;
			//扫描二维码
			case R.id.btn_bind_by_decode:
				// The scanner opens only when both storage and camera permissions are already
				// held; this click never asks for them.
				if (PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
						PermissionUtils.hasPermission(activity,Manifest.permission.CAMERA)
						){
					Intent i = new Intent(getApplication(), ScanTwoDimensionalCodeActivity.class);
					startActivityForResult(i, 111);
				}

				break;
		}
	}


	/**
	 * Trims the typed code. An empty result only shows the hint toast. Otherwise the confirm
	 * dialog quotes the code between tip1 and tip2 and hands the same string to
	 * BindConfirmListener.
	 */
	private void requestPermissions() {

		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.getInstance().showShort(getString(R.string.machine_aal_add_hint));

		} else {
			dialog.showDialog(getString(R.string.machine_aal_bind_tip1) + "\"" + code + "\"" + getString(R.string.machine_aal_bind_tip2), getString(R.string.ensure), getString(R.string.cancel), new BindConfirmListener(this, code)//绑定操作
			);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 111 matches the scanner launch above. The scanner's back button finishes without setting
		// a result, so data is null and nothing happens.
		if (requestCode == 111) {
			if (data != null) {
				// 处理扫描结果（在界面上显示）
				Bundle res = data.getExtras();
				if (res == null) {
					return;
				}
				if (res.getInt("result_type") == 1) {
					String scanResult = res.getString("result_string");
					// matches() requires the whole text to be digits. "12345" is filled in and
					// sent to confirmation, while "AB12" shows the scan error. An empty scan also
					// matches, and requestPermissions then shows the hint toast.
					Pattern pattern = Pattern.compile("[0-9]*");
					Matcher isNum = pattern.matcher(scanResult);
					if (isNum.matches()) {
						codeEdit.setText(scanResult);
						requestPermissions();
					} else {
						showToast(getString(R.string.machine_aal_scan_error));
					}


				} else if (res.getInt("result_type") == 2) {
					showToast(getString(R.string.zxing_scan_error));
				}
			}
		}
	}

}
