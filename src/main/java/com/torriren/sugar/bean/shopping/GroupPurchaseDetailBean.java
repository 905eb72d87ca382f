/*
 * Describes one group-purchase offer: the product, its original and group price, stock, counts,
 * end time, remaining orders and invite codes, plus the quantity being bought. Because the class
 * is Parcelable, it moves between Android components by writing its fields to a Parcel in
 * writeToParcel. The protected constructor, which CREATOR calls, reads them back. Both must keep
 * the same order and types, or every later field is read from the wrong slot. The getters and
 * setters only store and return values.
 */
package com.torriren.sugar.bean.shopping;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 1、名称：GroupPurchaseDetailBean.java
 * 2、功能：团购详情实体
 *
 */
public class GroupPurchaseDetailBean implements Parcelable {


    /**
     * The int default 0 is neither of the two meaningful values.
     */
    private int isAttention;//是否收藏：1:已收藏/2:未收藏
    private String groupId;//团购id
    private String productId;//产品id
    private String imageUrl;//图片url
    private String name;//名称
    private double currentPrice;//原价
    private double groupPurchasePrice;//限时抢购价

    private int stockQuantity;//库存数量
    private String size;//尺寸
    private String brand;//品牌
    private String introduce;//简介
    private String detailImages;//详细图片

    private int count;//商品总数量
    private int remainCount;//剩余数量

    /**
     * An int holds at most 2147483647, which is about 24.8 days when counted in milliseconds.
     */
    private int endTime;//结束时间:毫秒数
    /**
     * Starts at 1, but the initializer runs before the Parcel constructor body. That body then
     * overwrites the field, so a Parcel-built copy takes whatever value was written.
     */
    private int amount = 1;//数量
    private int orderRemainCount;  //剩余下单数
    private String inviteReduce;
    private String clientInviteCode;//邀请码
    private String detail;//详细

    private String inviteCode;//邀请码

    private int purchasingCount;//已抢团购购买份数
    /**
     * orderNum has no place in writeToParcel or in the Parcel constructor, so a copy rebuilt from
     * a Parcel has it null.
     */
    private String orderNum;//订单编号
    private int buyGroupAmount;//购买团购数量


    /**
     * Reads the fields in exactly the order writeToParcel writes them: 23 values from isAttention
     * to buyGroupAmount. Adding a field means adding its read here and its write there, at the
     * same position.
     */
    protected GroupPurchaseDetailBean(Parcel in) {
        isAttention = in.readInt();
        groupId = in.readString();
        productId = in.readString();
        imageUrl = in.readString();
        name = in.readString();
        // Parcel values carry no field names. Reading a double where an int was written, or the
        // reverse, shifts every following field.
        currentPrice = in.readDouble();
        groupPurchasePrice = in.readDouble();
        stockQuantity = in.readInt();
        size = in.readString();
        brand = in.readString();
        introduce = in.readString();
        detailImages = in.readString();
        count = in.readInt();
        remainCount = in.readInt();
        endTime = in.readInt();
        amount = in.readInt();
        orderRemainCount = in.readInt();
        inviteReduce = in.readString();
        clientInviteCode = in.readString();
        detail = in.readString();
        inviteCode=in.readString();
        purchasingCount=in.readInt();
        buyGroupAmount=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isAttention);
        parcel.writeString(groupId);
        parcel.writeString(productId);
        parcel.writeString(imageUrl);
        parcel.writeString(name);
        parcel.writeDouble(currentPrice);

        parcel.writeDouble(groupPurchasePrice);
        parcel.writeInt(stockQuantity);
        parcel.writeString(size);
        parcel.writeString(brand);
        parcel.writeString(introduce);
        parcel.writeString(detailImages);
        parcel.writeInt(count);
        parcel.writeInt(remainCount);
        parcel.writeInt(endTime);
        parcel.writeInt(amount);
        parcel.writeInt(orderRemainCount);
        parcel.writeString(inviteReduce);
        parcel.writeString(clientInviteCode);
        parcel.writeString(detail);
        parcel.writeString(inviteCode);
        parcel.writeInt(purchasingCount);
        parcel.writeInt(buyGroupAmount);
    }

    /**
     * Parcelable requires this field under the exact name CREATOR, and the platform looks it up to
     * rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<GroupPurchaseDetailBean> CREATOR = new Parcelable.Creator<GroupPurchaseDetailBean>() {
        @Override
        public GroupPurchaseDetailBean createFromParcel(Parcel parcel) {
            return new GroupPurchaseDetailBean(parcel);

        }
        @Override
        public GroupPurchaseDetailBean[] newArray(int i) {
            return new GroupPurchaseDetailBean[i];
        }

    };

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getDetailImages() {
        return detailImages;
    }

    public void setDetailImages(String detailImages) {
        this.detailImages = detailImages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getOrderRemainCount() {
        return orderRemainCount;
    }

    public void setOrderRemainCount(int orderRemainCount) {
        this.orderRemainCount = orderRemainCount;
    }

    public String getInviteReduce() {
        return inviteReduce;
    }

    public void setInviteReduce(String inviteReduce) {
        this.inviteReduce = inviteReduce;
    }

    public String getClientInviteCode() {
        return clientInviteCode;
    }

    public void setClientInviteCode(String clientInviteCode) {
        this.clientInviteCode = clientInviteCode;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getPurchasingCount() {
        return purchasingCount;
    }

    public void setPurchasingCount(int purchasingCount) {
        this.purchasingCount = purchasingCount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getBuyGroupAmount() {
        return buyGroupAmount;
    }

    public void setBuyGroupAmount(int buyGroupAmount) {
        this.buyGroupAmount = buyGroupAmount;
    }
}
