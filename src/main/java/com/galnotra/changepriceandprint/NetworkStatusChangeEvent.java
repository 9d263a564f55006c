/*
 * Event holding a fixed network status flag and a mutable from tag, defaulting to "start".
 */
package com.galnotra.changepriceandprint;

import lombok.Data;

/**
 * 网络状态改变事件
 */
@Data
public class NetworkStatusChangeEvent {
    private final boolean status;
    private String from = "start";
    public NetworkStatusChangeEvent(boolean status) {
        this.status = status;
    }
}
