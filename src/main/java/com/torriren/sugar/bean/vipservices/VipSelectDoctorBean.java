/*
 * Describes one doctor offered for a VIP service and can be passed between Android components as a
 * Parcel. Nine primitive or string fields go first, then the latest appraisal as a Serializable
 * object, and the Parcel constructor reads them back in that same order.
 */
package com.torriren.sugar.bean.vipservices;

import android.os.Parcel;
import android.os.Parcelable;

import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;

/**
 * 可选的VIP医生
 */
public class VipSelectDoctorBean implements Parcelable {

    private String doctorId;//医生id
    private String name;//姓名
    private String headImage;//头像
    private String hospital;//医院
    private String education;//职称
    private String resume;//擅长
    private double star;//星级
    private int discussSumNum;//评价人数
    /**
     * isRecommend is an int flag with no range check.
     */
    private int isRecommend;//是否推荐
    /**
     * Must implement Serializable, since writeToParcel passes it to writeSerializable; the object
     * is copied by Java serialization, not parceled.
     */
    private DEvaluationBean appraiseList;//最新一条评价

    public VipSelectDoctorBean() {
    }

    protected VipSelectDoctorBean(Parcel in) {
        doctorId = in.readString();
        name = in.readString();
        headImage = in.readString();
        hospital = in.readString();
        education = in.readString();
        resume = in.readString();
        // star is a double and discussSumNum an int, so reading them with other Parcel methods
        // would misalign everything after them.
        star = in.readDouble();
        discussSumNum = in.readInt();
        isRecommend = in.readInt();
        // The cast relies on writeToParcel having written a DEvaluationBean at this exact
        // position; any reordering above it breaks the read.
        appraiseList = (DEvaluationBean) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctorId);
        dest.writeString(name);
        dest.writeString(headImage);
        dest.writeString(hospital);
        dest.writeString(education);
        dest.writeString(resume);
        dest.writeDouble(star);
        dest.writeInt(discussSumNum);
        dest.writeInt(isRecommend);
        dest.writeSerializable(appraiseList);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<VipSelectDoctorBean> CREATOR = new Creator<VipSelectDoctorBean>() {
        @Override
        public VipSelectDoctorBean createFromParcel(Parcel in) {
            return new VipSelectDoctorBean(in);
        }

        @Override
        public VipSelectDoctorBean[] newArray(int size) {
            return new VipSelectDoctorBean[size];
        }
    };

    public String getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getHospital() {
        return hospital;
    }

    public String getEducation() {
        return education;
    }

    public String getResume() {
        return resume;
    }

    public double getStar() {
        return star;
    }

    public int getDiscussSumNum() {
        return discussSumNum;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public DEvaluationBean getAppraiseList() {
        return appraiseList;
    }
}
