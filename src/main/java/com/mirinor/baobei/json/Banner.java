/*
 * Plain data holder for one banner with five string fields. Each getter and setter reads or writes
 * its field unchanged with no checks, so any value, including null or empty, is stored as given.
 */
package com.mirinor.baobei.json;

/**
 * 广告Banner模型
 */

public class Banner {
    /**
     * 广告ID
     */
    private String bannerid;
    /**
     * 广告顺序
     */
    private String bannerorder;
    /**
     * 图片路径
     */
    private String bannerimage;
    /**
     * 广告类型
     */
    private String bannertype;
    /**
     * 关联信息
     */
    private String relatedinfo;

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    /**
     * The order is kept as a string, so sorting banners by it compares text unless the caller
     * parses it first: "10" sorts before "9" as text.
     */
    public String getBannerorder() {
        return bannerorder;
    }

    public void setBannerorder(String bannerorder) {
        this.bannerorder = bannerorder;
    }

    public String getBannerimage() {
        return bannerimage;
    }

    public void setBannerimage(String bannerimage) {
        this.bannerimage = bannerimage;
    }

    public String getBannertype() {
        return bannertype;
    }

    public void setBannertype(String bannertype) {
        this.bannertype = bannertype;
    }

    public String getRelatedinfo() {
        return relatedinfo;
    }

    public void setRelatedinfo(String relatedinfo) {
        this.relatedinfo = relatedinfo;
    }
}
