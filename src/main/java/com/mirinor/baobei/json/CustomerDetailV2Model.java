/*
 * Nests a customer's details three levels deep: the model, which extends RootMsg, holds one
 * CustInfo, and each CustInfo holds a list of Report entries. CustInfo and Report are non-static
 * inner classes, so every instance is tied to an enclosing one. A CustInfo is created as model.new
 * CustInfo(), and a Report as custInfo.new Report(). Each field is a string with a plain getter
 * and setter, and nothing is computed, checked or kept in step between fields.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情（新）返回实体
 */

public class CustomerDetailV2Model extends RootMsg{
    /**
     * Null until setCustInfo is called; there is no default instance, unlike reportList inside
     * CustInfo.
     */
    private CustInfo custInfo;

    public CustInfo getCustInfo() {
        return custInfo;
    }

    public void setCustInfo(CustInfo custInfo) {
        this.custInfo = custInfo;
    }

    /**
     * Its constructor takes the enclosing model as a hidden parameter, so the class has no true
     * no-argument constructor.
     */
    public class CustInfo{
        /**
         * 姓名首字母
         */
        private String custNameInitial;
        /**
         * 客户编号
         */
        private String custID;
        /**
         * 客户姓名
         */
        private String custName;
        /**
         * 客户手机号码
         */
        private String custMobile;
        /**
         * 客户状态
         */
        private String custStatus;
        /**
         * 客户状态名称
         */
        private String custStatuName;
        /**
         * 客户状态颜色
         */
        private String custStatuColor;
        /**
         * 客户分级
         */
        private String custGrade;
        /**
         * 客户分级名称
         */
        private String custGradeName;
        /**
         * 客户分级颜色
         */
        private String custGradeColor;
        /**
         * 客户备注
         */
        private String remark;
        /**
         * 快捷跟进内容提示
         */
        private String followInfo;
        /**
         * 快捷跟进内容
         */
        private String followContent;
        /**
         * 报备列表
         */
        private List<Report> reportList = new ArrayList<Report>();

        /**
         * Returns the stored list, which starts empty; callers that add to it change this CustInfo
         * directly.
         */
        public List<Report> getReportList() {
            return reportList;
        }

        /**
         * Passing null replaces the empty default, after which getReportList returns null.
         */
        public void setReportList(List<Report> reportList) {
            this.reportList = reportList;
        }

        /**
         * Stored as given; nothing derives the initial from custName, so the two can disagree if
         * only one is set.
         */
        public String getCustNameInitial() {
            return custNameInitial;
        }

        public void setCustNameInitial(String custNameInitial) {
            this.custNameInitial = custNameInitial;
        }

        public String getCustID() {
            return custID;
        }

        public void setCustID(String custID) {
            this.custID = custID;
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

        /**
         * custStatus, custStatuName and custStatuColor are three separate values; setting only the
         * status leaves the old name and colour in place.
         */
        public String getCustStatus() {
            return custStatus;
        }

        public void setCustStatus(String custStatus) {
            this.custStatus = custStatus;
        }

        public String getCustStatuName() {
            return custStatuName;
        }

        public void setCustStatuName(String custStatuName) {
            this.custStatuName = custStatuName;
        }

        public String getCustStatuColor() {
            return custStatuColor;
        }

        public void setCustStatuColor(String custStatuColor) {
            this.custStatuColor = custStatuColor;
        }

        /**
         * As with status, the grade, its name and its colour are stored separately, and the caller
         * must update them together.
         */
        public String getCustGrade() {
            return custGrade;
        }

        public void setCustGrade(String custGrade) {
            this.custGrade = custGrade;
        }

        public String getCustGradeName() {
            return custGradeName;
        }

        public void setCustGradeName(String custGradeName) {
            this.custGradeName = custGradeName;
        }

        public String getCustGradeColor() {
            return custGradeColor;
        }

        public void setCustGradeColor(String custGradeColor) {
            this.custGradeColor = custGradeColor;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * followInfo and followContent are independent strings; neither getter falls back to the
         * other when one is null.
         */
        public String getFollowInfo() {
            return followInfo;
        }

        public void setFollowInfo(String followInfo) {
            this.followInfo = followInfo;
        }

        public String getFollowContent() {
            return followContent;
        }

        public void setFollowContent(String followContent) {
            this.followContent = followContent;
        }

        /**
         * Its hidden outer reference points at the CustInfo used to create it, which need not be
         * the CustInfo whose list holds it.
         */
        public class Report{
            /**
             * 报备编号
             */
            private String reportid;
            /**
             * 报备项目
             */
            private String projectName;
            /**
             * 项目编号
             */
            private String projectid;
            /**
             * 报备日期
             */
            private String reportDateDesc;
            /**
             * 报备最新进展
             */
            private String statusName;
            /**
             * 报备进展
             */
            private String statusStep;
            /**
             * 报备显示颜色
             */
            private String statusColor;
            /**
             * 保护期
             */
            private String protectInfo;
            /**
             * 报备状态ID
             */
            private String reportStatus;

            /**
             * reportid and projectid are separate strings; nothing checks that projectid matches
             * projectName.
             */
            public String getReportid() {
                return reportid;
            }

            public void setReportid(String reportid) {
                this.reportid = reportid;
            }

            /**
             * Holds the status ID apart from the statusName, statusStep and statusColor text
             * fields; none of them is derived from another.
             */
            public String getReportStatus() {
                return reportStatus;
            }

            public void setReportStatus(String reportStatus) {
                this.reportStatus = reportStatus;
            }

            public String getProjectid() {
                return projectid;
            }

            public void setProjectid(String projectid) {
                this.projectid = projectid;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            /**
             * A String rather than a date type, so reports cannot be compared or sorted by date
             * without parsing it.
             */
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
             * Nothing here compares or parses the step, so any ordering of steps must be worked
             * out by the caller.
             */
            public String getStatusStep() {
                return statusStep;
            }

            public void setStatusStep(String statusStep) {
                this.statusStep = statusStep;
            }

            public String getStatusColor() {
                return statusColor;
            }

            public void setStatusColor(String statusColor) {
                this.statusColor = statusColor;
            }

            /**
             * Stored and returned as given, with no parsing of any period it describes.
             */
            public String getProtectInfo() {
                return protectInfo;
            }

            public void setProtectInfo(String protectInfo) {
                this.protectInfo = protectInfo;
            }
        }
    }
}
