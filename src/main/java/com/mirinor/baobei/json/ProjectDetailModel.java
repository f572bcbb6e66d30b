/*
 * Extends RootMsg with a single ProjectDetail, which stays null until setProjectdetail is called.
 */
package com.mirinor.baobei.json;

//项目详情
public class ProjectDetailModel extends RootMsg {
	private ProjectDetail projectdetail;

	public ProjectDetail getProjectdetail() {
		return projectdetail;
	}

	public void setProjectdetail(ProjectDetail projectdetail) {
		this.projectdetail = projectdetail;
	}

	
	
}
