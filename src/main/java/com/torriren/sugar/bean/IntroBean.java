/*
 * Holds nutrition notes for twelve food groups, each as an int calorie value paired with a detail
 * string. Every pair is independent, with its own getter and setter and no validation, totals or
 * links between groups. AbooRecordBean holds one of these as its intro field.
 */
package com.torriren.sugar.bean;

/**
 * 营养属性
 */
public class IntroBean {

    /**
     * Calorie fields are ints, so a figure such as 85.6 has to become a whole number before
     * setGuCal and its siblings can accept it.
     */
    private int guCal;//固体的热量
    /**
     * Detail strings stay null until set, so a caller displaying a group that was never filled in
     * sees null rather than an empty string.
     */
    private String guDetail;//固体的说明

    private int shuCal;//薯类的热量
    private String shuDetail;//薯类的说明

    private int rouCal;//肉的热量
    private String rouDetail;//肉的说明

    private int seaCal;//海鲜的热量
    private String seaDetail;//海鲜的说明

    /**
     * Fields pair by prefix, such as vegetableCal with vegetableDetail. The accessors follow the
     * getX and setX pattern, so renaming a field changes the property name that tools match on.
     */
    private int vegetableCal;//蔬菜的热量
    private String vegetableDetail;//蔬菜的说明

    private int milkCal;//奶制品的热量
    private String milkDetail;//奶制品的说明

    private int douCal;//豆制品的热量
    private String douDetail;//豆制品的说明

    private int nutCal;//果仁类的热量
    private String nutDetail;//果仁类的说明

    private int eggCal;//蛋类的热量
    private String eggDetail;//蛋类的说明

    private int fruitCal;//水果的热量
    private String fruitDetail;//水果的说明

    private int oilCal;//油脂类的热量
    private String oilDetail;//油脂类的说明

    /**
     * Separate from guCal and shuCal, with nothing here totalling groups. For example, guCal 100,
     * shuCal 80 and zhushiCal 150 add to 330 only if a caller sums them.
     */
    private int zhushiCal;//煮食类的热量
    private String zhushiDetail;//煮食类的说明

    /**
     * Each getter returns the stored field unchanged, and an unset int reads 0. A group with 0
     * calories therefore cannot be told from one never set.
     */
    public int getGuCal() {
        return guCal;
    }

    public void setGuCal(int guCal) {
        this.guCal = guCal;
    }

    public String getGuDetail() {
        return guDetail;
    }

    public void setGuDetail(String guDetail) {
        this.guDetail = guDetail;
    }

    public int getShuCal() {
        return shuCal;
    }

    public void setShuCal(int shuCal) {
        this.shuCal = shuCal;
    }

    public String getShuDetail() {
        return shuDetail;
    }

    public void setShuDetail(String shuDetail) {
        this.shuDetail = shuDetail;
    }

    public int getRouCal() {
        return rouCal;
    }

    public void setRouCal(int rouCal) {
        this.rouCal = rouCal;
    }

    public String getRouDetail() {
        return rouDetail;
    }

    public void setRouDetail(String rouDetail) {
        this.rouDetail = rouDetail;
    }

    public int getSeaCal() {
        return seaCal;
    }

    public void setSeaCal(int seaCal) {
        this.seaCal = seaCal;
    }

    public String getSeaDetail() {
        return seaDetail;
    }

    public void setSeaDetail(String seaDetail) {
        this.seaDetail = seaDetail;
    }

    public int getVegetableCal() {
        return vegetableCal;
    }

    public void setVegetableCal(int vegetableCal) {
        this.vegetableCal = vegetableCal;
    }

    public String getVegetableDetail() {
        return vegetableDetail;
    }

    public void setVegetableDetail(String vegetableDetail) {
        this.vegetableDetail = vegetableDetail;
    }

    public int getMilkCal() {
        return milkCal;
    }

    public void setMilkCal(int milkCal) {
        this.milkCal = milkCal;
    }

    public String getMilkDetail() {
        return milkDetail;
    }

    public void setMilkDetail(String milkDetail) {
        this.milkDetail = milkDetail;
    }

    public int getDouCal() {
        return douCal;
    }

    public void setDouCal(int douCal) {
        this.douCal = douCal;
    }

    public String getDouDetail() {
        return douDetail;
    }

    public void setDouDetail(String douDetail) {
        this.douDetail = douDetail;
    }

    public int getNutCal() {
        return nutCal;
    }

    public void setNutCal(int nutCal) {
        this.nutCal = nutCal;
    }

    public String getNutDetail() {
        return nutDetail;
    }

    public void setNutDetail(String nutDetail) {
        this.nutDetail = nutDetail;
    }

    public int getEggCal() {
        return eggCal;
    }

    public void setEggCal(int eggCal) {
        this.eggCal = eggCal;
    }

    public String getEggDetail() {
        return eggDetail;
    }

    public void setEggDetail(String eggDetail) {
        this.eggDetail = eggDetail;
    }

    public int getFruitCal() {
        return fruitCal;
    }

    public void setFruitCal(int fruitCal) {
        this.fruitCal = fruitCal;
    }

    public String getFruitDetail() {
        return fruitDetail;
    }

    public void setFruitDetail(String fruitDetail) {
        this.fruitDetail = fruitDetail;
    }

    public int getOilCal() {
        return oilCal;
    }

    public void setOilCal(int oilCal) {
        this.oilCal = oilCal;
    }

    public String getOilDetail() {
        return oilDetail;
    }

    public void setOilDetail(String oilDetail) {
        this.oilDetail = oilDetail;
    }

    public int getZhushiCal() {
        return zhushiCal;
    }

    public void setZhushiCal(int zhushiCal) {
        this.zhushiCal = zhushiCal;
    }

    public String getZhushiDetail() {
        return zhushiDetail;
    }

    public void setZhushiDetail(String zhushiDetail) {
        this.zhushiDetail = zhushiDetail;
    }
}
