/*
 * Groups lifestyle notes on drinking, smoking and sleep as free text, together with a list of
 * TakeMedicineRecordBean dose records. No field is parsed here. medicRecords stays null until set,
 * so iterating it on an unset instance throws NullPointerException.
 */
package com.torriren.sugar.bean.manager;

import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;

import java.util.List;

/**
 * 生活管理实体类
 */
public class ManagerOtherBean {
	private String  drinkInfo;//饮酒
	private String  smokeInfo;//吸烟
	private String  sleep;//睡眠
	private List<TakeMedicineRecordBean> medicRecords;//服药

	public String getDrinkInfo() {
		return drinkInfo;
	}

	public void setDrinkInfo(String drinkInfo) {
		this.drinkInfo = drinkInfo;
	}

	public String getSmokeInfo() {
		return smokeInfo;
	}

	public void setSmokeInfo(String smokeInfo) {
		this.smokeInfo = smokeInfo;
	}

	public String getSleep() {
		return sleep;
	}

	public void setSleep(String sleep) {
		this.sleep = sleep;
	}

	public List<TakeMedicineRecordBean> getMedicRecords() {
		return medicRecords;
	}

	public void setMedicRecords(List<TakeMedicineRecordBean> medicRecords) {
		this.medicRecords = medicRecords;
	}
}
