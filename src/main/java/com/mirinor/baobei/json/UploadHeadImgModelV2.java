/*
 * Adds two head-image strings, hadImgSmall and headImgCircle, to RootMsg; both are null until set
 * and are stored without checks.
 */
package com.mirinor.baobei.json;

/**
 * @description 上传头像的json数据模型
 *
 */
public class UploadHeadImgModelV2 extends RootMsg{
	
	private String hadImgSmall;
	private String headImgCircle;
	public String getHadImgSmall() {
		return hadImgSmall;
	}
	public void setHadImgSmall(String hadImgSmall) {
		this.hadImgSmall = hadImgSmall;
	}
	public String getHeadImgCircle() {
		return headImgCircle;
	}
	public void setHeadImgCircle(String headImgCircle) {
		this.headImgCircle = headImgCircle;
	}
	
	
}
