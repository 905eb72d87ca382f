/*
 * Holds one doctor's fields as plain strings with a getter and setter each; it has no logic, and
 * every field stays null until its setter runs.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * A doctor of a group (group detail page).
 */
public class DoctorBean {
    private String doctorId;
    private String doctorName;
    private String personImage;
    private String resume;
    /**
     * userType is free text here, not an enum or number, so any check against it compares strings.
     */
    private String userType;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPersonImage() {
        return personImage;
    }

    public void setPersonImage(String personImage) {
        this.personImage = personImage;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
