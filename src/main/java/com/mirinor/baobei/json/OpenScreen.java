/*
 * Plain holder for one open-screen image entry: six text fields, each with a getter and setter
 * that store and return the value unchanged, all null by default.
 */
package com.mirinor.baobei.json;

/**
 * 开屏图片
 */
public class OpenScreen {
	private String openID;
	private String openName;
	private String openUrl;
	private String distributorID;
	/**
	 * isDeleted is text, not a boolean, so callers must compare it as a string rather than test it
	 * directly.
	 */
	private String isDeleted;
	private String openType;
	public String getOpenID() {
		return openID;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public String getOpenName() {
		return openName;
	}

	public void setOpenName(String openName) {
		this.openName = openName;
	}

	public String getOpenUrl() {
		return openUrl;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public String getDistributorID() {
		return distributorID;
	}

	public void setDistributorID(String distributorID) {
		this.distributorID = distributorID;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

}
