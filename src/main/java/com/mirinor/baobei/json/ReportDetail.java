/*
 * Carries one report's details as plain string properties with getters and setters, plus a list of
 * ReportStatus entries. Nothing here parses or checks a value: counts, dates and status codes all
 * stay text, so callers convert them themselves. The only non-null default is statuslist, which
 * starts as an empty ArrayList.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

public class ReportDetail{
	private String reportid;
	private String reportno;
	private String projectid;
	private String projectname;
	/**
	 * Kept as a String, not a number; converting it with Integer.parseInt throws
	 * NumberFormatException for null or non-numeric text.
	 */
	private String customercount;
	private String expectvisittime;
	/**
	 * Customers occupy five fixed name/phone slots rather than a list, so there is no field for a
	 * sixth customer, and unused slots stay null.
	 */
	private String custname1;
	private String custphone1;
	private String custname2;
	private String custphone2;
	private String custname3;
	private String custphone3;
	private String custname4;
	private String custphone4;
	private String custname5;
	private String custphone5;
	/**
	 * status, statusname, statusstep and statuscolor are independent strings; nothing here keeps
	 * them consistent with each other or with statuslist.
	 */
	private String status;
	private String leadvisitname;
	private String leadvisitphone;
	private String statusname;
	private String statusstep;
	private String statuscolor;
	private String protectinfo;
	/**
	 * The date fields from here on are unparsed strings with no enforced format, and each is null
	 * until set.
	 */
	private String reportdate;
	private String reportverifydate;
	private String visitdate;
	private String preparedate;
	private String purchasedate;
	private String breakdate;
	private String dealdate;
	private String commissiondate;
	/**
	 * Starts as an empty list, so getStatuslist returns an empty list rather than null until
	 * setStatuslist replaces it.
	 */
	private List<ReportStatus> statuslist = new ArrayList<ReportStatus>();
	private String receivername;
	private String receiverphone;
	
	/**
	 * Plain getter; like every accessor in this class, it neither trims nor checks the value.
	 */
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
	public String getProjectid() {
		return projectid;
	}
	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getCustomercount() {
		return customercount;
	}
	public void setCustomercount(String customercount) {
		this.customercount = customercount;
	}
	public String getExpectvisittime() {
		return expectvisittime;
	}
	public void setExpectvisittime(String expectvisittime) {
		this.expectvisittime = expectvisittime;
	}
	/**
	 * The accessors for slots 1 to 5 follow one pattern, and each pair reads and writes only its
	 * own field.
	 */
	public String getCustname1() {
		return custname1;
	}
	public void setCustname1(String custname1) {
		this.custname1 = custname1;
	}
	public String getCustphone1() {
		return custphone1;
	}
	public void setCustphone1(String custphone1) {
		this.custphone1 = custphone1;
	}
	public String getCustname2() {
		return custname2;
	}
	public void setCustname2(String custname2) {
		this.custname2 = custname2;
	}
	public String getCustphone2() {
		return custphone2;
	}
	public void setCustphone2(String custphone2) {
		this.custphone2 = custphone2;
	}
	public String getCustname3() {
		return custname3;
	}
	public void setCustname3(String custname3) {
		this.custname3 = custname3;
	}
	public String getCustphone3() {
		return custphone3;
	}
	public void setCustphone3(String custphone3) {
		this.custphone3 = custphone3;
	}
	public String getCustname4() {
		return custname4;
	}
	public void setCustname4(String custname4) {
		this.custname4 = custname4;
	}
	public String getCustphone4() {
		return custphone4;
	}
	public void setCustphone4(String custphone4) {
		this.custphone4 = custphone4;
	}
	public String getCustname5() {
		return custname5;
	}
	public void setCustname5(String custname5) {
		this.custname5 = custname5;
	}
	public String getCustphone5() {
		return custphone5;
	}
	public void setCustphone5(String custphone5) {
		this.custphone5 = custphone5;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLeadvisitname() {
		return leadvisitname;
	}
	public void setLeadvisitname(String leadvisitname) {
		this.leadvisitname = leadvisitname;
	}
	public String getLeadvisitphone() {
		return leadvisitphone;
	}
	public void setLeadvisitphone(String leadvisitphone) {
		this.leadvisitphone = leadvisitphone;
	}
	public String getStatusname() {
		return statusname;
	}
	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}
	public String getStatusstep() {
		return statusstep;
	}
	public void setStatusstep(String statusstep) {
		this.statusstep = statusstep;
	}
	public String getStatuscolor() {
		return statuscolor;
	}
	public void setStatuscolor(String statuscolor) {
		this.statuscolor = statuscolor;
	}
	public String getProtectinfo() {
		return protectinfo;
	}
	public void setProtectinfo(String protectinfo) {
		this.protectinfo = protectinfo;
	}
	public String getReportdate() {
		return reportdate;
	}
	public void setReportdate(String reportdate) {
		this.reportdate = reportdate;
	}
	public String getReportverifydate() {
		return reportverifydate;
	}
	public void setReportverifydate(String reportverifydate) {
		this.reportverifydate = reportverifydate;
	}
	public String getVisitdate() {
		return visitdate;
	}
	public void setVisitdate(String visitdate) {
		this.visitdate = visitdate;
	}
	public String getPreparedate() {
		return preparedate;
	}
	public void setPreparedate(String preparedate) {
		this.preparedate = preparedate;
	}
	public String getPurchasedate() {
		return purchasedate;
	}
	public void setPurchasedate(String purchasedate) {
		this.purchasedate = purchasedate;
	}
	public String getBreakdate() {
		return breakdate;
	}
	public void setBreakdate(String breakdate) {
		this.breakdate = breakdate;
	}
	public String getDealdate() {
		return dealdate;
	}
	public void setDealdate(String dealdate) {
		this.dealdate = dealdate;
	}
	public String getCommissiondate() {
		return commissiondate;
	}
	public void setCommissiondate(String commissiondate) {
		this.commissiondate = commissiondate;
	}
	/**
	 * Returns the field itself, not a copy, so adding or removing entries on the result changes
	 * this object's list.
	 */
	public List<ReportStatus> getStatuslist() {
		return statuslist;
	}
	/**
	 * Stores the given reference as is; passing null makes later getStatuslist calls return null
	 * instead of the empty default.
	 */
	public void setStatuslist(List<ReportStatus> statuslist) {
		this.statuslist = statuslist;
	}
	public String getReceivername() {
		return receivername;
	}
	public void setReceivername(String receivername) {
		this.receivername = receivername;
	}
	public String getReceiverphone() {
		return receiverphone;
	}
	public void setReceiverphone(String receiverphone) {
		this.receiverphone = receiverphone;
	}
	
	
}
