/*
 * Carries one group-buy offer: the original and group prices, group size, remaining pieces,
 * seconds left and an invite code. All values are stored as set.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 团购商品
 */
public class ShoppingGroupPurchaseBean {
    private String groupId;//团购id
    private String name;//名称
    private String imageUrl;//图片url
    /**
     * Its note calls this the original price, while the same-named field in
     * ShoppingBySearchKeyBean holds the current price.
     */
    private double currentPrice;//原价
    private double groupPurchasePrice;//团购价
    private int count;//成团件数
    /**
     * Named remainAmount here but remainCount in the order beans, so code copying between them has
     * to map the two names by hand.
     */
    private int remainAmount;//剩余件数
    /**
     * Seconds remaining, not a timestamp; for example 90 is 1 min 30 s, fixed at the moment the
     * bean was filled.
     */
    private long endTime;//剩余时间：秒
    /**
     * Null until set.
     */
    private String clientInviteCode;//邀请码

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getGroupPurchasePrice() {
        return groupPurchasePrice;
    }

    public void setGroupPurchasePrice(double groupPurchasePrice) {
        this.groupPurchasePrice = groupPurchasePrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(int remainAmount) {
        this.remainAmount = remainAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getClientInviteCode() {
        return clientInviteCode;
    }

    public void setClientInviteCode(String clientInviteCode) {
        this.clientInviteCode = clientInviteCode;
    }
}
