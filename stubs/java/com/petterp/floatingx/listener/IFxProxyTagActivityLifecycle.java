// Stand-in for FloatingX 2.x's IFxProxyTagActivityLifecycle (FloatingX is not served by any
// registry here): only the members this app implements. The FloatingX stand-in calls them for
// every activity that is not black-listed, while the floating view is installed.
package com.petterp.floatingx.listener;

import android.app.Activity;
import android.os.Bundle;

public interface IFxProxyTagActivityLifecycle {
    void onCreated(Activity activity, Bundle savedInstanceState);

    void onStarted(Activity activity);

    void onResumes(Activity activity);

    void onPaused(Activity activity);

    void onStopped(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onDestroyed(Activity activity);
}
