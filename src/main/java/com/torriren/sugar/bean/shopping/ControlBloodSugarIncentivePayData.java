/*
 * Carries the pay-screen data for one product: its id, the buyer's balance, a purchase flag, a
 * coupon flag, a total and a market price, the product's item list, a gold figure and the inviting
 * client's mobile, name and id. Each field has a plain getter and setter pair with no checks or
 * derived values, so whatever a caller stores is returned unchanged.
 */
package com.torriren.sugar.bean.shopping;

import com.torriren.sugar.bean.mycenter.controlsugargold.IstProductItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so lstProductItem and every element in it must also be serializable
 * when this object is written to an object stream. The class declares no serialVersionUID, so the
 * runtime computes one from the class shape.
 */
public class ControlBloodSugarIncentivePayData implements Serializable {
    private String productId;//产品id
    private String balance;//余额
    /**
     * Holds a code rather than a boolean: 1 and 2 are the two meaningful values, and an unset int
     * field is 0, which matches neither.
     */
    private int isVip;//是否购买过岁糖金1：yes/2:no
    /**
     * This is an int flag whose values are not checked here. It is 0 until set.
     */
    private int isUseRed;
    private float totalPrice;//产品总价或者折扣价

    private float costPrice;//市场价

    private List<IstProductItemBean> lstProductItem;
    private String avaliableVip;//gold	金币数：控糖金后加，当商品为岁糖金时返回
    private String inviteClientMobile;
    private String inviteClientName;//用户名
    private String inviteClientId;//用户id

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsUseRed() {
        return isUseRed;
    }

    public void setIsUseRed(int isUseRed) {
        this.isUseRed = isUseRed;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(float costPrice) {
        this.costPrice = costPrice;
    }

    public List<IstProductItemBean> getLstProductItem() {
        return lstProductItem;
    }

    public void setLstProductItem(List<IstProductItemBean> lstProductItem) {
        this.lstProductItem = lstProductItem;
    }

    public String getAvaliableVip() {
        return avaliableVip;
    }

    public void setAvaliableVip(String avaliableVip) {
        this.avaliableVip = avaliableVip;
    }

    public String getInviteClientMobile() {
        return inviteClientMobile;
    }

    public void setInviteClientMobile(String inviteClientMobile) {
        this.inviteClientMobile = inviteClientMobile;
    }

    public String getInviteClientName() {
        return inviteClientName;
    }

    public void setInviteClientName(String inviteClientName) {
        this.inviteClientName = inviteClientName;
    }

    public String getInviteClientId() {
        return inviteClientId;
    }

    public void setInviteClientId(String inviteClientId) {
        this.inviteClientId = inviteClientId;
    }
}
