package com.galnotra.changepriceandprint.zerotierfix;

import com.galnotra.changepriceandprint.BuildConfig;
import com.galnotra.changepriceandprint.NetworkStatusChangeEvent;
import com.galnotra.changepriceandprint.zerotierfix.events.IsServiceRunningRequestEvent;
import com.galnotra.changepriceandprint.zerotierfix.events.NodeStatusEvent;
import com.galnotra.changepriceandprint.zerotierfix.events.NodeStatusRequestEvent;
import com.galnotra.changepriceandprint.zerotierfix.model.AppNode;
import com.galnotra.changepriceandprint.zerotierfix.model.AppNodeDao;
import com.zerotier.sdk.Node;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Answers the screens' VPN status requests on EventBus from the ZeroTier node. The VPN host that
 * runs the node hands it in with setNode when it starts, and null when it stops.
 */
public class NodeStatusResponder {
    private final EventBus eventBus;
    private final AppNodeDao appNodeDao;
    private volatile Node node;

    public NodeStatusResponder(EventBus eventBus, AppNodeDao appNodeDao) {
        this.eventBus = eventBus;
        this.appNodeDao = appNodeDao;
    }

    /** The running node, stored as this device's node; null when the VPN stops. */
    public void setNode(Node node) {
        this.node = node;
        if (node != null) {
            long address = node.status().getAddress();
            appNodeDao.insertOrReplace(new AppNode(address, Long.toHexString(address)));
        }
    }

    @Subscribe
    public void onNodeStatusRequest(NodeStatusRequestEvent event) {
        Node running = node;
        if (running != null) {
            eventBus.post(new NodeStatusEvent(running.status(), BuildConfig.VERSION_NAME));
        }
    }

    @Subscribe
    public void onIsServiceRunningRequest(IsServiceRunningRequestEvent event) {
        Node running = node;
        eventBus.post(new NetworkStatusChangeEvent(running != null && running.status().isOnline()));
    }
}
