/*
 * Watches the phone call state. When the line returns to idle while the shared Constants.isCall
 * flag is set, it sends the refresh_clinic and refreshMessage broadcasts and then clears the flag.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.torriren.sugar.common.Constants;

public class PhoneLinstener extends PhoneStateListener {
    /**
     * Used only to send the two broadcasts.
     */
    private Context context;

    public PhoneLinstener(Context con) {
        super();
        context = con;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://空闲状态

                System.out.println("-----挂断电话_挂断电话----->>");
                System.out.println("----Constants.isCall----->>" + Constants.isCall);
                // Clearing the flag after broadcasting means later idle events do nothing until
                // isCall is set to true again.
                if (Constants.isCall) {
                    context.sendBroadcast(new Intent("refresh_clinic"));
                    context.sendBroadcast(new Intent("refreshMessage"));
                    Constants.isCall = false;
                }

        }
    }
}
