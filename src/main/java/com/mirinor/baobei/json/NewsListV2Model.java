/*
 * Carries a city's news as a list of inner News entries, each with a detail address, title,
 * summary, image and time, plus a total count. Inside this file the simple name News refers to the
 * inner class, which shadows the top-level News in the same package. Code elsewhere must write
 * NewsListV2Model.News and needs an enclosing instance to create one.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市资讯列表（v2）
 */
public class NewsListV2Model extends RootMsg {
    /** 资讯列表 */
    private List<News> newsList = new ArrayList<News>();
    /** 资讯总数 */
    private int newsCount;

    /**
     * Returns the same list object the model holds, so appending to it changes this model.
     */
    public List<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }

    /**
     * Reads 0 when never set, so 0 can also mean a missing count.
     */
    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public class News {
        /** 详情地址 */
        private String newsUrl;
        /** 标题 */
        private String title;
        /** 摘要 */
        private String brief;
        /** 图片 */
        private String imgPath;
        /** 发布时间 */
        private String createTime;

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
