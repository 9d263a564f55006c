package com.galnotra.changepriceandprint;

import android.content.Context;
import android.util.TypedValue;

/** Unit conversions for label text sizes. */
public class DimensionUtils {
    public static float spToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
