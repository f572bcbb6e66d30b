/*
 * Wraps the favourited properties as a list of Project entries, which starts empty and is returned
 * without copying.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏（旧）
 */
public class MyFavorite extends RootMsg {
	/** 收藏的楼盘 */
	private List<Project> projectlist = new ArrayList<Project>();

	public List<Project> getProjectlist() {
		return projectlist;
	}

	public void setProjectlist(List<Project> projectlist) {
		this.projectlist = projectlist;
	}
}
