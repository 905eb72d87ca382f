/*
 * TypeToken subclass whose declared superclass fixes the runtime Type List<CommunityBean> for Gson
 * decoding.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 社区列表
 */
class CommunityListSimpleTypeToken extends TypeToken<List<CommunityBean>> {
    /**
     * Parser that created this token; getType does not read it.
     */
    final CommunityListSimpleParser parser;

    CommunityListSimpleTypeToken(CommunityListSimpleParser parser) {
        super();
        this.parser = parser;
    }
}
