/*
 * Describes one image in a project detail's image list: an id, a type and its name, three paths
 * named big, mid and sma, and a description, all strings with plain accessors.
 */
package com.mirinor.baobei.json;

public class ProjectDetailImage {
	/**
	 * Same seven fields as ProjectImage, but the two are separate classes, so a list of one cannot
	 * be assigned to a list of the other without copying.
	 */
	private String imageid;
	private String imagetype;
	private String imagetypename;
	private String imagepathbig;
	private String imagepathmid;
	private String imagepathsma;
	private String imagedesc;
	public String getImageid() {
		return imageid;
	}
	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
	public String getImagetype() {
		return imagetype;
	}
	public void setImagetype(String imagetype) {
		this.imagetype = imagetype;
	}
	public String getImagetypename() {
		return imagetypename;
	}
	public void setImagetypename(String imagetypename) {
		this.imagetypename = imagetypename;
	}
	public String getImagepathbig() {
		return imagepathbig;
	}
	public void setImagepathbig(String imagepathbig) {
		this.imagepathbig = imagepathbig;
	}
	public String getImagepathmid() {
		return imagepathmid;
	}
	public void setImagepathmid(String imagepathmid) {
		this.imagepathmid = imagepathmid;
	}
	public String getImagepathsma() {
		return imagepathsma;
	}
	public void setImagepathsma(String imagepathsma) {
		this.imagepathsma = imagepathsma;
	}
	public String getImagedesc() {
		return imagedesc;
	}
	public void setImagedesc(String imagedesc) {
		this.imagedesc = imagedesc;
	}
	
	
}
