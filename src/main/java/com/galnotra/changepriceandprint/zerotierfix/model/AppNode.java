/*
 * A plain entity that greenDAO fills through the setters and reads through the getters. nodeId is
 * the row key (_id) and nodeIdStr is the NODE_ID_STR column.
 */
package com.galnotra.changepriceandprint.zerotierfix.model;

/** This device's ZeroTier node, stored with greenDAO (table APP_NODE, see AppNodeDao). */
public class AppNode {
    /**
     * This is a Long and not a long, so null can mean the row has no key yet, and an insert then
     * lets SQLite assign one.
     */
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
