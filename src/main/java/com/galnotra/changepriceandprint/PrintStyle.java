/*
 * Ten print style constants whose display text is the name with spaces for underscores.
 */
package com.galnotra.changepriceandprint;

public enum PrintStyle {
    STYLE_ONE,
    STYLE_TWO,
    STYLE_THREE,
    STYLE_FOUR,
    STYLE_FIVE,
    STYLE_SIX,
    STYLE_SEVEN,
    STYLE_EIGHT,
    STYLE_NINE,
    STYLE_TEN;

    @Override
    public String toString() {
        // For example, STYLE_TEN displays as "STYLE TEN", while valueOf still needs the
        // underscored name.
        return name().replace("_", " ");
    }
}
