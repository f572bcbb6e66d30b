/*
 * Holds the full record for one project: the sixteen fields also found in Project, more text
 * fields for dates, contact, location, building and fee details, three lists of images, layouts
 * and news items, and a commission plan. Every scalar is a String that starts null. The three
 * lists start as empty ArrayLists, so their getters return an empty list rather than null until a
 * setter replaces them. Getters hand out the live objects and setters store references without
 * copying or checks, so whoever holds a list can change what this record contains.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

//项目详情
public class ProjectDetail {
	/**
	 * These fields and the others sharing Project's names hold the same kind of data, but nothing
	 * links the two classes.
	 */
	private String projectid;
	private String projectname;
	private String projectimage;
	private String projectaddress;
	private String saleprice;
	private String salepcs;
	/**
	 * Both dates are plain text in whatever format the setter was given. Comparing them as strings
	 * orders correctly only when both share one format.
	 */
	private String saledate;
	private String entrydate;
	/**
	 * Phone number and extension are stored apart, so a caller joining them for display must
	 * handle either one being null.
	 */
	private String contactphone;
	private String contactphoneext;
	private String projectsaleoff;
	private String cityid;
	private String projectstatus;
	/**
	 * Longitude and latitude are strings, so a map or distance calculation must parse them first.
	 * Double.parseDouble on an unset value throws NullPointerException.
	 */
	private String baidulongitude;
	private String baidulatitude;
	/**
	 * These building and management fields are descriptive text, and this class enforces no units
	 * or numeric types on them.
	 */
	private String propertytype;
	private String buildingtype;
	private String buildingdecoration;
	private String buildingarea;
	private String totalarea;
	private String totalroom;
	private String mgtcompany;
	private String plotratio;
	private String afforatio;
	private String parkspace;
	private String mgtprice;
	private String devcompany;
	/**
	 * These four protect values and reportaheadtime are text like their counterparts in Project,
	 * and nothing here turns them into durations or numbers.
	 */
	private String reportverifyprotect;
	private String reportvalidprotect;
	private String visitverifyprotect;
	private String visitvalidprotect;
	private String reportaheadtime;
	private String visitreward;
	/**
	 * Both check flags are strings, null until set, so callers decide what text counts as on or
	 * off.
	 */
	private String ismanualcheck;
	private String ishiddencheck;
	/**
	 * Counts are text as in Project, so "10" compares below "9" unless both are parsed to numbers
	 * first.
	 */
	private String reportcount;
	private String visitcount;
	private String dealcount;
	/**
	 * To test isfavorite while it may be unset, put the constant on the left, as in
	 * constant.equals(getIsfavorite()), which avoids a NullPointerException.
	 */
	private String isfavorite;
	/**
	 * Starts as an empty list so callers can iterate or add without a null check, though
	 * setProjectimagelist can still replace it with null.
	 */
	private List<ProjectDetailImage> projectimagelist = new ArrayList<ProjectDetailImage>();
	/**
	 * Layout entries use ProjectDetailLayout and start empty like the image list.
	 */
	private List<ProjectDetailLayout> projectlayoutlist = new ArrayList<ProjectDetailLayout>();
	/**
	 * News entries of type ProjectDetailNews start empty like the other two lists.
	 */
	private List<ProjectDetailNews> projectnewslist = new ArrayList<ProjectDetailNews>();
	
	/**
	 * Commission plan is a single string, null until set, unlike the three lists, which start
	 * non-null.
	 */
	private String commissionplan;
	public String getCommissionplan() {
		return commissionplan;
	}
	public void setCommissionplan(String commissionplan) {
		this.commissionplan = commissionplan;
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
	public String getSaledate() {
		return saledate;
	}
	public void setSaledate(String saledate) {
		this.saledate = saledate;
	}
	public String getEntrydate() {
		return entrydate;
	}
	public void setEntrydate(String entrydate) {
		this.entrydate = entrydate;
	}
	public String getContactphone() {
		return contactphone;
	}
	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}
	public String getContactphoneext() {
		return contactphoneext;
	}
	public void setContactphoneext(String contactphoneext) {
		this.contactphoneext = contactphoneext;
	}
	public String getProjectsaleoff() {
		return projectsaleoff;
	}
	public void setProjectsaleoff(String projectsaleoff) {
		this.projectsaleoff = projectsaleoff;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getProjectstatus() {
		return projectstatus;
	}
	public void setProjectstatus(String projectstatus) {
		this.projectstatus = projectstatus;
	}
	public String getBaidulongitude() {
		return baidulongitude;
	}
	public void setBaidulongitude(String baidulongitude) {
		this.baidulongitude = baidulongitude;
	}
	public String getBaidulatitude() {
		return baidulatitude;
	}
	public void setBaidulatitude(String baidulatitude) {
		this.baidulatitude = baidulatitude;
	}
	public String getPropertytype() {
		return propertytype;
	}
	public void setPropertytype(String propertytype) {
		this.propertytype = propertytype;
	}
	public String getBuildingtype() {
		return buildingtype;
	}
	public void setBuildingtype(String buildingtype) {
		this.buildingtype = buildingtype;
	}
	public String getBuildingdecoration() {
		return buildingdecoration;
	}
	public void setBuildingdecoration(String buildingdecoration) {
		this.buildingdecoration = buildingdecoration;
	}
	public String getBuildingarea() {
		return buildingarea;
	}
	public void setBuildingarea(String buildingarea) {
		this.buildingarea = buildingarea;
	}
	public String getTotalarea() {
		return totalarea;
	}
	public void setTotalarea(String totalarea) {
		this.totalarea = totalarea;
	}
	public String getTotalroom() {
		return totalroom;
	}
	public void setTotalroom(String totalroom) {
		this.totalroom = totalroom;
	}
	public String getMgtcompany() {
		return mgtcompany;
	}
	public void setMgtcompany(String mgtcompany) {
		this.mgtcompany = mgtcompany;
	}
	public String getPlotratio() {
		return plotratio;
	}
	public void setPlotratio(String plotratio) {
		this.plotratio = plotratio;
	}
	public String getAfforatio() {
		return afforatio;
	}
	public void setAfforatio(String afforatio) {
		this.afforatio = afforatio;
	}
	public String getParkspace() {
		return parkspace;
	}
	public void setParkspace(String parkspace) {
		this.parkspace = parkspace;
	}
	public String getMgtprice() {
		return mgtprice;
	}
	public void setMgtprice(String mgtprice) {
		this.mgtprice = mgtprice;
	}
	public String getDevcompany() {
		return devcompany;
	}
	public void setDevcompany(String devcompany) {
		this.devcompany = devcompany;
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
	public String getReportaheadtime() {
		return reportaheadtime;
	}
	public void setReportaheadtime(String reportaheadtime) {
		this.reportaheadtime = reportaheadtime;
	}
	public String getVisitreward() {
		return visitreward;
	}
	public void setVisitreward(String visitreward) {
		this.visitreward = visitreward;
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
	public String getIsfavorite() {
		return isfavorite;
	}
	public void setIsfavorite(String isfavorite) {
		this.isfavorite = isfavorite;
	}
	/**
	 * Returns the stored list itself, so adding to the result changes this record. For example,
	 * after a caller adds two images to an empty list, this getter reports size 2.
	 */
	public List<ProjectDetailImage> getProjectimagelist() {
		return projectimagelist;
	}
	/**
	 * Stores the passed list by reference, so later changes the caller makes to that list appear
	 * here. Passing null replaces the empty-list default with null.
	 */
	public void setProjectimagelist(List<ProjectDetailImage> projectimagelist) {
		this.projectimagelist = projectimagelist;
	}
	public List<ProjectDetailLayout> getProjectlayoutlist() {
		return projectlayoutlist;
	}
	public void setProjectlayoutlist(List<ProjectDetailLayout> projectlayoutlist) {
		this.projectlayoutlist = projectlayoutlist;
	}
	public List<ProjectDetailNews> getProjectnewslist() {
		return projectnewslist;
	}
	public void setProjectnewslist(List<ProjectDetailNews> projectnewslist) {
		this.projectnewslist = projectnewslist;
	}
	
	
}
