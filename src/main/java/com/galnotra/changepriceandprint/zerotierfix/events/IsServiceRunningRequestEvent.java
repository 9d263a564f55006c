package com.galnotra.changepriceandprint.zerotierfix.events;

/** Asks whether the VPN runs; answered with a NetworkStatusChangeEvent. */
public class IsServiceRunningRequestEvent {
}
