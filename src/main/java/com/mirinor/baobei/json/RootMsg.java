/*
 * Base of the response models: an int code and a message string. code is 0 until set, so an unset
 * response never matches the success code 200.
 */
package com.mirinor.baobei.json;

/**
 * 接口返回的公共部分，code 为状态码（200 为成功），msg 为提示信息
 */
public class RootMsg {
    /** 状态码 */
    private int code;
    /** 提示信息 */
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
