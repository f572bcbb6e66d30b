/*
 * One row of the report list, holding the report ID and number, the property, the customer's name
 * and mobile, the status name and colour, and the report date. Every value is a String stored and
 * returned unchanged, so callers must parse any dates or numbers themselves.
 */
package com.mirinor.baobei.json;

/**
 * 报备列表的一项
 */
public class ReportListItem {
	private String reportid;
	/**
	 * A field separate from reportid; neither value is derived from the other.
	 */
	private String reportno;
	private String projectname;
	private String custname;
	private String custmobile;
	private String statusname;
	private String statuscolor;
	private String reportdate;

	public String getReportid() {
		return reportid;
	}

	public void setReportid(String reportid) {
		this.reportid = reportid;
	}

	public String getReportno() {
		return reportno;
	}

	public void setReportno(String reportno) {
		this.reportno = reportno;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public String getCustname() {
		return custname;
	}

	public void setCustname(String custname) {
		this.custname = custname;
	}

	public String getCustmobile() {
		return custmobile;
	}

	public void setCustmobile(String custmobile) {
		this.custmobile = custmobile;
	}

	public String getStatusname() {
		return statusname;
	}

	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}

	public String getStatuscolor() {
		return statuscolor;
	}

	public void setStatuscolor(String statuscolor) {
		this.statuscolor = statuscolor;
	}

	public String getReportdate() {
		return reportdate;
	}

	public void setReportdate(String reportdate) {
		this.reportdate = reportdate;
	}
}
