// Stand-in for FloatingX 2.x's FxGravity (io.github.petterpx:floatingx, not served by any registry
// here): only the constant this app uses, with the android.view.Gravity the stand-in places it by.
package com.petterp.floatingx.assist;

import android.view.Gravity;

public enum FxGravity {
    RIGHT_OR_CENTER(Gravity.END | Gravity.CENTER_VERTICAL);

    public final int gravity;

    FxGravity(int gravity) {
        this.gravity = gravity;
    }
}
