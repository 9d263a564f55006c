// Stand-in for ZeroTier One's NodeStatus (the JNI binding in ZeroTierOne's sources, in no
// registry): only the members this app calls, plus a constructor for whoever reports a status.
package com.zerotier.sdk;

public class NodeStatus {
    private final long address;
    private final boolean online;

    public NodeStatus(long address, boolean online) {
        this.address = address;
        this.online = online;
    }

    /** The 40-bit node address (the app shows it in hex). */
    public long getAddress() {
        return address;
    }

    public boolean isOnline() {
        return online;
    }
}
