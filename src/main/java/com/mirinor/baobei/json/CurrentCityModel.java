/*
 * Extends RootMsg with a city id and a city name, both strings that stay null until set, and has
 * no nested types.
 */
package com.mirinor.baobei.json;

/**
 * 定位得到的当前城市，存于 key_city_location
 */
public class CurrentCityModel extends RootMsg {
    /** 城市编号 */
    private String cityID;
    /** 城市名称 */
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
