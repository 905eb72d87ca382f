/*
 * Lets a bought service pass between Android components as a Parcel: four strings are written and
 * read back in one fixed order.
 */
package com.torriren.sugar.bean.vipservices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 已购的VIP服务
 */
public class VipBuyServiceBean implements Parcelable {

    private String productId;//服务种类id
    private String doctorId;//医生id
    private String personImage;//医生头像
    private String expiresTime;//到期日期

    public VipBuyServiceBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other puts values into the wrong fields.
     */
    protected VipBuyServiceBean(Parcel in) {
        productId = in.readString();
        doctorId = in.readString();
        personImage = in.readString();
        expiresTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(doctorId);
        dest.writeString(personImage);
        dest.writeString(expiresTime);
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild the bean, or an array of them, from a Parcel.
     */
    public static final Creator<VipBuyServiceBean> CREATOR = new Creator<VipBuyServiceBean>() {
        @Override
        public VipBuyServiceBean createFromParcel(Parcel in) {
            return new VipBuyServiceBean(in);
        }

        @Override
        public VipBuyServiceBean[] newArray(int size) {
            return new VipBuyServiceBean[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getPersonImage() {
        return personImage;
    }

    public String getExpiresTime() {
        return expiresTime;
    }
}
