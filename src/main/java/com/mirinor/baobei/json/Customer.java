/*
 * Holds one customer as ten independent string fields: ID, name, mobile, a status and a grade that
 * each come with a name and a colour, and a remark. Nothing is derived or checked, and the name
 * and colour fields are separate from the raw value. Setting custstatus therefore leaves
 * custstatusname and custstatuscolor as they were.
 */
package com.mirinor.baobei.json;

/**
 * 客户信息 Model
 */

public class Customer {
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

    /**
     * The mobile number is kept as a String, so leading zeros or a plus sign survive where a
     * numeric type would drop them.
     */
    public String getCustmobile() {
        return custmobile;
    }

    public void setCustmobile(String custmobile) {
        this.custmobile = custmobile;
    }

    /**
     * Returns only the raw status; the matching name and colour come from their own fields and
     * must be set along with it to stay consistent.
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

    /**
     * The same rule as status applies: the grade, its name and its colour are stored and updated
     * separately.
     */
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

    /**
     * Stores the remark as given; null and empty are both accepted.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
