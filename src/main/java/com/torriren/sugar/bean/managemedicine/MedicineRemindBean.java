/*
 * Describes one medication reminder: the drug, the dose amount and unit, the date range, the dose
 * times and the day interval, with status turning it on or off. toString builds four lines of
 * display text from these fields, and getRemindId falls back to id.
 */
package com.torriren.sugar.bean.managemedicine;

/**
 * 用药提醒信息
 */
public class MedicineRemindBean {
    private int id;
	private int remindId;//用药信息id
    private int clientId;//用户id
	private int cycle;//服药间隔时间（天）
    private int amount;//药品数量
	private String beginDate;// 开始时间
	private String endDate;// 结束时间
    private String drug;//药品名称
	private String remark;//备注
	private String medicalTime;//多次以逗号相隔
	private int unit = 0;//计量单位，units 的下标
	private int status;//状态 0代表开启 1代码关闭
	/**
	 * Thirteen entries, so unit must stay within 0 to 12; toString indexes this array directly and
	 * throws ArrayIndexOutOfBoundsException outside that range. The default unit of 0 picks 片.
	 */
	private String[] units={"片","支","毫升","升","U","粒","克","毫克","滴","个","勺","包","其他"};

	public int getAmount() {
		return amount;
	}

	public  void  setAmount(int amount){
		this.amount=amount;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns id when remindId is 0, which is also the value of an unset int field.
     */
    public int getRemindId() {
        if(remindId==0)
            return id;
        else
            return remindId;
    }

    public void setRemindId(int remindId) {
        this.remindId = remindId;
    }

  public int getUnit(){
    return unit;
  }
  public void setUnit(int unit){
    this.unit=unit;
  }
  public int getStatus(){
    return status;
  }
  public void setStatus(int status){
    this.status=status;
  }
    /**
     * Keeps only the text before the first whitespace of beginDate and endDate, so a date followed
     * by a time shows just the date. A null beginDate or endDate throws NullPointerException. For
     * amount 2 and unit 5 the dose reads 每次2粒.
     */
    @Override
	public String  toString(){
	String begins=beginDate.split("\\s+")[0];
		String ends=endDate.split("\\s+")[0];
		String begin[]=begins.split("-");
		String end[]=ends.split("-");
        return drug+":"+"每次"+amount+units[unit]+"\n"+"服药日期:"+beginDate.split("\\s+")[0]
				+"至"+endDate.split("\\s+")[0]+"\n"+"服药时间:"+medicalTime+"服用"
				+"\n"+"服药间隔:"+cycle+"天。";
    }
}
