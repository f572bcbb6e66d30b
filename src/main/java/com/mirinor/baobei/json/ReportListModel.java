/*
 * Adds to RootMsg a list of ReportTag menu entries, a report count and a list of ReportListItem
 * rows.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

public class ReportListModel extends RootMsg {
	/**
	 * Both lists start empty, so their getters return an empty list rather than null unless a
	 * setter passes null.
	 */
	private List<ReportTag> menulist = new ArrayList<ReportTag>();
	/**
	 * Kept as a separate string that is never derived from reportlist.size(), so the two can
	 * differ.
	 */
	private String reportcount;
	private List<ReportListItem> reportlist = new ArrayList<ReportListItem>();
	
	public List<ReportTag> getMenulist() {
		return menulist;
	}
	public void setMenulist(List<ReportTag> menulist) {
		this.menulist = menulist;
	}
	public String getReportcount() {
		return reportcount;
	}
	public void setReportcount(String reportcount) {
		this.reportcount = reportcount;
	}
	public List<ReportListItem> getReportlist() {
		return reportlist;
	}
	public void setReportlist(List<ReportListItem> reportlist) {
		this.reportlist = reportlist;
	}
	
}
