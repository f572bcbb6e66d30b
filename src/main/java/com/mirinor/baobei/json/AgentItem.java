/*
 * Holds one agent's name, phone number and extension as separate strings, each null until its
 * setter runs; ErShouFang$ZuShouDetailModel keeps a list of these in agentlist.
 */
package com.mirinor.baobei.json;

/**
 * 经纪人
 */
public class AgentItem {
    private String agentname;
    private String agentphone;
    /** 分机号 */
    private String agentphoneext;

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getAgentphone() {
        return agentphone;
    }

    public void setAgentphone(String agentphone) {
        this.agentphone = agentphone;
    }

    public String getAgentphoneext() {
        return agentphoneext;
    }

    public void setAgentphoneext(String agentphoneext) {
        this.agentphoneext = agentphoneext;
    }
}
