/*
 * Holds a property list response: the cities, the properties and a total count kept as text, with
 * both lists starting empty. City and Project are separate types in this package, not nested here.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘列表
 */
public class ProjectModel extends RootMsg {
	/** 城市列表 */
	private List<City> citylist = new ArrayList<City>();
	/** 楼盘列表 */
	private List<Project> projectlist = new ArrayList<Project>();
	/** 楼盘总数 */
	private String projectcount;

	public List<City> getCitylist() {
		return citylist;
	}

	public void setCitylist(List<City> citylist) {
		this.citylist = citylist;
	}

	public List<Project> getProjectlist() {
		return projectlist;
	}

	public void setProjectlist(List<Project> projectlist) {
		this.projectlist = projectlist;
	}

	public String getProjectcount() {
		return projectcount;
	}

	public void setProjectcount(String projectcount) {
		this.projectcount = projectcount;
	}
}
