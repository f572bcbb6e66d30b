/*
 * Describes one layout entry in a project detail: an id, name, counts, intro, five numbered
 * feature strings, a recommend flag and three image paths. Each field has a plain getter and
 * setter that store the value unchanged.
 */
package com.mirinor.baobei.json;

public class ProjectDetailLayout {
	private String 	layoutid;
	private String 	layoutname;
	/**
	 * counts is a string, so a caller adding counts across layouts must parse each one first.
	 */
	private String 	counts;
	private String 	layoutintro;
	/**
	 * The five features are separate fields rather than a list, so showing them means reading each
	 * getter in turn and skipping any left null. Adding a sixth needs a new field and accessor
	 * pair.
	 */
	private String 	layoutfeature1;
	private String 	layoutfeature2;
	private String 	layoutfeature3;
	private String 	layoutfeature4;
	private String 	layoutfeature5;
	/**
	 * isrecommend is a string flag, not a boolean, and is null when unset.
	 */
	private String 	isrecommend;
	/**
	 * These three paths use the same names as in ProjectDetailImage, but the two classes share no
	 * supertype.
	 */
	private String 	imagepathbig;
	private String 	imagepathmid;
	private String 	imagepathsma;
	public String getLayoutid() {
		return layoutid;
	}
	public void setLayoutid(String layoutid) {
		this.layoutid = layoutid;
	}
	public String getLayoutname() {
		return layoutname;
	}
	public void setLayoutname(String layoutname) {
		this.layoutname = layoutname;
	}
	public String getCounts() {
		return counts;
	}
	public void setCounts(String counts) {
		this.counts = counts;
	}
	public String getLayoutintro() {
		return layoutintro;
	}
	public void setLayoutintro(String layoutintro) {
		this.layoutintro = layoutintro;
	}
	public String getLayoutfeature1() {
		return layoutfeature1;
	}
	public void setLayoutfeature1(String layoutfeature1) {
		this.layoutfeature1 = layoutfeature1;
	}
	public String getLayoutfeature2() {
		return layoutfeature2;
	}
	public void setLayoutfeature2(String layoutfeature2) {
		this.layoutfeature2 = layoutfeature2;
	}
	public String getLayoutfeature3() {
		return layoutfeature3;
	}
	public void setLayoutfeature3(String layoutfeature3) {
		this.layoutfeature3 = layoutfeature3;
	}
	public String getLayoutfeature4() {
		return layoutfeature4;
	}
	public void setLayoutfeature4(String layoutfeature4) {
		this.layoutfeature4 = layoutfeature4;
	}
	public String getLayoutfeature5() {
		return layoutfeature5;
	}
	public void setLayoutfeature5(String layoutfeature5) {
		this.layoutfeature5 = layoutfeature5;
	}
	public String getIsrecommend() {
		return isrecommend;
	}
	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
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
	
}
