/*
 * Carries four period counts as strings on top of RootMsg's fields. Nothing is totalled or
 * compared here, so a caller comparing countthismonth with countlastmonth must parse both and
 * handle null or non-numeric values.
 */
package com.mirinor.baobei.json;

/**
 * 我的信息---数据统计数据模型
 */

public class DataStatistics extends RootMsg {
    /**
     * 今日数量
     */
    private String countthisday;
    /**
     * 本月数量
     */
    private String countthismonth;
    /**
     * 上月数量
     */
    private String countlastmonth;
    /**
     * 本年数量
     */
    private String countthisyear;

    /**
     * 今日数量
     */
    public String getCountthisday() {
        return countthisday;
    }

    /**
     * Stores the value as given, with no check that it is numeric or that it stays within the
     * month and year counts.
     */
    public void setCountthisday(String countthisday) {
        this.countthisday = countthisday;
    }

    /**
     * 本月数量
     */
    public String getCountthismonth() {
        return countthismonth;
    }

    public void setCountthismonth(String countthismonth) {
        this.countthismonth = countthismonth;
    }

    /**
     * 上月数量
     */
    public String getCountlastmonth() {
        return countlastmonth;
    }

    public void setCountlastmonth(String countlastmonth) {
        this.countlastmonth = countlastmonth;
    }

    /**
     * 本年数量
     */
    public String getCountthisyear() {
        return countthisyear;
    }

    public void setCountthisyear(String countthisyear) {
        this.countthisyear = countthisyear;
    }
}
