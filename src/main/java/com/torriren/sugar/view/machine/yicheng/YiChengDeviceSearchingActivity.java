/*
 * Screen that searches for devices and lets the user choose one. It binds to ConnectService, and
 * SearchServiceConnection starts the first search. SearchConnectListener fills the adapter and
 * switches the status text, the list and the search button, while DeviceSelectListener starts a
 * connect when a row is tapped. Fields are package-visible so those helper classes can read and
 * change them. The search button clears the list and searches again. onDestroy unbinds, cancels
 * handler message 0 and detaches the listener.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.machine.YiChengDeviceAdapter;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

/**
 * 设备搜索界面
 */
@SuppressLint("NewApi")
public class YiChengDeviceSearchingActivity extends BaseActivity {
    private final String tag = "YiChengDeviceSearchingActivity";
    /**
     * Its device list is shared state: SearchConnectListener adds and resets rows, and
     * DeviceSelectListener disables and marks them.
     */
    YiChengDeviceAdapter adapter;
    ListView listView;
    DialogHelper dialogHelper;
    // 选中的设备
    BluetoothDevice selectedDevice;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentLayout(R.layout.activity_machine_yicheng_device_list_layout);
        initListeners();
    }
    ConnectService connectService;
    @Override
    protected void initViews() {
        dialogHelper = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.machine_yicheng));


    }

    @Override
    protected void initListeners() {
        listView = (ListView) findViewById(R.id.activity_machine_yicheng_device_listView);
        YiChengDeviceAdapter.OnDeviceSelectedListener selectedListener = new DeviceSelectListener(this);
        adapter = new YiChengDeviceAdapter(activity, selectedListener);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(this);
        // The service is bound only when this check passes; otherwise connectService stays null
        // and the search button does nothing.
        if (SessionUtils.isBluetooth4Supported(true)) {
            // 绑定连接服务
            bindService(new Intent(activity, ConnectService.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }
    }
    private ServiceConnection serviceConnection = new SearchServiceConnection(this);
    /**
     * Stays false when binding was skipped, so onDestroy doesn't unbind a service that was never
     * bound.
     */
    private boolean serviceBound;
    ConnectService.ConnectListener connectListener = new SearchConnectListener(this);
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        // Cancels the delayed message 0 posted by SearchConnectListener so it isn't delivered
        // after the screen is destroyed.
        handler.removeMessages(0);
        // Android doesn't call onServiceDisconnected on an explicit unbind, so connectService is
        // still set here and the service can be released.
        if (connectService != null) {
            connectService.release();
            connectService.removeConnectListener(activity, connectListener);
        }
    }

    /**
     * Receives the delayed message 0 that SearchConnectListener posts for the searching state and
     * after errors.
     */
    Handler handler =  new SearchingHandler(this);

    @Override
    protected void onViewClicked(int resID) {
        switch (resID) {
            case R.id.btn_search: {
                if (connectService != null){
                    // The list is emptied before the new search so onDeviceFound's address check
                    // starts from no rows. With no service bound, the click does nothing and the
                    // old list stays.
                    adapter.getDevices().clear();
                    adapter.notifyDataSetChanged();
                    connectService.startSearch();
                }
                break;
            }
            default:
                break;
        }
    }



    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求蓝牙打开
        if(requestCode == 10002){
            if(connectService != null){
                connectService.onBluetoothEnabled();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }




}
