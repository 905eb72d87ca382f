/*
 * Receives WeChat SDK callbacks for a payment, both when the activity is created and when a later
 * intent arrives in onNewIntent. onResp acts only on pay responses and then branches on the static
 * Location.currentArea. Most areas start a result screen with a PayResultBean holding a pay type
 * and success flag, send refresh broadcasts, or both, then finish. A successful area 0 instead
 * leaves closing to PayFinishHandler one second later. Area values with no case leave the activity
 * open.
 */
package com.torriren.sugar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.mycenter.RechargePayResultActivity;
import com.torriren.sugar.view.mycenter.controlsugargold.PayStatusActivity;
import com.torriren.sugar.view.shopping.ShoppingPayStatusActivity;
import com.torriren.sugar.view.vipservice.VipActivityManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent depends on it already being there.
     */
    private IWXAPI wxApi;
    /**
     * Created with the activity and bound to it; only the area 0 success path posts to it.
     */
    private Handler handler = new PayFinishHandler(this);
    /**
     * Read in area 7 for the red-packet image and id passed to the shopping result screen.
     */
    private UserPrefs payGoods;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payGoods = UserPrefs.getInstance(getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Dispatches the launch intent to onReq or onResp with this activity as the handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent before it is dispatched
        // like the launch intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged; nothing else is done with them.
        Log.e("WXPayEntryActivity", "onPayFinish, errCode = sssss");
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.error("微信回调：", "到这里了");
        Log.e("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // Only errCode 0 counts as success; any other code, including -2, goes to the failure
            // branch.
            if (resp.errCode == 0) {
                // 支付成功
                Logger.error("微信回调Location.WX_FLAG:  ", Location.currentArea + "");
                switch (Location.currentArea) {
                    case 0:
                        // Message 0 after 1000 ms; PayFinishHandler ignores its content, finishes
                        // this activity and broadcasts "wx_finish", so the screen stays open for
                        // that second.
                        handler.sendEmptyMessageDelayed(0, 1000);
                        break;
                    case 3:
                        // Area 3 refreshes the personal center first, then opens
                        // RechargePayResultActivity with pay type 1 and success set.
                        sendBroadcast(new Intent("refresh_mycenter"));
                        Intent intent3 = new Intent(this, RechargePayResultActivity.class);
                        PayResultBean data3 = new PayResultBean();
                        data3.setPayType(1);
                        intent3.putExtra("data", data3);
                        data3.setSuc(true);
                        startActivity(intent3);
                        finish();
                        break;
                    case 5:
                    case 7:
                        Logger.error("微信回调Location.WX_FLAG:  ", "5");
                        Intent payResult = new Intent(this, ShoppingPayStatusActivity.class);
                        // Areas 5 and 7 share one result screen: 5 broadcasts order-detail and
                        // order-list refreshes, while 7 adds orderType 1 and the red-packet image
                        // and id from UserPrefs.
                        if (Location.currentArea == 5) {
                            sendBroadcast(new Intent("refresh_orderdetail"));
                            sendBroadcast(new Intent("refresh_orders"));
                        } else {
                            payResult.putExtra("orderType", 1);
                            payResult.putExtra("orderGOOdImg", payGoods.getSendRedPacketImg());
                            payResult.putExtra("orderGOOdId", payGoods.getSendRedPacketGi());

                        }
                        PayResultBean data = new PayResultBean();
                        data.setPayType(3);
                        // The order-number field is filled from Location.userId.
                        data.setOrderNum(Location.userId);
                        data.setSuc(true);
                        payResult.putExtra("data", data);
                        startActivity(payResult);
                        finish();
                        break;
                    case 6:
                        sendBroadcast(new Intent("refresh_mycenter"));
                        Intent intent = new Intent(this, RechargePayResultActivity.class);
                        PayResultBean data2 = new PayResultBean();
                        data2.setPayType(4);
                        data2.setSuc(true);
                        intent.putExtra("data", data2);
                        startActivity(intent);
                        // vip支付后的finish
                        VipActivityManager.getInstance().finishAll();
                        finish();
                        break;
                    case 8:
                        Logger.error("微信回调Location.WX_FLAG:  ", "8");
                        // Area 8 reads the device model; an empty one opens the pay status screen.
                        String BRAND = android.os.Build.MODEL; // 手机类型
                        Logger.error("手机型号:  ", BRAND);
                        if (TextUtils.isEmpty(BRAND)) {
                            openPayStatus();
                        } else {
                            // Only a model containing the checked substring with sugarMode 1, 2 or
                            // 3 skips the status screen and sends two broadcasts instead; for
                            // example, sugarMode 2 sends "WERequestHealthReports" then
                            // "refresh_mycenter". Any other mode or model opens the status screen.
                            if (BRAND.indexOf("OPPO") != -1) {
                                if (Location.sugarMode == 1) {
                                    sendBroadcast(new Intent("WXPaySUccess_SUGAR"));
                                    sendBroadcast(new Intent("refresh_mycenter"));
                                } else if (Location.sugarMode == 2) {
                                    sendBroadcast(new Intent("WERequestHealthReports"));
                                    sendBroadcast(new Intent("refresh_mycenter"));
                                } else if (Location.sugarMode == 3) {
                                    sendBroadcast(new Intent("WEControlSugarGold"));
                                    sendBroadcast(new Intent("refresh_mycenter"));
                                } else {
                                    openPayStatus();
                                }
                            } else {
                                openPayStatus();

                            }
                        }
                        // Every area 8 path finishes here, since openPayStatus does not finish.
                        finish();
                        break;

                }

            } else {
                // The cancel toast shows on top of the area handling below, so a cancelled area 0
                // payment shows both this toast and "支付失败".
                if (resp.errCode == -2) {
                    ToastUtil.getInstance().show(getString(R.string.pay_failed_cancel), 1);
                }
                // 错误
                switch (Location.currentArea) {
                    // Unlike success, a failed area 0 finishes at once without the delayed
                    // handler.
                    case 0:
                        ToastUtil.getInstance().showShort("支付失败");
                        finish();
                        break;
                    case 3:
                        // Same screen and pay type 1 as the area 3 success path, with the flag
                        // false and no refresh broadcast.
                        Intent intent3 = new Intent(this, RechargePayResultActivity.class);
                        PayResultBean data3 = new PayResultBean();
                        data3.setPayType(1);
                        intent3.putExtra("data", data3);
                        data3.setSuc(false);
                        startActivity(intent3);
                        finish();
                        break;
                    case 5:
                    case 7:
                        Intent payResult = new Intent(this, ShoppingPayStatusActivity.class);
                        // Same branching as on success, with the success flag set to false.
                        if (Location.currentArea == 5) {
                            sendBroadcast(new Intent("refresh_orderdetail"));
                            sendBroadcast(new Intent("refresh_orders"));
                        } else {
                            payResult.putExtra("orderType", 1);
                            payResult.putExtra("orderGOOdImg", payGoods.getSendRedPacketImg());
                            payResult.putExtra("orderGOOdId", payGoods.getSendRedPacketGi());

                        }

                        PayResultBean data = new PayResultBean();
                        data.setPayType(3);
                        data.setSuc(false);
                        data.setOrderNum(Location.userId);
                        payResult.putExtra("data", data);
                        startActivity(payResult);
                        finish();
                        break;
                    case 6:
                        // Failure in area 6 still closes the VIP activities, but sends no
                        // personal-center refresh.
                        Intent intent = new Intent(this, RechargePayResultActivity.class);
                        PayResultBean data2 = new PayResultBean();
                        data2.setPayType(4);
                        data2.setSuc(false);
                        intent.putExtra("data", data2);
                        startActivity(intent);
                        // vip支付后的finish
                        VipActivityManager.getInstance().finishAll();
                        finish();
                        break;
                    case 8:
                        // On failure, area 8 opens PayStatusActivity regardless of model or
                        // sugarMode.
                        Intent intent2 = new Intent(this, PayStatusActivity.class);
                        PayResultBean data1 = new PayResultBean();
                        data1.setOrderNum(Location.userId);
                        data1.setSuc(false);
                        intent2.putExtra("data", data1);
                        intent2.putExtra("incentive_data", Location.payData);
                        startActivity(intent2);
                        finish();
                        break;
                }
            }
        }
    }

    /**
     * Opens PayStatusActivity with success set, Location.userId as the order number and
     * Location.payData as "incentive_data"; the caller must finish the activity itself.
     */
    private void openPayStatus() {

        Intent intent2 = new Intent(this, PayStatusActivity.class);
        PayResultBean data1 = new PayResultBean();
        data1.setOrderNum(Location.userId);
        data1.setSuc(true);
        intent2.putExtra("data", data1);
        intent2.putExtra("incentive_data", Location.payData);
        startActivity(intent2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // super is never called, so the default Activity key handling is skipped: Back reports
        // unhandled (false) and every other key reports consumed (true).
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return true;
    }
}
