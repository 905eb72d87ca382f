/*
 * Carries, as text, the address id returned after a delivery address is saved.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 保存收货地址的返回
 */
public class EditAddressBean {

	private String addressId;

	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
}
