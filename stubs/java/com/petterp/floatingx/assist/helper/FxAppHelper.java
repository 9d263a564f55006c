// Stand-in for FloatingX 2.x's FxAppHelper and its Builder (FloatingX is not served by any
// registry here): only the members this app calls. The settings the FloatingX stand-in uses are
// public final fields; animation, edge adsorption, half hide and scrolling are accepted and ignored.
package com.petterp.floatingx.assist.helper;

import android.content.Context;
import android.view.View;

import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.listener.IFxProxyTagActivityLifecycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FxAppHelper {
    public final Context context;
    public final int layoutId;
    public final FxGravity gravity;
    public final View.OnClickListener clickListener;
    public final IFxProxyTagActivityLifecycle lifecycle;
    public final List<Class<?>> blackList;

    private FxAppHelper(Builder b) {
        context = b.context;
        layoutId = b.layoutId;
        gravity = b.gravity;
        clickListener = b.clickListener;
        lifecycle = b.lifecycle;
        blackList = Collections.unmodifiableList(new ArrayList<>(b.blackList));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private FxGravity gravity = FxGravity.RIGHT_OR_CENTER;
        private View.OnClickListener clickListener;
        private IFxProxyTagActivityLifecycle lifecycle;
        private final List<Class<?>> blackList = new ArrayList<>();

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * This setter and the three after it return without storing their argument. In FloatingX
         * the same builder options turn on animation, edge snapping, half hiding and moving past
         * the screen edge, so a test here never sees those behaviours.
         */
        public Builder setEnableAnimation(boolean enable) {
            return this;
        }

        public Builder setEnableEdgeAdsorption(boolean enable) {
            return this;
        }

        public Builder setEnableHalfHide(boolean enable) {
            return this;
        }

        public Builder setEnableScrollOutsideScreen(boolean enable) {
            return this;
        }

        public Builder addInstallBlackClass(Class<?>... classes) {
            blackList.addAll(Arrays.asList(classes));
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setTagActivityLifecycle(IFxProxyTagActivityLifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public FxAppHelper build() {
            return new FxAppHelper(this);
        }
    }
}
