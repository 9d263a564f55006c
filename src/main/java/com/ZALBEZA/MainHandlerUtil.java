/*
 * Queues runnables onto the main thread through one shared Handler, so init must be called before
 * run.
 */
package com.ZALBEZA;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerUtil {
    private static Handler mDelivery;

    public static void init() {
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static void run(Runnable runnable) {
        if (runnable != null) {
            // Returns at once; the runnable executes later on the main looper.
            mDelivery.post(runnable);
        }
    }
}
