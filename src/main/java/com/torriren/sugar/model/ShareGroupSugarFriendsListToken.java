/*
 * TypeToken subclass that pins List<ShareGroupSugarFriendsBean> as a runtime Type for the fromJson
 * call in ShareGroupSugarFriendsListParser.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShareGroupSugarFriendsListToken extends TypeToken<List<ShareGroupSugarFriendsBean>> {
    /**
     * Parser instance that created this token.
     */
    final ShareGroupSugarFriendsListParser owner;

    ShareGroupSugarFriendsListToken(ShareGroupSugarFriendsListParser paramShareGroupSugarFriendsListParser) {
        this.owner = paramShareGroupSugarFriendsListParser;
    }
}
