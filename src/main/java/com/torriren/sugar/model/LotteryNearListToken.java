/*
 * TypeToken subclass that carries List<LotteryNearBean> into runtime, so LotteryNearListParser can
 * decode typed list elements.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.mycenter.lottery.LotteryNearBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LotteryNearListToken extends TypeToken<List<LotteryNearBean>> {
    final LotteryNearListParser owner;

    LotteryNearListToken(LotteryNearListParser paramLotteryNearListParser) {
        this.owner = paramLotteryNearListParser;
    }
}
