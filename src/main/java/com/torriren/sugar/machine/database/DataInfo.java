/*
 * Holds one reading record as plain fields, with getters and setters that store and return values
 * without any checks; string fields stay null and int fields 0 until set.
 */
package com.torriren.sugar.machine.database;

public class DataInfo {
	private int id;
	/**
	 * Readings are kept as strings, so no numeric range or format is checked here.
	 */
	private String SYS;

	private String DIA;
	private String SPO2;
	private String PULSE;
	private String PI;
	private String TIME;
	private String TEMP;
	private String SUGAR;

	private int wave1;
	private int wave2;
	/**
	 * An int, unlike the string readings, so it reads as 0 when never set.
	 */
	private int sugar_falg;
	private String FILEPATH;

	public String getSUGAR() {
		return SUGAR;
	}

	public void setSUGAR(String sugar) {
		SUGAR = sugar;
	}

	public int getWave1() {
		return wave1;
	}

	public void setWave1(int wave1) {
		this.wave1 = wave1;
	}

	public int getWave2() {
		return wave2;
	}

	public void setWave2(int wave2) {
		this.wave2 = wave2;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSYS() {
		return SYS;
	}

	public void setSYS(String sYS) {
		SYS = sYS;
	}

	public String getDIA() {
		return DIA;
	}

	public void setDIA(String dIA) {
		DIA = dIA;
	}

	public String getSPO2() {
		return SPO2;
	}

	public void setSPO2(String sPO2) {
		SPO2 = sPO2;
	}

	public String getPULSE() {
		return PULSE;
	}

	public void setPULSE(String pULSE) {
		PULSE = pULSE;
	}

	public String getPI() {
		return PI;
	}

	public void setPI(String pI) {
		PI = pI;
	}

	public String getTIME() {
		return TIME;
	}

	public void setTIME(String tIME) {
		TIME = tIME;
	}

	public String getTEMP() {
		return TEMP;
	}

	public void setTEMP(String tEMP) {
		TEMP = tEMP;
	}

	public int getSugar_falg() {
		return sugar_falg;
	}

	public void setSugar_falg(int sugarFlag) {
		sugar_falg = sugarFlag;
	}

	public String getFILEPATH() {
		return FILEPATH;
	}

	public void setFILEPATH(String fILEPATH) {
		FILEPATH = fILEPATH;
	}

	/**
	 * Concatenates every field into one line; a field never set shows as null for strings or 0 for
	 * ints.
	 */
	@Override
	public String toString() {
		return "DataInfo [id=" + id + ", SYS=" + SYS + ", DIA=" + DIA + ", SPO2=" + SPO2 + ", PULSE=" + PULSE + ", PI="
				+ PI + ", TIME=" + TIME + ", TEMP=" + TEMP + ", SUGAR=" + SUGAR + ", wave1=" + wave1 + ", wave2="
				+ wave2 + ", sugar_falg" + sugar_falg + ", filepath" + FILEPATH + "]";
	}

	/**
	 * Writes the toString line to standard output rather than to any log.
	 */
	public void print() {
		System.out.println(toString());
	}
}
