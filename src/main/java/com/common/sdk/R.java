package com.common.sdk;

public final class R {
    private R() {
    }
}
