/*
 * Extends RootMsg with a list of cities, each holding an id, a name and a list of districts that
 * have their own id and name. Both lists start as empty ArrayLists, so their getters return an
 * empty list rather than null unless a setter passes null. City and District are non-static inner
 * classes, so a District needs a City instance and a City needs a model instance, for example
 * city.new District().
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房、租房的城市和区域
 */
public class CityAndDistrictModel extends RootMsg {
    /** 城市列表 */
    private List<City> citylist = new ArrayList<City>();

    /**
     * The element type is this class's inner City, which shadows the same-package top-level City
     * here; outside code has to write CityAndDistrictModel.City to mean it.
     */
    public List<City> getCitylist() {
        return citylist;
    }

    /**
     * Stores the given reference without copying, so later changes to the passed list show up
     * here, and passing null makes the getter return null.
     */
    public void setCitylist(List<City> citylist) {
        this.citylist = citylist;
    }

    /**
     * 非静态内部类，代码里用 model.new City() 创建
     */
    public class City {
        private String cityid;
        private String cityname;
        /** 区域列表 */
        private List<District> districtlist = new ArrayList<District>();

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public List<District> getDistrictlist() {
            return districtlist;
        }

        /**
         * Replaces the reference instead of copying entries, and a null argument replaces the
         * empty default.
         */
        public void setDistrictlist(List<District> districtlist) {
            this.districtlist = districtlist;
        }

        /**
         * Nested two levels deep, so each District keeps a reference to the City that created it.
         */
        public class District {
            private String districtid;
            private String districtname;

            public String getDistrictid() {
                return districtid;
            }

            public void setDistrictid(String districtid) {
                this.districtid = districtid;
            }

            public String getDistrictname() {
                return districtname;
            }

            public void setDistrictname(String districtname) {
                this.districtname = districtname;
            }
        }
    }
}
