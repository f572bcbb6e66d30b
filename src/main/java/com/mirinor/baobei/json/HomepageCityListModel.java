/*
 * Carries the city picker data as groups, each with a title and its own list of cities, where
 * every city holds an ID and a name. CityGroup and CityInfo are inner classes, so each is built
 * through an enclosing instance. Every list starts empty.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页切换城市列表
 */
public class HomepageCityListModel extends RootMsg {
    /** 城市分组 */
    private List<CityGroup> cityGroupList = new ArrayList<CityGroup>();

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public List<CityGroup> getCityGroupList() {
        return cityGroupList;
    }

    public void setCityGroupList(List<CityGroup> cityGroupList) {
        this.cityGroupList = cityGroupList;
    }

    public class CityGroup {
        /** 分组标题 */
        private String tagTitle;
        /** 组内城市 */
        private List<CityInfo> cityInfoList = new ArrayList<CityInfo>();

        public String getTagTitle() {
            return tagTitle;
        }

        public void setTagTitle(String tagTitle) {
            this.tagTitle = tagTitle;
        }

        public List<CityInfo> getCityInfoList() {
            return cityInfoList;
        }

        public void setCityInfoList(List<CityInfo> cityInfoList) {
            this.cityInfoList = cityInfoList;
        }

        public class CityInfo {
            /** 城市编号，空为尚未开通 */
            private String cityID;
            /** 城市名称 */
            private String cityName;

            public String getCityID() {
                return cityID;
            }

            /**
             * Keep an empty ID as it is, because an empty value is what tells an unopened city
             * apart; storing a placeholder would hide that.
             */
            public void setCityID(String cityID) {
                this.cityID = cityID;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }
        }
    }
}
