/*
 * Decodes a JSON array into a List of InformationClassBean. The element type comes from
 * InformationClassListToken, and parseResponse forwards to parseInformationClassList.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.information.InformationClassBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class InformationClassListParser extends BaseRequest {
    final ApiClient owner;

    /**
     * Unlike most parsers here, this one takes four extra booleans. It forwards them to the
     * BaseRequest constructor unchanged and in the same order, and does not read them itself.
     */
    InformationClassListParser(ApiClient paramApiClient, Context paramContext, ResponseCallback paramResponseCallback, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4) {
        super(paramContext, paramResponseCallback, paramBoolean1, paramBoolean2, paramBoolean3, paramBoolean4);
        this.owner = paramApiClient;
    }

    public List<InformationClassBean> parseInformationClassList(String paramString) {
        // The token subclass keeps List<InformationClassBean> at runtime, so elements are built as
        // beans rather than maps.
        Type localType = new InformationClassListToken(this).getType();
        return (List) GsonHelper.getInstance().fromJson(paramString, localType);
    }

    @Override
    public Object parseResponse(String paramString) {
        return parseInformationClassList(paramString);
    }
}
