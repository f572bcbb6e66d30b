/*
 * Extends RootMsg with a list of Data entries, each holding a cityID and a cityName string. The
 * list starts empty, so getData returns an empty list rather than null unless setData passes null,
 * and Data, being a non-static inner class, needs an enclosing model instance.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市的区域列表（v2）
 */
public class CityListV2Model extends RootMsg {
    /** 区域列表 */
    private List<Data> data = new ArrayList<Data>();

    public List<Data> getData() {
        return data;
    }

    /**
     * Keeps the passed reference as it is; no copy is made.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data {
        /** 区域编号 */
        private String cityID;
        /** 区域名称 */
        private String cityName;

        public String getCityID() {
            return cityID;
        }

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
