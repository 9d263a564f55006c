package com.galnotra.changepriceandprint.zerotierfix.events;

/** Asks the ZeroTier side for the node's status; answered with a NodeStatusEvent while a node runs. */
public class NodeStatusRequestEvent {
}
