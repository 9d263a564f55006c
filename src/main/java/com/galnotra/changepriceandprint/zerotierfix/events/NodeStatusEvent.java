package com.galnotra.changepriceandprint.zerotierfix.events;

import com.zerotier.sdk.NodeStatus;

/** The VPN node's status and the ZeroTier client version, posted on EventBus. */
public class NodeStatusEvent {
    private final NodeStatus status;
    private final String clientVersion;

    public NodeStatusEvent(NodeStatus status, String clientVersion) {
        this.status = status;
        this.clientVersion = clientVersion;
    }

    public NodeStatus getStatus() {
        return status;
    }

    public String getClientVersion() {
        return clientVersion;
    }
}
