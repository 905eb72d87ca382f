/*
 * Captures the generic type List<LocationInfoBean> so Gson can turn the location search JSON into
 * a typed list; the callback field is only stored.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.bean.location.LocationInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LocationListTypeToken extends TypeToken<List<LocationInfoBean>>{
	final LocationSearchCallback callback;
	LocationListTypeToken(LocationSearchCallback callback){
		this.callback = callback;
	}
}
