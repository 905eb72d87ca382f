/*
 * Describes one VIP service kind and can travel between Android components as a Parcel, writing
 * seven fields in a fixed order that the Parcel constructor reads back.
 */
package com.torriren.sugar.bean.vipservices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * VIP服务种类
 */
public class VipKindBean implements Parcelable {

    private String productId;//服务种类id
    private String name;//名称
    private double price;//价格
    /**
     * cycleInfo holds separate text, and nothing here keeps the two consistent.
     */
    private int cycle;//服务天数
    private String cycleInfo;//周期说明
    private List<String> serviceItem;//服务项目
    private String vipUrl;//详情页地址

    public VipKindBean() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel; swapping a pair such
     * as price and cycle on one side only would shift every later field.
     */
    protected VipKindBean(Parcel in) {
        productId = in.readString();
        name = in.readString();
        price = in.readDouble();
        cycle = in.readInt();
        cycleInfo = in.readString();
        // Builds a fresh list from the parcel, so the copy does not share its list with the
        // sender.
        serviceItem = in.createStringArrayList();
        vipUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeInt(cycle);
        dest.writeString(cycleInfo);
        dest.writeStringList(serviceItem);
        dest.writeString(vipUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipKindBean> CREATOR = new Creator<VipKindBean>() {
        @Override
        public VipKindBean createFromParcel(Parcel in) {
            return new VipKindBean(in);
        }

        @Override
        public VipKindBean[] newArray(int size) {
            return new VipKindBean[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getCycle() {
        return cycle;
    }

    public String getCycleInfo() {
        return cycleInfo;
    }

    public List<String> getServiceItem() {
        return serviceItem;
    }

    public String getVipUrl() {
        return vipUrl;
    }
}
