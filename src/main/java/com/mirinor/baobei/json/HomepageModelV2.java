/*
 * Holds the home page payload under a single Data object: banner slides, videos, an optional VR
 * address and function icons. The outer model only wraps Data, which stays null until set, so
 * callers must check getData before reading any list. Each Banner is either a property or a link,
 * chosen by bannerType, which decides whether keyID or url is the value to use. CityIcon pairs a
 * function type with a url that may hold a phone number instead. All nested types are inner
 * classes and need an enclosing instance to be created with new.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据（v2）
 */
public class HomepageModelV2 extends RootMsg {
    /**
     * Null until set; unlike the lists inside Data it has no default.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every list here starts empty, so a list that is never set reads as empty unless a setter
     * stores null.
     */
    public class Data {
        /** 广告栏 */
        private List<Banner> bannerList = new ArrayList<Banner>();
        /** 视频 */
        private List<Video> videoList = new ArrayList<Video>();
        /** VR 地址，空则不显示 */
        private String vrAddress;
        /** 功能图标 */
        private List<CityIcon> cityIconList = new ArrayList<CityIcon>();

        public List<Banner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<Banner> bannerList) {
            this.bannerList = bannerList;
        }

        public List<Video> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<Video> videoList) {
            this.videoList = videoList;
        }

        public String getVrAddress() {
            return vrAddress;
        }

        public void setVrAddress(String vrAddress) {
            this.vrAddress = vrAddress;
        }

        public List<CityIcon> getCityIconList() {
            return cityIconList;
        }

        public void setCityIconList(List<CityIcon> cityIconList) {
            this.cityIconList = cityIconList;
        }

        public class Banner {
            /** 图片 */
            private String bannerImage;
            /** 类型：1 楼盘，2 链接 */
            private String bannerType;
            /** 楼盘编号 */
            private String keyID;
            /** 链接 */
            private String url;
            /** 名称 */
            private String bannerName;

            public String getBannerImage() {
                return bannerImage;
            }

            public void setBannerImage(String bannerImage) {
                this.bannerImage = bannerImage;
            }

            public String getBannerType() {
                return bannerType;
            }

            /**
             * Stored as text, so compare it with the strings 1 and 2, not numbers. For 1 read
             * keyID for the property, for 2 read url; any other value, or null, matches neither.
             */
            public void setBannerType(String bannerType) {
                this.bannerType = bannerType;
            }

            public String getKeyID() {
                return keyID;
            }

            public void setKeyID(String keyID) {
                this.keyID = keyID;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBannerName() {
                return bannerName;
            }

            public void setBannerName(String bannerName) {
                this.bannerName = bannerName;
            }
        }

        public class Video {
            /** 视频地址 */
            private String videoUrl;

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }

        public class CityIcon {
            /** 图标 */
            private String imgURL;
            /** 名称 */
            private String name;
            /** 功能类型，如 New_House_Project */
            private String cityCionType;
            /** 链接、电话号码等 */
            private String url;

            public String getImgURL() {
                return imgURL;
            }

            public void setImgURL(String imgURL) {
                this.imgURL = imgURL;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCityCionType() {
                return cityCionType;
            }

            public void setCityCionType(String cityCionType) {
                this.cityCionType = cityCionType;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Depending on cityCionType the value may be a web link or a phone number, so callers
             * read the type before deciding how to use it.
             */
            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
