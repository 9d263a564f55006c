package com.galnotra.changepriceandprint.zerotierfix.events;

/** EventBus request: tell whether the VPN service runs. */
public class IsServiceRunningRequestEvent {
}
