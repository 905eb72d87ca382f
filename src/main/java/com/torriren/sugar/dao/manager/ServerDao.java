/*
 * Declares one server operation, addSport, which takes a Context, a type string and HttpParams and
 * delivers a MyCenterInfoBean through a RequestCallBack.
 */
package com.torriren.sugar.dao.manager;

import android.content.Context;

import com.torriren.sugar.bean.mycenter.MyCenterInfoBean;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.net.RequestCallBack;

public interface ServerDao {

    public void addSport(Context mContext, String type, HttpParams hs, RequestCallBack<MyCenterInfoBean> mCallback);

}
