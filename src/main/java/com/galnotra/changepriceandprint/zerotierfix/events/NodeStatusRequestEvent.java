package com.galnotra.changepriceandprint.zerotierfix.events;

/** Posted on EventBus by a screen that wants the VPN node's status (answered with NodeStatusEvent). */
public class NodeStatusRequestEvent {
}
