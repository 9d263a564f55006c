package com.galnotra.changepriceandprint.zerotierfix.model;

/** A stored VPN node (compile-level; the VPN issue gives it its greenDAO form). */
public class AppNode {
    private String nodeIdStr;

    public String getNodeIdStr() { return nodeIdStr; }
}
