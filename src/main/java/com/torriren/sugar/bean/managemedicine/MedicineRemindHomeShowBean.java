package com.torriren.sugar.bean.managemedicine;

import com.torriren.sugar.utils.CalendarUtil;

/**
 *
 * @describe 服药提醒两个小时内需要执行的任务列表集合
 */
public class MedicineRemindHomeShowBean implements Comparable<MedicineRemindHomeShowBean> {
	private String drug;//药品名字
	private String medicalTime;//药品服药时间，不能为空
	private int remindId;//药品id
	private int account;
	private int unit;//服药时间段 1.上午，2中午，3晚上

	public int getAccount() {
		return account;
	}

	public void setAccount(int account) {
		this.account = account;
	}

	public String getDrug() {
		return drug;
	}

	public void setDrug(String drug) {
		this.drug = drug;
	}

	public String getMedicalTime() {
		return medicalTime;
	}

	public void setMedicalTime(String medicalTime) {
		this.medicalTime = medicalTime;
	}

	public int getRemindId() {
		return remindId;
	}

	public void setRemindId(int remindId) {
		this.remindId = remindId;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	@Override
	public int compareTo(MedicineRemindHomeShowBean another) {
		// A positive gap from getGapMinutes puts this item first, a negative gap puts it after,
		// and equal times are reported as equal.
		int num = CalendarUtil.getGapMinutes(medicalTime, another.getMedicalTime());
		if (num == 0)
			return 0;
		if (num>0)
			return -1;
		else
			return 1;
	}



}
