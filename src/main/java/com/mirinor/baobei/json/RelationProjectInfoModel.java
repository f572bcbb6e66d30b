/*
 * Lists the properties a report may be filed against. Each inner Project carries its ID, name,
 * reward, two protection periods, a flag for whether linked staff must be chosen, and a
 * phone-number rule. Within this file Project names the inner class, which shadows the
 * package-level Project used by ProjectModel, so code elsewhere must write
 * RelationProjectInfoModel.Project. Being an inner class, it also needs an enclosing instance to
 * construct.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 报备时可选的楼盘
 */
public class RelationProjectInfoModel extends RootMsg {
    /** 楼盘列表 */
    private List<Project> projectList = new ArrayList<Project>();

    public List<Project> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<Project> projectList) {
        this.projectList = projectList;
    }

    public class Project {
        /** 楼盘编号 */
        private String projectID;
        /** 楼盘名称 */
        private String projectName;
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

        public String getVisitDealAward() {
            return visitDealAward;
        }

        public void setVisitDealAward(String visitDealAward) {
            this.visitDealAward = visitDealAward;
        }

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

        public String getIsNeedButtManAgent() {
            return isNeedButtManAgent;
        }

        /**
         * The flag is a String, so callers must compare it with the exact text the data uses;
         * nothing here converts it to a boolean.
         */
        public void setIsNeedButtManAgent(String isNeedButtManAgent) {
            this.isNeedButtManAgent = isNeedButtManAgent;
        }

        public String getPhoneLimitType() {
            return phoneLimitType;
        }

        /**
         * Compare with the strings public, secret or both; any other value or null matches none of
         * them.
         */
        public void setPhoneLimitType(String phoneLimitType) {
            this.phoneLimitType = phoneLimitType;
        }
    }
}
