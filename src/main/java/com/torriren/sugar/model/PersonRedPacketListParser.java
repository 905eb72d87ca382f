/*
 * Decodes a JSON array response into a List of PersonRedPacketBean. The parser is built with four
 * request flags, and parseResponse forwards the text to parsePersonRedPacketList, which pairs it
 * with a TypeToken-derived list type.
 */
package com.torriren.sugar.model;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

class PersonRedPacketListParser extends BaseRequest {

	/**
	 * The four boolean flags go unchanged to BaseRequest's six-argument constructor.
	 */
	PersonRedPacketListParser(ApiClient apiClient, Context context, ResponseCallback responseCallback, boolean isReal, boolean needSign, boolean hasParams, boolean needCommon) {
		super(context, responseCallback, isReal, needSign, hasParams, needCommon);
	}

	@Override
	public Object parseResponse(String content) {
		return parsePersonRedPacketList(content);
	}

	public List<PersonRedPacketBean> parsePersonRedPacketList(String result) {
		// A class literal loses the element type to erasure, so the TypeToken subclass supplies
		// List<PersonRedPacketBean> in full; the cast on the next line is unchecked.
		Type type = new com.torriren.sugar.model.PersonRedPacketListTypeToken(this).getType();
		return (List<PersonRedPacketBean>) GsonHelper.getInstance().fromJson(result, type);
	}
}
