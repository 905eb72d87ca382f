/*
 * Wraps the list of foods recommended for one meal; the list is null until set, and the setter
 * stores the reference it is given.
 */
package com.torriren.sugar.bean;

import java.util.List;

/**
 * 一餐推荐的食物
 */
public class RecommendFoodImgBean {
    private List<RecommendFoodBean> list;//食物列表

    public List<RecommendFoodBean> getList() {
        return list;
    }

    public void setList(List<RecommendFoodBean> list) {
        this.list = list;
    }
}
