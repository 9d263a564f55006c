// Stand-in for ZeroTier One's Node (the JNI binding in ZeroTierOne's sources, in no registry): only
// the member this app calls, plus a constructor for the VPN host that runs the node (not rebuilt here).
package com.zerotier.sdk;

public class Node {
    private final NodeStatus status;

    public Node(NodeStatus status) {
        this.status = status;
    }

    public NodeStatus status() {
        return status;
    }
}
