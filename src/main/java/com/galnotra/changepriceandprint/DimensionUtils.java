package com.galnotra.changepriceandprint;

import android.content.Context;
import android.util.TypedValue;

/** Unit conversion for text sizes. */
public class DimensionUtils {

    /** sp in pixels at the context's display metrics. */
    public static float spToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
