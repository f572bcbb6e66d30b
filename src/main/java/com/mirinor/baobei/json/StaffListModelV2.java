/*
 * Employee list response: RootMsg's code and msg plus a list of Employee rows. The list starts
 * empty and setEmployeeList replaces it wholesale.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工列表（v2）
 */
public class StaffListModelV2 extends RootMsg {
    /** 员工列表 */
    private List<Employee> employeeList = new ArrayList<Employee>();

    /**
     * Returns the stored list itself. It stays empty unless a setter puts something else in its
     * place, including null.
     */
    public List<Employee> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<Employee> employeeList) {
        this.employeeList = employeeList;
    }

    /**
     * An inner class, so each Employee needs an enclosing StaffListModelV2 to be created.
     */
    public class Employee {
        /** 员工编号 */
        private String userID;
        /** 姓名 */
        private String userName;
        /** 手机号码 */
        private String telphone;
        /** 是否管理员 */
        private boolean isAdmin;

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        /**
         * Named getIsAdmin after the field. The field is a primitive boolean, so it reads false
         * until it is set.
         */
        public boolean getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
        }
    }
}
