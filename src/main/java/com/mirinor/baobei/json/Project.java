/*
 * Holds sixteen text fields describing one project, each with a plain getter and setter, and
 * derives, checks or converts nothing. ProjectDetail carries all sixteen of these fields plus many
 * more. The two classes are unrelated types, so moving data between them means copying field by
 * field.
 */
package com.mirinor.baobei.json;

public class Project {
	private String projectid;
	private String projectname;
	private String projectimage;
	private String projectaddress;
	/**
	 * Price is held as a string, so sorting or summing prices needs parsing first. As text, "900"
	 * sorts after "1200".
	 */
	private String saleprice;
	private String salepcs;
	/**
	 * These four protect values are kept as raw text, with no range or unit applied by this class.
	 */
	private String reportverifyprotect;
	private String reportvalidprotect;
	private String visitverifyprotect;
	private String visitvalidprotect;
	private String visitreward;
	/**
	 * The three counts are strings, so "2" + "3" concatenates to "23" unless each is parsed first.
	 */
	private String reportcount;
	private String visitcount;
	private String dealcount;
	/**
	 * Both check flags are strings rather than booleans, so their meaning depends on the text the
	 * caller compares them against.
	 */
	private String ismanualcheck;
	private String ishiddencheck;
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
	public String getProjectimage() {
		return projectimage;
	}
	public void setProjectimage(String projectimage) {
		this.projectimage = projectimage;
	}
	public String getProjectaddress() {
		return projectaddress;
	}
	public void setProjectaddress(String projectaddress) {
		this.projectaddress = projectaddress;
	}
	public String getSaleprice() {
		return saleprice;
	}
	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}
	public String getSalepcs() {
		return salepcs;
	}
	public void setSalepcs(String salepcs) {
		this.salepcs = salepcs;
	}
	public String getReportverifyprotect() {
		return reportverifyprotect;
	}
	public void setReportverifyprotect(String reportverifyprotect) {
		this.reportverifyprotect = reportverifyprotect;
	}
	public String getReportvalidprotect() {
		return reportvalidprotect;
	}
	public void setReportvalidprotect(String reportvalidprotect) {
		this.reportvalidprotect = reportvalidprotect;
	}
	public String getVisitverifyprotect() {
		return visitverifyprotect;
	}
	public void setVisitverifyprotect(String visitverifyprotect) {
		this.visitverifyprotect = visitverifyprotect;
	}
	public String getVisitvalidprotect() {
		return visitvalidprotect;
	}
	public void setVisitvalidprotect(String visitvalidprotect) {
		this.visitvalidprotect = visitvalidprotect;
	}
	public String getVisitreward() {
		return visitreward;
	}
	public void setVisitreward(String visitreward) {
		this.visitreward = visitreward;
	}
	public String getReportcount() {
		return reportcount;
	}
	public void setReportcount(String reportcount) {
		this.reportcount = reportcount;
	}
	public String getVisitcount() {
		return visitcount;
	}
	public void setVisitcount(String visitcount) {
		this.visitcount = visitcount;
	}
	public String getDealcount() {
		return dealcount;
	}
	public void setDealcount(String dealcount) {
		this.dealcount = dealcount;
	}
	public String getIsmanualcheck() {
		return ismanualcheck;
	}
	public void setIsmanualcheck(String ismanualcheck) {
		this.ismanualcheck = ismanualcheck;
	}
	public String getIshiddencheck() {
		return ishiddencheck;
	}
	public void setIshiddencheck(String ishiddencheck) {
		this.ishiddencheck = ishiddencheck;
	}
	
	
	
}
