/*
 * Groups a cantype string with two lists of RecommendFoodBean, held as canRecommendFood and
 * jiacanRecommendFood.
 */
package com.torriren.sugar.bean;

import java.util.List;

public class RainbowJuiceBean {

    private String cantype;
    private List<RecommendFoodBean> canRecommendFood;
    private List<RecommendFoodBean> jiacanRecommendFood;

    public String getCantype() {
        return cantype;
    }

    public void setCantype(String cantype) {
        this.cantype = cantype;
    }

    /**
     * Getters and setters pass the list reference through unchanged, so edits made through either
     * side are shared. An unset list is null, not empty.
     */
    public List<RecommendFoodBean> getCanRecommendFood() {
        return canRecommendFood;
    }

    public void setCanRecommendFood(List<RecommendFoodBean> canRecommendFood) {
        this.canRecommendFood = canRecommendFood;
    }

    public List<RecommendFoodBean> getJiacanRecommendFood() {
        return jiacanRecommendFood;
    }

    public void setJiacanRecommendFood(List<RecommendFoodBean> jiacanRecommendFood) {
        this.jiacanRecommendFood = jiacanRecommendFood;
    }


}
