/*
 * Carries four report counts (today, this month, last month and this year) as strings beside
 * RootMsg's code and msg; each stays null until its setter runs.
 */
package com.mirinor.baobei.json;

/**
 * 报备统计
 */
public class ReportStatisticsModel extends RootMsg {
    /** 今日 */
    private String today;
    /** 本月 */
    private String month;
    /** 上月 */
    private String lastMonth;
    /** 本年 */
    private String year;

    /**
     * Text as received; it is not converted to a number here.
     */
    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
