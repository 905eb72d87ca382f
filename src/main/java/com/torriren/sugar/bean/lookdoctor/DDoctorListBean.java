/*
 * Holds one doctor in a list: id, name, phone, photo, hospital, title, specialty, price, a
 * recommend flag, review count, distance, star rating and the huanXinCode account. Every field has
 * a getter and none has a setter, so values can only come in through reflection, such as JSON
 * parsing.
 */
package com.torriren.sugar.bean.lookdoctor;

/**
 * 医生列表项
 */
public class DDoctorListBean {

    private String id;//医生id
    private String name;//姓名
    private String phone;//电话
    private String personImage;//头像
    private String hospital;//医院
    private String workCall;//职称
    private String spec_clinic;//擅长
    /**
     * price is a String here, while other doctor beans use a double, so it must be parsed before
     * any arithmetic.
     */
    private String price;//价格
    private int recommend;//是否推荐
    private int discussSumNum;//评价人数
    private double distance;//距离（公里）
    private float star;//星级
    private String huanXinCode;//聊天账号

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPersonImage() {
        return personImage;
    }

    public String getHospital() {
        return hospital;
    }

    public String getWorkCall() {
        return workCall;
    }

    public String getSpec_clinic() {
        return spec_clinic;
    }

    public String getPrice() {
        return price;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getDiscussSumNum() {
        return discussSumNum;
    }

    public double getDistance() {
        return distance;
    }

    public float getStar() {
        return star;
    }

    public String getHuanXinCode() {
        return huanXinCode;
    }
}
