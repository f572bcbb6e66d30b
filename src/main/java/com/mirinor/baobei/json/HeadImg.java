/*
 * Holds one avatorurl string alongside the fields inherited from RootMsg; it stays null until set.
 */
package com.mirinor.baobei.json;

/**
 * 上传头像返回实体
 */

public class HeadImg extends RootMsg {

    /**
     * 头像地址
     */
    private String avatorurl;

    public String getAvatorurl() {
        return avatorurl;
    }

    public void setAvatorurl(String avatorurl) {
        this.avatorurl = avatorurl;
    }

}
