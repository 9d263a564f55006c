package com.galnotra.changepriceandprint.zerotierfix.events;

/** EventBus request: post the VPN node's status (answered with a NodeStatusEvent). */
public class NodeStatusRequestEvent {
}
