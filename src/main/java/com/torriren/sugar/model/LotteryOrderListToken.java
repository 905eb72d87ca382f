/*
 * Records List<LotteryOrderBean> in a TypeToken subclass, so getType() returns the parameterized
 * list type that LotteryOrderListParser needs.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LotteryOrderListToken extends TypeToken<List<LotteryOrderBean>> {
    final LotteryOrderListParser owner;

    LotteryOrderListToken(LotteryOrderListParser paramLotteryOrderListParser) {
        this.owner = paramLotteryOrderListParser;
    }
}
