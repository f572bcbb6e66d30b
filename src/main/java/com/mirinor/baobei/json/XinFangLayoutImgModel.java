/*
 * Holds a response with one list of layouts, each LayoutImgItem carrying a name, count, intro,
 * five feature slots, a recommend flag and big, mid and small image paths. The list is stored and
 * returned by reference with no copy, so edits made through the getter change this model's list.
 * LayoutImgItem is a non-static inner class: new needs an enclosing XinFangLayoutImgModel, and
 * each item keeps a hidden reference to it.
 */
package com.mirinor.baobei.json;

import java.util.List;

public class XinFangLayoutImgModel extends RootMsg {
	private List<LayoutImgItem> layoutList;

	public List<LayoutImgItem> getLayoutList() {
		return layoutList;
	}

	public void setLayoutList(List<LayoutImgItem> layoutList) {
		this.layoutList = layoutList;
	}

	/**
	 * Same field names and types as Layout in XinFangDetailModel, but no shared type, so values
	 * must be copied field by field between them.
	 */
	public class LayoutImgItem {
		private String layoutid;
		private String layoutname;
		/**
		 * A count held as text; parse with a guard before using it as a number.
		 */
		private String counts;
		private String layoutintro;
		/**
		 * Five fixed feature slots; adding one needs a new field and accessors, and empty slots
		 * are null.
		 */
		private String layoutfeature1;
		private String layoutfeature2;
		private String layoutfeature3;
		private String layoutfeature4;
		private String layoutfeature5;
		private String isrecommend;
		/**
		 * One path per size, each set on its own, so any of the three may be null while the others
		 * are set.
		 */
		private String imagepathbig;
		private String imagepathmid;
		private String imagepathsma;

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

}
