// Stand-in for FloatingX 2.x's FloatingX entry point (io.github.petterpx:floatingx, not served by
// any registry here): only the member this app calls. install(helper) registers activity lifecycle
// callbacks on the helper's application; after show(), the helper's layout is inflated into the
// content view of the last resumed activity that is not black-listed (moving with each such
// resume), with the helper's click listener; cancel() removes it. Activities resumed before
// install are not known to it.
package com.petterp.floatingx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.petterp.floatingx.listener.IFxProxyTagActivityLifecycle;
import com.petterp.floatingx.listener.control.IFxAppControl;

public class FloatingX {
    private static AppControl control;

    /** The same control for the same helper; a new helper replaces (cancels) the previous one. */
    public static synchronized IFxAppControl install(FxAppHelper helper) {
        if (control == null || control.helper != helper) {
            if (control != null) {
                control.uninstall();
            }
            control = new AppControl(helper);
        }
        return control;
    }

    private static final class AppControl implements IFxAppControl, Application.ActivityLifecycleCallbacks {
        final FxAppHelper helper;
        private final Application app;
        private Activity current;
        private Activity host;
        private View view;
        private boolean shown;

        AppControl(FxAppHelper helper) {
            this.helper = helper;
            this.app = (Application) helper.context.getApplicationContext();
            app.registerActivityLifecycleCallbacks(this);
        }

        void uninstall() {
            cancel();
            app.unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void show() {
            shown = true;
            if (current != null) {
                attach(current);
            }
        }

        @Override
        public void cancel() {
            shown = false;
            detach();
        }

        private void attach(Activity activity) {
            if (host == activity && view != null) {
                return;
            }
            detach();
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            view = LayoutInflater.from(activity).inflate(helper.layoutId, content, false);
            view.setOnClickListener(helper.clickListener);
            // The view is placed once at the helper's gravity and nothing here handles touch
            // movement. FloatingX's floating view can be dragged by the user, so any position
            // change it would make never happens in this stub.
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, helper.gravity.gravity));
            host = activity;
        }

        private void detach() {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
            host = null;
        }

        /** The app's lifecycle proxy, or null for a black-listed activity. */
        private IFxProxyTagActivityLifecycle tagged(Activity activity) {
            return helper.blackList.contains(activity.getClass()) ? null : helper.lifecycle;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            IFxProxyTagActivityLifecycle l = tagged(activity);
            if (l != null) {
                l.onCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            IFxProxyTagActivityLifecycle l = tagged(activity);
            if (l != null) {
                l.onStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (helper.blackList.contains(activity.getClass())) {
                return;
            }
            current = activity;
            if (shown) {
                attach(activity);
            }
            if (helper.lifecycle != null) {
                helper.lifecycle.onResumes(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            IFxProxyTagActivityLifecycle l = tagged(activity);
            if (l != null) {
                l.onPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            IFxProxyTagActivityLifecycle l = tagged(activity);
            if (l != null) {
                l.onStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            IFxProxyTagActivityLifecycle l = tagged(activity);
            if (l != null) {
                l.onSaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (host == activity) {
                detach();
            }
            if (current == activity) {
                current = null;
            }
            IFxProxyTagActivityLifecycle l = tagged(activity);
            if (l != null) {
                l.onDestroyed(activity);
            }
        }
    }
}
