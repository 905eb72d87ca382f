/*
 * Captures List<MemberBean> in its generic superclass so that MemberListParser can give Gson a
 * parameterized Type.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.sugarfriend.MemberBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 成员列表
 */
class MemberListTypeToken extends TypeToken<List<MemberBean>> {
    final MemberListParser parser;

    MemberListTypeToken(MemberListParser parser) {
        super();
        this.parser = parser;
    }
}
