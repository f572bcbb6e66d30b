/*
 * Holds a customer's full details: the same identity, status, grade and remark strings as
 * Customer, plus visit and report counts and a list of ReportItem entries. The counts are strings
 * and are not checked against the list, so reportcount "3" can sit beside an empty reportlist. The
 * list starts empty, and its getter hands out the stored list, so adding to it changes this
 * object.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情数据实体
 */

public class CustomerDetail {
    /**
     * 客户编号
     */
    private String custid;
    /**
     * 客户姓名
     */
    private String custname;
    /**
     * 客户手机号
     */
    private String custmobile;
    /**
     * 带看次数
     */
    private String visitcount;
    /**
     * 报备次数
     */
    private String reportcount;
    /**
     * 客户状态
     */
    private String custstatus;
    /**
     * 客户状态名称
     */
    private String custstatusname;
    /**
     * 客户状态颜色
     */
    private String custstatuscolor;
    /**
     * 客户分级
     */
    private String custgrade;
    /**
     * 客户分级名称
     */
    private String custgradename;
    /**
     * 客户分级颜色
     */
    private String custgradecolor;
    /**
     * 客户备注
     */
    private String remark;
    /**
     * 报备列表
     */
    private List<ReportItem> reportlist = new ArrayList<ReportItem>();

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getCustmobile() {
        return custmobile;
    }

    public void setCustmobile(String custmobile) {
        this.custmobile = custmobile;
    }

    /**
     * Kept as text; a caller that needs a number must parse it and handle null, empty or
     * non-numeric values, since nothing here validates it.
     */
    public String getReportcount() {
        return reportcount;
    }

    public void setReportcount(String reportcount) {
        this.reportcount = reportcount;
    }

    /**
     * Like reportcount, a string with no link to any other field.
     */
    public String getVisitcount() {
        return visitcount;
    }

    public void setVisitcount(String visitcount) {
        this.visitcount = visitcount;
    }

    /**
     * The status, its name and its colour are independent fields; updating one does not update the
     * others.
     */
    public String getCuststatus() {
        return custstatus;
    }

    public void setCuststatus(String custstatus) {
        this.custstatus = custstatus;
    }

    public String getCuststatusname() {
        return custstatusname;
    }

    public void setCuststatusname(String custstatusname) {
        this.custstatusname = custstatusname;
    }

    public String getCuststatuscolor() {
        return custstatuscolor;
    }

    public void setCuststatuscolor(String custstatuscolor) {
        this.custstatuscolor = custstatuscolor;
    }

    public String getCustgrade() {
        return custgrade;
    }

    public void setCustgrade(String custgrade) {
        this.custgrade = custgrade;
    }

    public String getCustgradename() {
        return custgradename;
    }

    public void setCustgradename(String custgradename) {
        this.custgradename = custgradename;
    }

    public String getCustgradecolor() {
        return custgradecolor;
    }

    public void setCustgradecolor(String custgradecolor) {
        this.custgradecolor = custgradecolor;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers share it with this object.
     */
    public List<ReportItem> getReportlist() {
        return reportlist;
    }

    /**
     * Replaces the list reference; passing null makes getReportlist return null, unlike the empty
     * default.
     */
    public void setReportlist(List<ReportItem> reportlist) {
        this.reportlist = reportlist;
    }
}
