/*
 * Holds a meal recommendation: a baseUrl, a totalCal figure, and a calorie number plus one
 * RecommendFoodImgBean for each of dinner, lunch and zaocan. It also holds two RecommendFoodBean
 * lists named wujia and zaojia. It only stores and returns these values. Nothing here checks that
 * the per-meal calorie numbers add up to totalCal, and nothing combines baseUrl with any other
 * field.
 */
package com.torriren.sugar.bean;

import java.util.List;

public class XTgMealsRecommendBean {

    private String baseUrl;
    /**
     * Calorie values are ints, so an unset one reads as 0. The calorie fields of
     * LevelHealthScoreServerBean are held as text instead.
     */
    private int totalCal;
    private int dinnerRecommendCal;
    /**
     * Each per-meal entry is a single RecommendFoodImgBean, while the wujia and zaojia entries are
     * lists. Any unset entry is null.
     */
    private RecommendFoodImgBean dinnerRecommendFood;
    private int lunchRecommendCal;
    private RecommendFoodImgBean lunchRecommendFood;
    private int zaocanRecommendCal;
    private RecommendFoodImgBean zaocanRecommendFood;
    private List<RecommendFoodBean> wujiaRecommendFood;
    private List<RecommendFoodBean> zaojiaRecommendFood;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getTotalCal() {
        return totalCal;
    }

    public void setTotalCal(int totalCal) {
        this.totalCal = totalCal;
    }

    public int getDinnerRecommendCal() {
        return dinnerRecommendCal;
    }

    public void setDinnerRecommendCal(int dinnerRecommendCal) {
        this.dinnerRecommendCal = dinnerRecommendCal;
    }

    public RecommendFoodImgBean getDinnerRecommendFood() {
        return dinnerRecommendFood;
    }

    public void setDinnerRecommendFood(RecommendFoodImgBean dinnerRecommendFood) {
        this.dinnerRecommendFood = dinnerRecommendFood;
    }

    public int getLunchRecommendCal() {
        return lunchRecommendCal;
    }

    public void setLunchRecommendCal(int lunchRecommendCal) {
        this.lunchRecommendCal = lunchRecommendCal;
    }

    public RecommendFoodImgBean getLunchRecommendFood() {
        return lunchRecommendFood;
    }

    public void setLunchRecommendFood(RecommendFoodImgBean lunchRecommendFood) {
        this.lunchRecommendFood = lunchRecommendFood;
    }

    public int getZaocanRecommendCal() {
        return zaocanRecommendCal;
    }

    public void setZaocanRecommendCal(int zaocanRecommendCal) {
        this.zaocanRecommendCal = zaocanRecommendCal;
    }

    public RecommendFoodImgBean getZaocanRecommendFood() {
        return zaocanRecommendFood;
    }

    public void setZaocanRecommendFood(RecommendFoodImgBean zaocanRecommendFood) {
        this.zaocanRecommendFood = zaocanRecommendFood;
    }

    /**
     * The list is returned as stored, not copied, so changes the caller makes affect this bean.
     * The setter keeps the caller's list the same way.
     */
    public List<RecommendFoodBean> getWujiaRecommendFood() {
        return wujiaRecommendFood;
    }

    public void setWujiaRecommendFood(List<RecommendFoodBean> wujiaRecommendFood) {
        this.wujiaRecommendFood = wujiaRecommendFood;
    }

    public List<RecommendFoodBean> getZaojiaRecommendFood() {
        return zaojiaRecommendFood;
    }

    public void setZaojiaRecommendFood(List<RecommendFoodBean> zaojiaRecommendFood) {
        this.zaojiaRecommendFood = zaojiaRecommendFood;
    }



}
