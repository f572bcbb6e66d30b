/*
 * One status entry of a report, pairing a status name with its date. Both are plain strings, held
 * unparsed and null until set.
 */
package com.mirinor.baobei.json;

/**
 * 报备的一条状态记录
 */
public class ReportStatus {
	/** 状态名称 */
	private String statusName;
	/** 时间 */
	private String statusDate;

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}
}
