/*
 * Lists the user's posters, each with a numeric ID, a full-size image address, and the name and
 * thumbnail of its property. PosterImageList describes one entry and is an inner class, so it is
 * built through an enclosing model instance. The list starts empty and is returned without
 * copying.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的海报列表
 */
public class PosterListModel extends RootMsg {
    /** 海报列表 */
    private List<PosterImageList> appImageList = new ArrayList<PosterImageList>();

    public List<PosterImageList> getAppImageList() {
        return appImageList;
    }

    public void setAppImageList(List<PosterImageList> appImageList) {
        this.appImageList = appImageList;
    }

    /**
     * 一张海报
     */
    public class PosterImageList {
        /** 海报编号 */
        private int appImageID;
        /** 海报大图 */
        private String imageURL;
        /** 楼盘名称 */
        private String projectName;
        /** 楼盘图片（缩略图） */
        private String projectURL;

        /**
         * An int that reads 0 when never set, so 0 cannot be told apart from a missing ID.
         */
        public int getAppImageID() {
            return appImageID;
        }

        public void setAppImageID(int appImageID) {
            this.appImageID = appImageID;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectURL() {
            return projectURL;
        }

        public void setProjectURL(String projectURL) {
            this.projectURL = projectURL;
        }
    }
}
