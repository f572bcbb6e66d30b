/*
 * Adds two totals to RootMsg, both held as strings rather than numbers, so callers must parse them
 * and handle null when they are unset.
 */
package com.mirinor.baobei.json;

public class ReportIndexModel extends RootMsg {
	private String totalReport;
	private String totalCustomers;

	public String getTotalReport() {
		return totalReport;
	}

	public void setTotalReport(String totalReport) {
		this.totalReport = totalReport;
	}

	public String getTotalCustomers() {
		return totalCustomers;
	}

	public void setTotalCustomers(String totalCustomers) {
		this.totalCustomers = totalCustomers;
	}
	
}
