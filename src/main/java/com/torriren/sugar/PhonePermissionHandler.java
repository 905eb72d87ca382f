/*
 * Handles message 0 by deciding whether to query push messages; other message codes are ignored.
 * From Android M onward, the query runs only when READ_PHONE_STATE is granted. Without that
 * permission, a personal-info flag of 1 is reset to 0 and the profile tip is shown, so the tip
 * appears once until the flag is set again. Below M, the query runs unconditionally.
 */
package com.torriren.sugar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;

class PhonePermissionHandler extends Handler {
        final BSKSugarHomeActivity activity;

        PhonePermissionHandler(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int phoneStatus = ContextCompat.checkSelfPermission(activity.activity, Manifest.permission.READ_PHONE_STATE);
                    if (phoneStatus == PackageManager.PERMISSION_GRANTED) {
                        activity.queryPushMessage();
                    } else {
                        if (activity.getDbHelper().getPersonalInfoInt() == 1) {
                            activity.getDbHelper().setPersonalInfoInt(0);
                            activity.showProfileTip();
                        }
                    }
                } else {
                    activity.queryPushMessage();
                }
            }
        }
    }
