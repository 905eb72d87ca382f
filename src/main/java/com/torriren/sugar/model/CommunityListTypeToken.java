/*
 * Captures List<CommunityBean> through its generic superclass so that CommunityListParser can pass
 * a full parameterized Type to Gson.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 社区列表
 */
class CommunityListTypeToken extends TypeToken<List<CommunityBean>> {
    final CommunityListParser parser;

    CommunityListTypeToken(CommunityListParser parser) {
        super();
        this.parser = parser;
    }
}
