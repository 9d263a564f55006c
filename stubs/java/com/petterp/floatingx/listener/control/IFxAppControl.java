// Stand-in for FloatingX 2.x's IFxAppControl (FloatingX is not served by any registry here): only
// the members this app calls.
package com.petterp.floatingx.listener.control;

public interface IFxAppControl {
    void show();

    void cancel();
}
