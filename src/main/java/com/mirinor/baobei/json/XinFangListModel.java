/*
 * New-house list page, also used for favorites: RootMsg's code and msg plus a Data that holds the
 * current page's projects and the overall total. Data and XinFangItem are nested inner classes, so
 * each item belongs to a Data, which belongs to a model. items holds one page while totalItems
 * counts every project, so comparing the two tells whether more pages remain; for example, 20 rows
 * loaded of 45 total means more can be fetched.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房列表（也用于我的收藏）
 */
public class XinFangListModel extends RootMsg {
    /**
     * Null until set. Callers must check it before they reach items or totalItems.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The page payload. Its items list starts empty, and totalItems is 0 until set.
     */
    public class Data {
        /** 当前页的楼盘 */
        private List<XinFangItem> items = new ArrayList<XinFangItem>();
        /** 楼盘总数 */
        private int totalItems;

        /**
         * Returns the live list, not a copy.
         */
        public List<XinFangItem> getItems() {
            return items;
        }

        /**
         * Replaces the list reference; a null argument makes getItems return null.
         */
        public void setItems(List<XinFangItem> items) {
            this.items = items;
        }

        /**
         * The total across all pages, not the size of items.
         */
        public int getTotalItems() {
            return totalItems;
        }

        public void setTotalItems(int totalItems) {
            this.totalItems = totalItems;
        }

        /**
         * 一个楼盘
         */
        public class XinFangItem {
            /** 楼盘编号 */
            private String projectID;
            /** 楼盘名称 */
            private String projectName;
            /** 楼盘图片 */
            private String projectImage;
            /** 楼盘地址 */
            private String projectAddress;
            /** 带看数 */
            private String visitCount;
            /** 均价 */
            private String salePrice;
            /** 在售户型 */
            private String salePCS;
            /** 带看成交奖励 */
            private String visitDealAward;
            /** 报备保护期 */
            private String reportValidProtect;
            /** 带看保护期 */
            private String visitValidProtect;
            /** 是否需要对接员工 */
            private String isNeedButtManAgent;
            /** 号码限制：public/secret/both */
            private String phoneLimitType;
            /** 是否置顶，"0" 或空为否 */
            private String isTop;
            /** 是否可报备，"0" 或空为否 */
            private String isReport;

            public String getProjectID() {
                return projectID;
            }

            public void setProjectID(String projectID) {
                this.projectID = projectID;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            /**
             * The image location as text; nothing here loads or checks it.
             */
            public String getProjectImage() {
                return projectImage;
            }

            public void setProjectImage(String projectImage) {
                this.projectImage = projectImage;
            }

            public String getProjectAddress() {
                return projectAddress;
            }

            public void setProjectAddress(String projectAddress) {
                this.projectAddress = projectAddress;
            }

            /**
             * A count kept as a string, e.g. "8"; parse it before doing arithmetic.
             */
            public String getVisitCount() {
                return visitCount;
            }

            public void setVisitCount(String visitCount) {
                this.visitCount = visitCount;
            }

            /**
             * The price text as sent; it is not parsed here.
             */
            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getSalePCS() {
                return salePCS;
            }

            public void setSalePCS(String salePCS) {
                this.salePCS = salePCS;
            }

            public String getVisitDealAward() {
                return visitDealAward;
            }

            public void setVisitDealAward(String visitDealAward) {
                this.visitDealAward = visitDealAward;
            }

            /**
             * The protection period as text; no duration is computed here.
             */
            public String getReportValidProtect() {
                return reportValidProtect;
            }

            public void setReportValidProtect(String reportValidProtect) {
                this.reportValidProtect = reportValidProtect;
            }

            public String getVisitValidProtect() {
                return visitValidProtect;
            }

            public void setVisitValidProtect(String visitValidProtect) {
                this.visitValidProtect = visitValidProtect;
            }

            /**
             * A text flag, not a boolean; compare the string itself.
             */
            public String getIsNeedButtManAgent() {
                return isNeedButtManAgent;
            }

            public void setIsNeedButtManAgent(String isNeedButtManAgent) {
                this.isNeedButtManAgent = isNeedButtManAgent;
            }

            public String getPhoneLimitType() {
                return phoneLimitType;
            }

            public void setPhoneLimitType(String phoneLimitType) {
                this.phoneLimitType = phoneLimitType;
            }

            /**
             * A test for "not top" has to treat null, "" and "0" alike, because the value is text
             * rather than a boolean.
             */
            public String getIsTop() {
                return isTop;
            }

            public void setIsTop(String isTop) {
                this.isTop = isTop;
            }

            /**
             * The same rule as isTop: null, "" and "0" all mean the project cannot be reported.
             */
            public String getIsReport() {
                return isReport;
            }

            public void setIsReport(String isReport) {
                this.isReport = isReport;
            }
        }
    }
}
