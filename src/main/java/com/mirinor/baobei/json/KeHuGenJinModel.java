/*
 * Holds a customer's follow-up records as a list of Reply entries plus a total count, where each
 * Reply carries a prompt, a time and the text. Reply is an inner class, so creating one needs an
 * enclosing model instance.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户跟进记录
 */
public class KeHuGenJinModel extends RootMsg {
    /** 跟进列表 */
    private List<Reply> replyList = new ArrayList<Reply>();
    /** 跟进总数 */
    private int replyCount;

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
    }

    /**
     * An int that reads 0 when never set, so 0 can mean either no records or a missing count.
     */
    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public class Reply {
        /** 跟进提示 */
        private String followInfo;
        /** 跟进时间 */
        private String createTime;
        /** 跟进内容 */
        private String replyContent;

        public String getFollowInfo() {
            return followInfo;
        }

        public void setFollowInfo(String followInfo) {
            this.followInfo = followInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }
    }
}
