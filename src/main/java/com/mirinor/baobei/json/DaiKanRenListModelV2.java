/*
 * Extends RootMsg with a list of earlier visitors, each holding a name and a phone number as
 * strings. The list starts empty, so getLeadVisitorList returns an empty list rather than null
 * unless the setter passes null. LeadVisitor is a non-static inner class, so every entry belongs
 * to an enclosing model instance.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史带看人列表
 */
public class DaiKanRenListModelV2 extends RootMsg {
    /** 带看人列表 */
    private List<LeadVisitor> leadVisitorList = new ArrayList<LeadVisitor>();

    public List<LeadVisitor> getLeadVisitorList() {
        return leadVisitorList;
    }

    public void setLeadVisitorList(List<LeadVisitor> leadVisitorList) {
        this.leadVisitorList = leadVisitorList;
    }

    /**
     * The phone number is a string, so leading zeros and separators are kept exactly as received.
     */
    public class LeadVisitor {
        /** 姓名 */
        private String name;
        /** 手机号码 */
        private String telphone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }
    }
}
