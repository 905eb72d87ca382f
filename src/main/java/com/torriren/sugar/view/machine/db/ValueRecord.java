/*
 * Holds four strings (name, code, unit and note) behind plain getters and setters, with no
 * validation, conversion or other logic.
 */
package com.torriren.sugar.view.machine.db;

public class ValueRecord {
	private String name;
	private String code;
	private String unit;
	private String note;
	
	
	
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getCode()
	{
		return code;
	}
	public void setCode(String code)
	{
		this.code = code;
	}
	public String getUnit()
	{
		return unit;
	}
	public void setUnit(String unit)
	{
		this.unit = unit;
	}
	public String getNote()
	{
		return note;
	}
	public void setNote(String note)
	{
		this.note = note;
	}
	
	
	
}
