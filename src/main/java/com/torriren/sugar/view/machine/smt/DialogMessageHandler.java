/*
 * Maps message codes 0, 1 and 2 to confirmation dialogs on the line-main screen. Each dialog gets
 * a callback that holds this handler to reach the activity.
 */
package com.torriren.sugar.view.machine.smt;

import android.os.Handler;
import android.os.Message;

class DialogMessageHandler extends Handler {
    final SmtLineMainActivity activity;

    DialogMessageHandler(SmtLineMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 is the device-found prompt; confirming posts code 1 to the activity's
            // handler.
            case 0:
                activity.sugarDataStore.showDialog("搜到蓝牙"
                        , "停止监测"
                        , "继续监测"
                        , new MonitorDialogCallback(this));
                break;
            // Code 1 asks to end the test, code 2 offers a new run; any other code shows nothing.
            case 1:
                activity.sugarDataStore.showDialog("是否结束本次测试并关闭设备？终止后再次检测需要重新极化。"
                        , "确定"
                        , "取消"
                        , new StopMonitorDialogCallback(this));
                break;
            case 2:
                activity.sugarDataStore.showDialog("当前设备已经停止监测，是否进行一次新的监测?"
                        , "确定"
                        , "取消"
                        , new NewMonitorDialogCallback(this));
                break;
        }
    }
}
