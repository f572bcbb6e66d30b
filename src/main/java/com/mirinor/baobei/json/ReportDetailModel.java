/*
 * Wraps a single ReportDetail under RootMsg; reportdetail stays null until setReportdetail is
 * called.
 */
package com.mirinor.baobei.json;

public class ReportDetailModel extends RootMsg {
	private ReportDetail reportdetail;

	public ReportDetail getReportdetail() {
		return reportdetail;
	}

	public void setReportdetail(ReportDetail reportdetail) {
		this.reportdetail = reportdetail;
	}
	
}
