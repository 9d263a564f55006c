/*
 * Lists the two handheld models whose scanner and printer handling differs.
 */
package com.galnotra.common.base;

public enum DeviceType {
    S60, K60
}
