/*
 * Handler for the loading screen that leaves it on message what 0 and ignores every other what
 * value. The stored user flag chooses the next screen, which is started with a slide-in transition
 * before the loading activity finishes.
 */
package com.torriren.sugar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.personalcenter.LoginActivity;

class LoadingHandler extends Handler {
        LoadingHandler(LoadingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Logger.error("flag:",""+ UserPrefs.getInstance(activity.activity).isUserFlag());
                    Intent intent = null;
                    // Example: flag true opens MainActivity; flag false opens LoginActivity with
                    // showJump set to true.
                    if(UserPrefs.getInstance(activity.activity).isUserFlag()){
                        intent = new Intent(activity, MainActivity.class);
                    }else{
                        intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("showJump", true);
                    }
                    // Start, transition, then finish, so the loading screen is closed and not left
                    // on the back stack under the next screen.
                    activity.startActivity(intent);
                    ActivityTransition.applySlideInTransition(activity);
                    activity.finish();
                    break;
            }
        }

        final LoadingActivity activity;
    }
