/*
 * Maps the look-doctor main response onto a DLookDoctorMainBean through GsonHelper.getInstance().
 * parseResponse hands the bean back to BaseRequest as an Object.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.lookdoctor.DLookDoctorMainBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

class LookDoctorMainParser extends BaseRequest {
    final ApiClient owner;

    /**
     * The four booleans go to the BaseRequest constructor unchanged and in order; this class does
     * not read them itself.
     */
    LookDoctorMainParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4) {
        super(paramContext, paramResponseCallback, paramBoolean1, paramBoolean2, paramBoolean3, paramBoolean4);
        this.owner = paramApiClient;
    }

    /**
     * Single-object decode, so a Class literal is enough.
     */
    public DLookDoctorMainBean parseLookDoctorMain(String paramString) {
        return GsonHelper.getInstance().fromJson(paramString, DLookDoctorMainBean.class);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseLookDoctorMain(paramString);
    }
}
