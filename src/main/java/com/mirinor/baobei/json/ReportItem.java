/*
 * One report belonging to a customer, with its ID, property name, date, status name and status
 * colour, all kept as unparsed strings with no checks.
 */
package com.mirinor.baobei.json;

/**
 * 客户的一条报备
 */
public class ReportItem {
    private String reportid;
    private String projectname;
    private String reportdate;
    private String statusname;
    private String statuscolor;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getReportdate() {
        return reportdate;
    }

    public void setReportdate(String reportdate) {
        this.reportdate = reportdate;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    /**
     * The colour text is returned as stored; this class adds no # prefix and checks no format.
     */
    public String getStatuscolor() {
        return statuscolor;
    }

    public void setStatuscolor(String statuscolor) {
        this.statuscolor = statuscolor;
    }
}
