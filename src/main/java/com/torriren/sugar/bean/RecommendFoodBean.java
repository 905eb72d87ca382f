/*
 * Holds one recommended food as three strings, its name, detail and quantity, with plain getters
 * and setters.
 */
package com.torriren.sugar.bean;

public class RecommendFoodBean {

    private String food;
    private String foodDetail;
    /**
     * The quantity is text, not a number, so no unit or arithmetic is applied here.
     */
    private String foodQuantity;

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getFoodDetail() {
        return foodDetail;
    }

    public void setFoodDetail(String foodDetail) {
        this.foodDetail = foodDetail;
    }

    public String getFoodQuantity() {
        return foodQuantity;
    }

    public void setFoodQuantity(String foodQuantity) {
        this.foodQuantity = foodQuantity;
    }
}
