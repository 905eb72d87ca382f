/*
 * Decodes a JSON array response into a List of ClientDeliverAddressBean. parseResponse delegates
 * to parseClientDeliverAddressList, which gets the full generic list type from
 * ClientDeliverAddressListToken and passes it to GsonHelper.getInstance().
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.controlsugargold.ClientDeliverAddressBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class ClientDeliverAddressListParser extends BaseRequest {
    final ApiClient owner;

    ClientDeliverAddressListParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback) {
        super(paramContext, paramResponseCallback);
        this.owner = paramApiClient;
    }

    public List<ClientDeliverAddressBean> parseClientDeliverAddressList(String paramString) {
        // A TypeToken subclass is needed because List.class alone would erase the element type,
        // and Gson would then build untyped maps instead of beans.
        Type localType = new ClientDeliverAddressListToken(this).getType();
        // The raw cast is unchecked; element types rest on the token's type.
        return (List) GsonHelper.getInstance().fromJson(paramString, localType);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseClientDeliverAddressList(paramString);
    }
}
