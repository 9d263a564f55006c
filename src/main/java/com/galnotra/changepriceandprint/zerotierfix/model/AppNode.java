package com.galnotra.changepriceandprint.zerotierfix.model;

/** This device's VPN node, stored in the app's database (greenDAO entity, table APP_NODE). */
public class AppNode {
    private Long nodeId;
    private String nodeIdStr;

    public AppNode() {
    }

    public AppNode(Long nodeId, String nodeIdStr) {
        this.nodeId = nodeId;
        this.nodeIdStr = nodeIdStr;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeIdStr() {
        return nodeIdStr;
    }

    public void setNodeIdStr(String nodeIdStr) {
        this.nodeIdStr = nodeIdStr;
    }
}
