/*
 * TypeToken subclass that fixes List<SugarFriendsPankingListBean> through its generic superclass
 * for the ranking list parser.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.sugarfriend.SugarFriendsPankingListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 糖友排行列表
 */
class SugarFriendsRankingListTypeToken extends
        TypeToken<List<SugarFriendsPankingListBean>> {
    /**
     * Creating parser; getType does not read it.
     */
    final SugarFriendsRankingListParser parser;

    SugarFriendsRankingListTypeToken(SugarFriendsRankingListParser parser) {
        super();
        this.parser = parser;
    }
}
