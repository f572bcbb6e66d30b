/*
 * Stand-in for Baidu location (com.baidu.location), which is not served: request options. The
 * stand-in has one fixed position, so they change nothing.
 */
package com.baidu.location;

public class LocationClientOption {

    private String coorType;
    private boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
