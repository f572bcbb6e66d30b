/*
 * Holds a response carrying one list of project images, each ImgItem with an id, type, type name,
 * description and big, mid and small paths. The getter and setter pass the list by reference with
 * no copy. ImgItem is a non-static inner class, so creating one with new needs an enclosing
 * XinFangImgModel.
 */
package com.mirinor.baobei.json;

import java.util.List;

public class XinFangImgModel extends RootMsg {
	private List<ImgItem> projectImgList;

	public List<ImgItem> getProjectImgList() {
		return projectImgList;
	}

	public void setProjectImgList(List<ImgItem> projectImgList) {
		this.projectImgList = projectImgList;
	}

	/**
	 * Same fields as ProjectImg in XinFangDetailModel, but the types are unrelated, so a list of
	 * one cannot be assigned to the other.
	 */
	public class ImgItem {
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

}
