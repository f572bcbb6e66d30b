/*
 * Holds a page of customers as a list of the inner Customer type plus a customercount string, on
 * top of RootMsg's fields. The count is text and is not tied to the list, so customercount "20"
 * may come with a list of any length. The list starts empty, and its getter returns the stored
 * list itself, so changes made through it change this model.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表v2（新）
 */

public class CustomerListV2Model extends RootMsg{
    /**
     * 客户列表
     */
    private List<Customer> customerList = new ArrayList<Customer>();

    /**
     * 客户列表数量
     */
    private String customercount;

    /**
     * This inner Customer shadows com.mirinor.baobei.json.Customer inside this file, so
     * List<Customer> here means CustomerListV2Model.Customer. It is non-static, so creating one
     * needs an enclosing instance, as in model.new Customer().
     */
    public class Customer{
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
         * The initial is stored separately from custName; setting one does not update the other.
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

        /**
         * The mobile number is kept as a String, so leading zeros or a plus sign survive.
         */
        public String getCustMobile() {
            return custMobile;
        }

        public void setCustMobile(String custMobile) {
            this.custMobile = custMobile;
        }

        public String getCustStatus() {
            return custStatus;
        }

        /**
         * Status, status name and status colour are set independently; a caller that changes the
         * status must also set the other two, or they keep stale values.
         */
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

        public String getCustGrade() {
            return custGrade;
        }

        /**
         * Grade follows the same rule as status: its name and colour are not derived from it.
         */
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
         * followInfo and followContent are separate values with no fallback between them.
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
    }

    /**
     * The element type is the inner CustomerListV2Model.Customer, not the top-level Customer class
     * in this package, and the two are not assignable to each other.
     */
    public List<Customer> getCustomerList() {
        return customerList;
    }

    /**
     * Passing null replaces the empty default, after which getCustomerList returns null.
     */
    public void setCustomerList(List<Customer> customerList) {
        this.customerList = customerList;
    }

    /**
     * Kept as a string; parse it before doing arithmetic, and expect null if it was never set.
     */
    public String getCustomercount() {
        return customercount;
    }

    public void setCustomercount(String customercount) {
        this.customercount = customercount;
    }
}
