/*
 * Holds the amounts and texts for a shop payment step: product price, freight, group purchase,
 * total, balance, a linked account id, two rule texts and freightLimit as a string. Each value is
 * stored and returned as given. totalPrice is its own field and is not computed from the other
 * prices here.
 */
package com.torriren.sugar.bean.shopping;

public class ShopPayInfoBean {
    /**
     * Prices are floats, which keep about seven significant digits. A value such as 0.1 is
     * therefore held only approximately, and sums of such values can show rounding.
     */
    private float productPrice;
    private float freight;
    private float groupPurchase;

    private float totalPrice;
    private float balance; //余额
    private String rid; //关联账户ID
    private String par; //部分充值规则说明

    private String rechargeRule; //充值规则
    private String freightLimit;

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getRechargeRule() {
        return rechargeRule;
    }

    public void setRechargeRule(String rechargeRule) {
        this.rechargeRule = rechargeRule;
    }

    public float getBalance() {
        return balance;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public float getGroupPurchase() {
        return groupPurchase;
    }

    public void setGroupPurchase(float groupPurchase) {
        this.groupPurchase = groupPurchase;
    }

    public String getFreightLimit() {
        return freightLimit;
    }

    public void setFreightLimit(String freightLimit) {
        this.freightLimit = freightLimit;
    }
}
