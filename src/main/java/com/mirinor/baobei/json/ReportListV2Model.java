/*
 * Holds the parsed "my reports" response: on top of RootMsg's code and msg it carries per-status
 * counts, a total count and the report rows. Both lists start as empty ArrayLists, so a new
 * instance returns an empty list rather than null until a setter replaces it. Setters store the
 * reference they are given without copying it. Menu and ReportItem are inner, non-static classes,
 * so every instance is bound to an enclosing ReportListV2Model.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报备列表（v2）
 */
public class ReportListV2Model extends RootMsg {
    /** 各状态数量 */
    private List<Menu> menulist = new ArrayList<Menu>();
    /** 报备总数 */
    private String reportCount;
    /** 报备列表 */
    private List<ReportItem> reportList = new ArrayList<ReportItem>();

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * model.
     */
    public List<Menu> getMenulist() {
        return menulist;
    }

    /**
     * Stores the reference as given; passing null replaces the empty default, and later
     * getMenulist calls then return null.
     */
    public void setMenulist(List<Menu> menulist) {
        this.menulist = menulist;
    }

    /**
     * Kept as text, as received; a caller that needs a number must parse it. It is null until set.
     */
    public String getReportCount() {
        return reportCount;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    /**
     * Like getMenulist, this returns the live list, which is empty by default.
     */
    public List<ReportItem> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportItem> reportList) {
        this.reportList = reportList;
    }

    /**
     * Being an inner class, a Menu can only be created through an enclosing instance, e.g.
     * model.new Menu().
     */
    public class Menu {
        /** 状态：all/reported/visited/... */
        private String statusName;
        /** 数量 */
        private String totalOfNum;

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        /**
         * The count as text, e.g. "12"; it is not parsed here.
         */
        public String getTotalOfNum() {
            return totalOfNum;
        }

        public void setTotalOfNum(String totalOfNum) {
            this.totalOfNum = totalOfNum;
        }
    }

    /**
     * One row of reportList; like Menu, it needs an enclosing ReportListV2Model to be created.
     */
    public class ReportItem {
        /** 报备编号 */
        private String reportID;
        /** 报备单号 */
        private String reportNo;
        /** 报备时间 */
        private String reportDateDesc;
        /** 状态名称 */
        private String statusName;
        /** 状态颜色，不带 # */
        private String statusColor;
        /** 客户姓名首字 */
        private String customNameInitial;
        /** 客户姓名 */
        private String custName;
        /** 客户手机号码 */
        private String custMobile;
        /** 楼盘名称 */
        private String projectName;
        /** 预计带看时间 */
        private String expectVisitTimeDesc;

        public String getReportID() {
            return reportID;
        }

        public void setReportID(String reportID) {
            this.reportID = reportID;
        }

        public String getReportNo() {
            return reportNo;
        }

        public void setReportNo(String reportNo) {
            this.reportNo = reportNo;
        }

        public String getReportDateDesc() {
            return reportDateDesc;
        }

        public void setReportDateDesc(String reportDateDesc) {
            this.reportDateDesc = reportDateDesc;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        /**
         * The value has no leading '#', so a caller building a color string adds it, e.g. "ff6600"
         * becomes "#ff6600".
         */
        public String getStatusColor() {
            return statusColor;
        }

        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }

        public String getCustomNameInitial() {
            return customNameInitial;
        }

        public void setCustomNameInitial(String customNameInitial) {
            this.customNameInitial = customNameInitial;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getCustMobile() {
            return custMobile;
        }

        public void setCustMobile(String custMobile) {
            this.custMobile = custMobile;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getExpectVisitTimeDesc() {
            return expectVisitTimeDesc;
        }

        public void setExpectVisitTimeDesc(String expectVisitTimeDesc) {
            this.expectVisitTimeDesc = expectVisitTimeDesc;
        }
    }
}
