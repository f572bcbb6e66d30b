/*
 * A single property news item holding a title, body text and creation time, all stored as plain
 * strings with no parsing or checks.
 */
package com.mirinor.baobei.json;

/**
 * 楼盘动态
 */
public class ProjectDetailNews {
	private String newstitle;
	private String newscontent;
	private String createtime;

	public String getNewstitle() {
		return newstitle;
	}

	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}

	public String getNewscontent() {
		return newscontent;
	}

	public void setNewscontent(String newscontent) {
		this.newscontent = newscontent;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
