/*
 * Lists the staff linked to a property, each with an ID, a name and a head image. An empty head
 * image stands for a staff member without a resume. AgentUser is an inner class, so it needs an
 * enclosing model instance.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘对接员工列表
 */
public class ProjectButtManAgentModel extends RootMsg {
    /** 对接员工 */
    private List<AgentUser> agentUserList = new ArrayList<AgentUser>();

    public List<AgentUser> getAgentUserList() {
        return agentUserList;
    }

    public void setAgentUserList(List<AgentUser> agentUserList) {
        this.agentUserList = agentUserList;
    }

    public class AgentUser {
        /** 员工编号 */
        private String agentID;
        /** 姓名 */
        private String userName;
        /** 头像，空为无简历 */
        private String headImg;

        public String getAgentID() {
            return agentID;
        }

        public void setAgentID(String agentID) {
            this.agentID = agentID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        /**
         * Store an empty value as it is; swapping in a default image would lose the no-resume
         * signal.
         */
        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
