/*
 * Screen for a bound device. It shows the saved address, binds to ConnectService and draws every
 * status from ActivityConnectListener as status text, a retry button and a sync button.
 * onConnectStatus is the single entry point. It hides both buttons, sets the text, attaches a
 * RetryClickListener carrying the code for failure states, and then shows the sync button for the
 * connected, sync and not-bound codes. If a not-bound code arrives while no address is saved, the
 * screen is replaced by YiChengDeviceSearchingActivity. onActivityResult passes the
 * Bluetooth-enable result to the service.
 */
package com.torriren.sugar.view.machine.yicheng;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

@SuppressLint("NewApi")
public class YiChengDeviceActivity extends BaseActivity{
    private final String tag = "YiChengDeviceActivity";
    private TextView   valueText;
    /**
     * Assigned in initViews; UnbindClickListener uses it for the confirmation dialog.
     */
    DialogHelper dialogHelper;
    /**
     * Status codes this screen adds to the service's own. 201 comes from onBindSuccess and
     * 202 from onError in ActivityConnectListener, and both are handled as not bound.
     */
    private final int statusNotBound = 201;
    private final int statusNotBoundRetry = 202;
    /**
     * Counts the timeouts (codes 5 and 7) seen on this screen and is never reset, so the toast
     * chosen by initTitleBar changes from the third timeout on.
     */
    private int failCount = 0;
    /**
     * Set to 1 by SyncClickListener and reset only in the success branch (12). After a failure
     * (13) it stays 1, so the next success is still reported as a manual sync.
     */
    int syncPending = 0;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentLayout(R.layout.activity_machine_yicheng_layout);
        // Runs after setContentLayout because initListeners looks up views by id.
        initListeners();

    }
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
        initValueView();
        // The service is bound only when this check passes. Otherwise connectService stays null,
        // and the retry, sync and unbind-disconnect actions do nothing with the service.
        if (SessionUtils.isBluetooth4Supported(true)) {
            // 绑定连接服务
            bindService(new Intent(activity, ConnectService.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);
            // Lets onDestroy unbind only what was actually bound.
            serviceBound = true;
        }
        // Shows the saved address and unbind button right away, before any status arrives from the
        // service.
        requestPermissions();

    }
    /**
     * Field initializers run before onCreate, so this connection and connectListener both exist by
     * the time bindService is called.
     */
    private ServiceConnection serviceConnection = new ActivityServiceConnection(this);
    private boolean serviceBound = false;

    /** 显示已绑定设备地址,返回是否已绑定 */
    private boolean requestPermissions() {
        if(!TextUtils.isEmpty(UserPrefs.getInstance(activity).getBindedDeviceAddress())){
            ((TextView) findViewById(R.id.tv_address)).setText(UserPrefs.getInstance(activity).getBindedDeviceAddress());
            findViewById(R.id.btn_unbind).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_unbind).setOnClickListener(new UnbindClickListener(this));
            // onConnectStatus uses this return value for codes 201 and 202: true keeps the screen
            // open, false switches to the search screen.
            return true;

        }else{
            findViewById(R.id.btn_unbind).setVisibility(View.GONE);
            return false;

        }

    }
    ConnectService connectService;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Android doesn't call onServiceDisconnected on an explicit unbind, so connectService is
        // still set and the release and listener removal below still run.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        if (connectService != null) {
            connectService.release();
            connectService.removeConnectListener(activity, connectListener);
        }
    }
    ConnectService.ConnectListener connectListener = new ActivityConnectListener(this);
    void onConnectStatus(int status, final BluetoothDevice device) {


        // Both buttons are hidden first, so each status shows only the buttons its own branch or
        // the check at the end turns back on.
        findViewById(R.id.btn_retry).setVisibility(View.GONE);
        findViewById(R.id.btn_test).setVisibility(View.GONE);
        switch (status) {
            case 0: {// 蓝牙未打开
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.bluetooth_not_open);
                findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.btn_retry)).setText(getString(R.string.yicheng_status_bluetooth_search_retry));
                // Code 0 retries with connectBoundDevice after the user has had the chance to turn
                // Bluetooth on.
                findViewById(R.id.btn_retry).setOnClickListener(
                        createRetryListener(0));
                break;
            }
            case 2: {// 未连接
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.yicheng_status_not_connected);
                break;
            }
            case -2: {// 已断开
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.bluetooth_disconnect);
                findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.btn_retry))
                        .setText(getString(R.string.yicheng_status_bluetooth_connect_retry));
                findViewById(R.id.btn_retry).setOnClickListener(
                        createRetryListener(-2));
                break;
            }
            case 8: {// 已连接
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.bluetooth_connected);
                break;
            }
            case 3: {// 搜索中
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.bluetooth_searching);
                break;
            }
            case 5: {// 未找到设备
                // Counts this timeout and shows one of two tips.
                initTitleBar();
                findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.bluetooth_searching_timeout);
                ((Button) findViewById(R.id.btn_retry)).setText(getString(R.string.yicheng_status_bluetooth_search_retry));
                findViewById(R.id.btn_retry).setOnClickListener(
                        createRetryListener(5));
                break;
            }
            case 7: {// 连接超时
                initTitleBar();
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.bluetooth_connect_timeout);
                findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.btn_retry)).setText(getString(R.string.yicheng_status_bluetooth_connect_retry));
                findViewById(R.id.btn_retry).setOnClickListener(
                        createRetryListener(7));

                break;
            }
            case 6: {// 连接中
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.bluetooth_connectting);
                break;
            }
            case 12: {// 同步成功
                // A success after a manual sync shows the sync text and resets the flag. Any other
                // success puts the text back to connected and shows the second success toast.
                if(syncPending == 1){
                    ((TextView) findViewById(R.id.tv_status))
                            .setText(R.string.yicheng_sync_suc);
                    ToastUtil.getInstance().showResId(R.string.yicheng_sync_suc);
                    syncPending = 0;
                }else{
                    ((TextView) findViewById(R.id.tv_status))
                            .setText(R.string.bluetooth_connected);
                    ToastUtil.getInstance().showResId(R.string.yicheng_sync_suc2);
                }
                break;
            }

            case 13: {// 同步失败
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.yicheng_sync_err);
                ToastUtil.getInstance().showResId(R.string.yicheng_sync_err);
                break;
            }
            case 11: {// 同步中
                ((TextView) findViewById(R.id.tv_status))
                        .setText(R.string.yicheng_syncing);
                break;
            }
            // Both codes re-check the saved address. If an address is saved, the address and
            // unbind button are refreshed and the screen stays open.
            case statusNotBound:
            case statusNotBoundRetry: {// 未绑定
                if(!requestPermissions()){
                    finishWithAnimation();
                    startActivityThrottled(new Intent(activity, YiChengDeviceSearchingActivity.class));
                }
                break;
            }
            default:
                break;

        }
        // The sync button shows for connected (8), syncing (11), sync success (12), sync failure
        // (13) and both not-bound codes, and a new SyncClickListener is attached each time.
        if (status == 8 || status == 11 || status == 12 || status == 13
                || status == statusNotBound || status == statusNotBoundRetry) {
            // 显示手动同步按钮
            findViewById(R.id.btn_test).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_test).setOnClickListener(new SyncClickListener(this));
        }

    }
    /**
     * Increments failCount and picks the toast. Traced: the first timeout gives 1, shown as tip1;
     * the second gives 2, also tip1; the third gives 3, shown as tip2, and every later timeout
     * also shows tip2.
     */
    private void  initTitleBar(){
        failCount++;

        if( failCount>= 3){
            showToastRes(R.string.yicheng_device_tip2);

        }else{
            showToastRes(R.string.yicheng_device_tip1);

        }
    }
    /**
     * The code given here decides the retry action; see RetryClickListener for which codes
     * reconnect and which reconnect to the bound device.
     */
    private View.OnClickListener createRetryListener(final int status) {
        return new RetryClickListener(this, status);
    }
    @Override
    protected void onViewClicked(int resID) {

    }

    @Override
    protected void retryLoad() {

    }


    private void initValueView(){
        valueText = (TextView)findViewById(R.id.tv_val);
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
