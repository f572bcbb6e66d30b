/*
 * Plain city record holding an id and a name as strings; inside CityAndDistrictModel the simple
 * name City means that class's own inner City, not this one.
 */
package com.mirinor.baobei.json;

/**
 * 城市
 */
public class City {
	private String cityid;
	private String cityname;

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
}
