/*
 * Holds an agentcount string and a list of AgentItem entries, plus the fields inherited from
 * RootMsg.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

public class AgentListModel extends RootMsg {
    private String agentcount;
    /**
     * Starts as an empty list, so getAgentlist returns null only after setAgentlist(null).
     */
    private List<AgentItem> agentlist = new ArrayList<AgentItem>();

    public String getAgentcount() {
        return agentcount;
    }

    public void setAgentcount(String agentcount) {
        this.agentcount = agentcount;
    }

    public List<AgentItem> getAgentlist() {
        return agentlist;
    }

    public void setAgentlist(List<AgentItem> agentlist) {
        this.agentlist = agentlist;
    }
}
