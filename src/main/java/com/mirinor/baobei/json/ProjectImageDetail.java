/*
 * Extends RootMsg with an image count and a list of ProjectImage entries. The list starts empty
 * and the count starts at 0.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

//项目图片列表
public class ProjectImageDetail extends RootMsg {
	/**
	 * Set separately from imagelist, so it need not equal imagelist.size().
	 */
	private int imagecount;
	private List<ProjectImage> imagelist = new ArrayList<ProjectImage>();

	public int getImagecount() {
		return imagecount;
	}

	public void setImagecount(int imagecount) {
		this.imagecount = imagecount;
	}

	public List<ProjectImage> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<ProjectImage> imagelist) {
		this.imagelist = imagelist;
	}
	

	
}
