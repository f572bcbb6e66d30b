/*
 * Holds one staff member's profile fields and token on top of RootMsg, all as strings with plain
 * getters and setters and no checks.
 */
package com.mirinor.baobei.json;

public class Staff extends RootMsg {
	private String staffid;
	/**
	 * A String, not a boolean, so any test on it depends on the exact text received, and it is
	 * null when unset.
	 */
	private String isadmin;
	private String staffname;
	private String staffphone;
	private String staffimage;
	private String distributorname;
	/**
	 * Stored and returned as given, with no check or encoding.
	 */
	private String token;
	
	public String getStaffid() {
		return staffid;
	}
	public void setStaffid(String staffid) {
		this.staffid = staffid;
	}
	public String getIsadmin() {
		return isadmin;
	}
	public void setIsadmin(String isadmin) {
		this.isadmin = isadmin;
	}
	public String getStaffname() {
		return staffname;
	}
	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}
	public String getStaffphone() {
		return staffphone;
	}
	public void setStaffphone(String staffphone) {
		this.staffphone = staffphone;
	}
	public String getStaffimage() {
		return staffimage;
	}
	public void setStaffimage(String staffimage) {
		this.staffimage = staffimage;
	}
	public String getDistributorname() {
		return distributorname;
	}
	public void setDistributorname(String distributorname) {
		this.distributorname = distributorname;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
