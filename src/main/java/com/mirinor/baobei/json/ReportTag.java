/*
 * One status menu entry, pairing a status name with its count. Both are kept as strings and
 * nothing is parsed here.
 */
package com.mirinor.baobei.json;

/**
 * 报备状态菜单项
 */
public class ReportTag {
	/** 状态 */
	private String menuname;
	/** 数量 */
	private String menucount;

	public String getMenuname() {
		return menuname;
	}

	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}

	public String getMenucount() {
		return menucount;
	}

	public void setMenucount(String menucount) {
		this.menucount = menucount;
	}
}
