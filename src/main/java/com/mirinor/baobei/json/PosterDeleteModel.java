/*
 * Reports a poster deletion; an unset data field reads as 0, not the deleted value.
 */
package com.mirinor.baobei.json;

/**
 * 删除海报返回
 */
public class PosterDeleteModel extends RootMsg {
    /** 1 为已删除 */
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
