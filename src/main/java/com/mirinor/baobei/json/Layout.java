/*
 * Holds one layout as thirteen string fields: ID, name, a count, an intro, five numbered feature
 * slots, a recommend flag and three image paths of different sizes. Every accessor stores or
 * returns its field unchanged, so unset feature slots stay null and a caller listing features must
 * skip them.
 */
package com.mirinor.baobei.json;

/**
 * 物业户型模型
 */
public class Layout {

    /**
     * 户型ID
     */
    private String layoutid;
    /**
     * 户型名称
     */
    private String layoutname;
    /**
     * 套数
     */
    private String counts;
    /**
     * 户型介绍
     */
    private String layoutintro;
    /**
     * 特性1
     */
    private String layoutfeature1;
    /**
     * 特性2
     */
    private String layoutfeature2;
    /**
     * 特性3
     */
    private String layoutfeature3;
    /**
     * 特性4
     */
    private String layoutfeature4;
    /**
     * 特性5
     */
    private String layoutfeature5;
    /**
     * 是否推荐
     */
    private String isrecommend;
    /**
     * 大图地址
     */
    private String imagepathbig;
    /**
     * 中图地址
     */
    private String imagepathmid;
    /**
     * 小图地址
     */
    private String imagepathsma;

    public String getLayoutid() {
        return layoutid;
    }

    public void setLayoutid(String layoutid) {
        this.layoutid = layoutid;
    }

    public String getLayoutname() {
        return layoutname;
    }

    public void setLayoutname(String layoutname) {
        this.layoutname = layoutname;
    }

    /**
     * counts is a string, so a caller must parse it before using it as a number; null, empty or
     * non-numeric text is not rejected here.
     */
    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getLayoutintro() {
        return layoutintro;
    }

    public void setLayoutintro(String layoutintro) {
        this.layoutintro = layoutintro;
    }

    /**
     * The five features are fixed slots rather than a list, so a sixth would need a new field with
     * its own getter and setter.
     */
    public String getLayoutfeature1() {
        return layoutfeature1;
    }

    public void setLayoutfeature1(String layoutfeature1) {
        this.layoutfeature1 = layoutfeature1;
    }

    public String getLayoutfeature2() {
        return layoutfeature2;
    }

    public void setLayoutfeature2(String layoutfeature2) {
        this.layoutfeature2 = layoutfeature2;
    }

    public String getLayoutfeature3() {
        return layoutfeature3;
    }

    public void setLayoutfeature3(String layoutfeature3) {
        this.layoutfeature3 = layoutfeature3;
    }

    public String getLayoutfeature4() {
        return layoutfeature4;
    }

    public void setLayoutfeature4(String layoutfeature4) {
        this.layoutfeature4 = layoutfeature4;
    }

    public String getLayoutfeature5() {
        return layoutfeature5;
    }

    public void setLayoutfeature5(String layoutfeature5) {
        this.layoutfeature5 = layoutfeature5;
    }

    /**
     * A string rather than a boolean, so the caller decides which text means recommended; nothing
     * here interprets it.
     */
    public String getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    /**
     * The three image paths are independent and none falls back to another, so a missing big image
     * returns null even when the mid or small one is set.
     */
    public String getImagepathbig() {
        return imagepathbig;
    }

    public void setImagepathbig(String imagepathbig) {
        this.imagepathbig = imagepathbig;
    }

    public String getImagepathmid() {
        return imagepathmid;
    }

    public void setImagepathmid(String imagepathmid) {
        this.imagepathmid = imagepathmid;
    }

    public String getImagepathsma() {
        return imagepathsma;
    }

    public void setImagepathsma(String imagepathsma) {
        this.imagepathsma = imagepathsma;
    }
}
