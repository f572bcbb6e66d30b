/*
 * Project news list: RootMsg's code and msg plus a list of News entries, each holding a title,
 * body text and creation time as strings. The list starts empty and the setter replaces it.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘动态列表
 */
public class XinFangNewsListModel extends RootMsg {
    /** 楼盘动态 */
    private List<News> projectNewsList = new ArrayList<News>();

    /**
     * Returns the live list. It stays empty until a setter supplies another list, which may be
     * null.
     */
    public List<News> getProjectNewsList() {
        return projectNewsList;
    }

    public void setProjectNewsList(List<News> projectNewsList) {
        this.projectNewsList = projectNewsList;
    }

    /**
     * An inner class, so each News needs an enclosing XinFangNewsListModel.
     */
    public class News {
        /** 标题 */
        private String newsTitle;
        /** 内容 */
        private String newsContent;
        /** 发布时间 */
        private String createTime;

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }

        /**
         * Time as text; it is not parsed into a date here.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
