/*
 * Holds one doctor from a community hospital: id, name, hospital, photo, phone, price, specialty
 * text in resume, and a star rating. Every field has a setter, but only name, resume and star have
 * getters, so the rest can be written but not read back here.
 */
package com.torriren.sugar.bean.lookdoctor;

/**
 * 社区医院的医生
 */
public class DCommunityDoctorsBean {

    private int doctorId;//医生id
    private String name;//姓名
    private String hospital;//医院
    private String personImage;//头像
    private String phone;//电话
    private double price;//价格
    private String resume;//擅长
    /**
     * star is a double, so a rating such as 4.5 is kept rather than rounded.
     */
    private double star;//星级

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setPersonImage(String personImage) {
        this.personImage = personImage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public double getStar() {
        return star;
    }

    public void setStar(double star) {
        this.star = star;
    }
}
