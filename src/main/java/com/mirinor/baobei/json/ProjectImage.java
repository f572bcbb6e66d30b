/*
 * Holds one image entry for ProjectImageDetail's list: seven strings for id, type, type name, the
 * big, mid and sma paths, and a description, each stored and returned unchanged.
 */
package com.mirinor.baobei.json;

public class ProjectImage {
	/**
	 * This field layout matches ProjectDetailImage exactly, yet the types are unrelated, so
	 * converting between them means copying each of the seven fields.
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
