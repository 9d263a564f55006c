package com.galnotra.changepriceandprint.zerotierfix.events;

/** Posted on EventBus by a screen that wants to know whether the VPN service runs. */
public class IsServiceRunningRequestEvent {
}
