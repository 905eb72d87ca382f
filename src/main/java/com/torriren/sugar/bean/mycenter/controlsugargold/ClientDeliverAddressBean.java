/*
 * A delivery address held as six text fields, the id included, so an id like 0012 keeps its
 * leading zeros. Region and street detail are stored separately, and this class does not combine
 * them.
 */
package com.torriren.sugar.bean.mycenter.controlsugargold;

/**
 * 收货地址
 */
public class ClientDeliverAddressBean {

	private String id;
	private String receiver;// 收货人
	private String mobile;// 电话
	private String district;// 地区
	private String address;// 详细地址
	/**
	 * Free text, with no length or digit check.
	 */
	private String postcode;// 邮编

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
}
