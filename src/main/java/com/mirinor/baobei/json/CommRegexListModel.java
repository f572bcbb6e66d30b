/*
 * Extends RootMsg with a list of community suggestions, each holding an id and a name as strings.
 * The list starts as an empty ArrayList, so getCommunitylist returns an empty list rather than
 * null unless the setter passes null. Community is a non-static inner class, so each entry is
 * created through an enclosing model instance.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区联想列表
 */
public class CommRegexListModel extends RootMsg {
    /** 小区列表 */
    private List<Community> communitylist = new ArrayList<Community>();

    public List<Community> getCommunitylist() {
        return communitylist;
    }

    /**
     * Stores the reference directly, so the caller's list and this model share the same entries.
     */
    public void setCommunitylist(List<Community> communitylist) {
        this.communitylist = communitylist;
    }

    public class Community {
        /** 小区编号 */
        private String commid;
        /** 小区名称 */
        private String commname;

        public String getCommid() {
            return commid;
        }

        public void setCommid(String commid) {
            this.commid = commid;
        }

        public String getCommname() {
            return commname;
        }

        public void setCommname(String commname) {
            this.commname = commname;
        }
    }
}
