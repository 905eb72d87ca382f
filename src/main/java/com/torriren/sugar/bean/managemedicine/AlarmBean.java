/*
 * Describes one selectable alarm sound by name and an int source id, with a flag for the current
 * choice.
 */
package com.torriren.sugar.bean.managemedicine;

/**
 * 一种提醒铃声
 */
public class AlarmBean {
	private String name;
	private int sourceId;
	private boolean select;

	/**
	 * This constructor leaves name null, sourceId 0 and select false; the three-argument
	 * constructor sets all of them at once.
	 */
	public AlarmBean() {
	}

	public AlarmBean(String name, int sourceId, boolean select) {
		this.name = name;
		this.sourceId = sourceId;
		this.select = select;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
