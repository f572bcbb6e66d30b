/*
 * Holds one report's full detail in a single ReportDetail. This covers the customer and any
 * companions, the property, the people involved with their phones, a status with its colour and
 * step, a status history, and up to five image addresses. The outer model only wraps ReportDetail,
 * which is null until set, while every list inside it starts empty. ReportDetail and OtherCustomer
 * are inner classes, so each is created through an enclosing instance; ReportStatus is a separate
 * type that is not nested here. All values are strings returned exactly as stored.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 报备详情（v2）
 */
public class ReportDetailV2Model extends RootMsg {
    /**
     * Has no default, so check for null before reading any detail.
     */
    private ReportDetail reportDetail;

    public ReportDetail getReportDetail() {
        return reportDetail;
    }

    public void setReportDetail(ReportDetail reportDetail) {
        this.reportDetail = reportDetail;
    }

    public class ReportDetail {
        /** 客户姓名 */
        private String custName;
        /** 客户手机号码 */
        private String custMobile;
        /** 状态名称 */
        private String statusName;
        /** 状态颜色，不带 # */
        private String statusColor;
        /** 状态步骤 1-6 */
        private String statusStep;
        /** 报备时间 */
        private String reportDateDesc;
        /** 同行客户 */
        private List<OtherCustomer> otherCustomers = new ArrayList<OtherCustomer>();
        /** 楼盘名称 */
        private String projectName;
        /** 带看人 */
        private String leadVisitName;
        /** 带看人电话 */
        private String leadVisitPhone;
        /** 到访人数 */
        private String customerCount;
        /** 对接人 */
        private String buttManAgentName;
        /** 报备人 */
        private String reporterName;
        /** 置业顾问 */
        private String receiverAgentName;
        /** 置业顾问电话 */
        private String receiverAgentPhone;
        /** 状态记录 */
        private List<ReportStatus> statusList = new ArrayList<ReportStatus>();
        /** 图片 */
        private String image1;
        /**
         * image1 to image5 are five separate fields rather than a list, so a caller collecting the
         * images reads each getter in turn and skips null or empty ones.
         */
        private String image2;
        private String image3;
        private String image4;
        private String image5;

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

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getStatusColor() {
            return statusColor;
        }

        /**
         * A stored value such as FF8800 lacks the #, so prepend it before handing it to a colour
         * parser that expects the #RRGGBB form.
         */
        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }

        public String getStatusStep() {
            return statusStep;
        }

        /**
         * Kept as text, so a caller using the step as a number, for example 3 in the range 1 to 6,
         * must parse it and guard against null or text outside that range.
         */
        public void setStatusStep(String statusStep) {
            this.statusStep = statusStep;
        }

        public String getReportDateDesc() {
            return reportDateDesc;
        }

        public void setReportDateDesc(String reportDateDesc) {
            this.reportDateDesc = reportDateDesc;
        }

        /**
         * Returns the held list itself; storing null here replaces the empty default, so readers
         * must then check for null.
         */
        public List<OtherCustomer> getOtherCustomers() {
            return otherCustomers;
        }

        public void setOtherCustomers(List<OtherCustomer> otherCustomers) {
            this.otherCustomers = otherCustomers;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getLeadVisitName() {
            return leadVisitName;
        }

        public void setLeadVisitName(String leadVisitName) {
            this.leadVisitName = leadVisitName;
        }

        public String getLeadVisitPhone() {
            return leadVisitPhone;
        }

        public void setLeadVisitPhone(String leadVisitPhone) {
            this.leadVisitPhone = leadVisitPhone;
        }

        public String getCustomerCount() {
            return customerCount;
        }

        /**
         * A count stored as text, so parse it before using it as a number, and handle null or
         * non-numeric text.
         */
        public void setCustomerCount(String customerCount) {
            this.customerCount = customerCount;
        }

        public String getButtManAgentName() {
            return buttManAgentName;
        }

        public void setButtManAgentName(String buttManAgentName) {
            this.buttManAgentName = buttManAgentName;
        }

        public String getReporterName() {
            return reporterName;
        }

        public void setReporterName(String reporterName) {
            this.reporterName = reporterName;
        }

        public String getReceiverAgentName() {
            return receiverAgentName;
        }

        public void setReceiverAgentName(String receiverAgentName) {
            this.receiverAgentName = receiverAgentName;
        }

        public String getReceiverAgentPhone() {
            return receiverAgentPhone;
        }

        public void setReceiverAgentPhone(String receiverAgentPhone) {
            this.receiverAgentPhone = receiverAgentPhone;
        }

        /**
         * Entries keep the order in which they were stored; nothing here sorts them.
         */
        public List<ReportStatus> getStatusList() {
            return statusList;
        }

        public void setStatusList(List<ReportStatus> statusList) {
            this.statusList = statusList;
        }

        public String getImage1() {
            return image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public String getImage2() {
            return image2;
        }

        public void setImage2(String image2) {
            this.image2 = image2;
        }

        public String getImage3() {
            return image3;
        }

        public void setImage3(String image3) {
            this.image3 = image3;
        }

        public String getImage4() {
            return image4;
        }

        public void setImage4(String image4) {
            this.image4 = image4;
        }

        public String getImage5() {
            return image5;
        }

        public void setImage5(String image5) {
            this.image5 = image5;
        }

        /**
         * An inner class of the inner ReportDetail, so creating one needs a ReportDetail instance,
         * which in turn needs a model instance, as in detail.new OtherCustomer().
         */
        public class OtherCustomer {
            /** 客户姓名 */
            private String custName;
            /** 客户手机号码 */
            private String custMobile;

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
        }
    }
}
