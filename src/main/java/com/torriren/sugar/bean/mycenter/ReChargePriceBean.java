/*
 * One top-up amount choice as text, with a flag marking the option currently picked.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 充值金额选项
 */
public class ReChargePriceBean {

	private String price;
	/**
	 * False by default, so a new option starts unselected.
	 */
	private boolean select;

	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
