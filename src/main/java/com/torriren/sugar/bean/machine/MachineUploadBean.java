/*
 * Carries one round of device readings for upload: blood pressure, oxygen and heart rate, blood
 * sugar, an ECG byte payload with its file name, body temperature, and the phone, pwd and cid
 * fields. Each measurement group is paired with a boolean flag, so a reader checks the flag before
 * trusting the values. A fresh instance has every flag false, every number 0, and every string and
 * array null. The accessors only store and return fields, with no range checks or conversion.
 */
package com.torriren.sugar.bean.machine;

/**
 * 设备数据上传实体类
 */
public class MachineUploadBean {
	
	/**
	 * The flags are independent, so any mix of groups can be present in one upload. Nothing in
	 * this class keeps a flag in step with the values it covers.
	 */
	boolean pressure_flag;//血压脉搏是否有数据
	boolean oximeter_flag;//血氧心率是否有数据
	boolean sugar_flag;//血糖是否有数据

	boolean ecg_flag;//心电图是否有数据
	byte[] ecg_data;//心电图

	boolean temp_flag;//体温是否有数据
	float temp;//体温

	int dbp;//舒张压
	int sdp;//收缩压
	int bloodOxygen;//血氧
	int heartbeat;//心率
	/**
	 * bloodSugarType is a plain int with no check here. bloodSugarValue and testDateTime stay
	 * strings, so any number or date format is left to whoever fills them.
	 */
	int bloodSugarType;//血糖类型
	String bloodSugarValue;//血糖值
	String testDateTime;//检测时间

	String phone;
	String pwd;

	String filename;//心电图文件名
	int cid;//用户id

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getDbp() {
		return dbp;
	}

	public void setDbp(int dbp) {
		this.dbp = dbp;
	}

	public int getSdp() {
		return sdp;
	}

	public void setSdp(int sdp) {
		this.sdp = sdp;
	}

	public int getBloodOxygen() {
		return bloodOxygen;
	}

	public void setBloodOxygen(int bloodOxygen) {
		this.bloodOxygen = bloodOxygen;
	}

	public int getHeartbeat() {
		return heartbeat;
	}

	public void setHeartbeat(int heartbeat) {
		this.heartbeat = heartbeat;
	}

	public int getBloodSugarType() {
		return bloodSugarType;
	}

	public void setBloodSugarType(int bloodSugarType) {
		this.bloodSugarType = bloodSugarType;
	}

	public String getBloodSugarValue() {
		return bloodSugarValue;
	}

	public void setBloodSugarValue(String bloodSugarValue) {
		this.bloodSugarValue = bloodSugarValue;
	}

	public String getTestDateTime() {
		return testDateTime;
	}

	public void setTestDateTime(String testDateTime) {
		this.testDateTime = testDateTime;
	}

	public boolean isPressure_flag() {
		return pressure_flag;
	}

	public void setPressure_flag(boolean pressure_flag) {
		this.pressure_flag = pressure_flag;
	}

	public boolean isOximeter_flag() {
		return oximeter_flag;
	}

	public void setOximeter_flag(boolean oximeter_flag) {
		this.oximeter_flag = oximeter_flag;
	}

	public boolean isSugar_flag() {
		return sugar_flag;
	}

	public void setSugar_flag(boolean sugar_flag) {
		this.sugar_flag = sugar_flag;
	}

	public byte[] getEcg_data() {
		return ecg_data;
	}

	/**
	 * Keeps the caller's array reference, so later writes to that array show through getEcg_data.
	 */
	public void setEcg_data(byte[] ecg_data) {
		this.ecg_data = ecg_data;
	}

	public boolean isEcg_flag() {
		return ecg_flag;
	}

	public void setEcg_flag(boolean ecg_flag) {
		this.ecg_flag = ecg_flag;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public float getTemp() {
		return temp;
	}

	public void setTemp(float temp) {
		this.temp = temp;
	}

	public boolean isTemp_flag() {
		return temp_flag;
	}

	public void setTemp_flag(boolean temp_flag) {
		this.temp_flag = temp_flag;
	}
}
