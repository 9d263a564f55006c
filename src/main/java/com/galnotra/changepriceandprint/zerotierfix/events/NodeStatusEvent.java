package com.galnotra.changepriceandprint.zerotierfix.events;

import com.zerotier.sdk.NodeStatus;

/** EventBus event: the VPN node's status and the client version. */
public class NodeStatusEvent {
    private final NodeStatus status;
    private final String clientVersion;

    public NodeStatusEvent(NodeStatus status, String clientVersion) {
        this.status = status;
        this.clientVersion = clientVersion;
    }

    public NodeStatus getStatus() { return status; }
    public String getClientVersion() { return clientVersion; }
}
