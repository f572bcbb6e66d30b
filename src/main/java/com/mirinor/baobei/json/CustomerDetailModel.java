/*
 * Wraps a single CustomerDetail on top of RootMsg's fields; customerdetail stays null until
 * setCustomerdetail is called.
 */
package com.mirinor.baobei.json;

/**
 * 客户详情(新)
 */

public class CustomerDetailModel extends RootMsg{
    /**
     * 客户详情
     */
    private CustomerDetail customerdetail;

    public CustomerDetail getCustomerdetail() {
        return customerdetail;
    }

    public void setCustomerdetail(CustomerDetail customerdetail) {
        this.customerdetail = customerdetail;
    }
}
