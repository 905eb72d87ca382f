/*
 * Holds the text of one station page; the class only stores values and never splits or combines
 * them.
 */
package com.torriren.sugar.bean.sugarfriend;

/**
 * One offline service station's page. imagesURL is a comma separated list of paths under baseUrl.
 */
public class OfflineServiceStationDetailBean {
    private String name;
    /**
     * phone is a String, so leading zeros or a plus sign survive.
     */
    private String phone;
    private String address;
    private String intro;
    private String baseUrl;
    /**
     * Stored raw: turning it into image addresses means splitting on commas and prefixing each
     * part with baseUrl, which this class leaves to its callers.
     */
    private String imagesURL;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getImagesURL() {
        return imagesURL;
    }

    public void setImagesURL(String imagesURL) {
        this.imagesURL = imagesURL;
    }
}
