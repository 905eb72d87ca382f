/*
 * Reacts to chat connection changes on behalf of Location. Connecting sets AppConfig.isTestMode,
 * and the next disconnect logs out through ChatManager.logout2 with a SearchHandler and clears
 * that flag, so one logout happens per connected stretch. A login from another device also clears
 * the stored user flag and posts a ConnectionRetryRunnable, which runs the kicked-out handling; a
 * removed account is only logged.
 */
package com.torriren.sugar;

import android.util.Log;

import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.ChatManager;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

class ConnectionListener implements EMConnectionListener {
        ConnectionListener(Location location) {
            this.location = location;
        }

        @Override
        public void onConnected() {
            Log.e("Location", "onConnected(连接成功)");
            AppConfig.isTestMode = true;
        }

        @Override
        public void onDisconnected(int errorCode) {
            Logger.error("环信错误",""+errorCode);
            if (AppConfig.isTestMode) {
                ChatManager.getInstance().logout2(new SearchHandler(this));
                AppConfig.isTestMode = false;
            }
            if (errorCode == EMError.USER_REMOVED) {
                ////  显示帐号已经被移除
                Log.e("Location", " 显示帐号已经被移除");
            } else if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                //  显示帐号在其他设备登录
                Log.e("Location", " 显示帐号被登录");
                UserPrefs.getInstance(location.getApplicationContext()).setUserFlag(false);
                // Posted through the Location's mainHandler rather than run inside this connection
                // callback.
                location.mainHandler.post(new ConnectionRetryRunnable(this));
            }
        }

        final Location location;
    }
