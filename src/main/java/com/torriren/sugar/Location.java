package com.torriren.sugar;

import android.app.Application;
import android.os.Handler;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.chat.EMOptions;
import com.torriren.sugar.bean.shopping.ControlBloodSugarIncentivePayData;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.view.huanxin.ChatNotifier;
import com.umeng.socialize.UMShareAPI;

/**
 * The application: starts the image pipeline and the chat client with its listeners, and keeps
 * the few values that screens hand each other across a payment.
 */
public class Location extends Application {
    public static final String logTag = "Location";
    /** Which screen started the current payment (read by the WeChat pay result). */
    public static int currentArea;
    /** The order number of the current payment. */
    public static String userId = "";
    /** Which control-sugar plan the current payment buys. */
    public static int sugarMode;
    /** The incentive data of the current shop payment. */
    public static ControlBloodSugarIncentivePayData payData;
    /** Which screen started the current WeChat share or pay. */
    public static int wxFlag;

    private static Location instance;

    /** Shows a toast for a new chat message when the chat screen is not open. */
    public Handler mainHandler;

    public static Location getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new LocationHandler(this);
        Fresco.initialize(this);
        // Screens show toasts through ToastUtil.getInstance(), which needs the context set here.
        ToastUtil.getInstance(this);
        // The share SDK keeps the application context (DeviceConfig.context), which the alarm
        // receiver and the home product links read.
        UMShareAPI.get(this);
        ChatManager.init2(this, new EMOptions());
        ChatManager.getInstance().addConnectionListener2(new ConnectionListener(this));
        ChatManager.getInstance().addMessageListener2(new MessageListener(this));
        ChatNotifier.setNotifyCallback(new NotificationProvider(this));
    }
}
