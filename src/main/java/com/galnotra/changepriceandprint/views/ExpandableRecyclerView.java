/*
 * A RecyclerView that, unless its parent fixes the height exactly, sets its own height to 100dp
 * per adapter item and then measures with that exact height. For example, 5 items at a density of
 * 2 give 5 × 200 = 1000 px, and zero items give a height of 0. In AT_MOST mode the parent's limit
 * is not applied.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandableRecyclerView extends RecyclerView {
    Context context;

    public ExpandableRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        // Calculate the height for the RecyclerView
        int maxHeight;
        if (mode == MeasureSpec.EXACTLY) {
            maxHeight = heightSize;
        } else {
            // Calculate the height based on the number of items and the item height
            int itemHeight = dpToPx(100);
            // getAdapter() is called on every measure, so the item count is read each time.
            int itemCount = getAdapter().getItemCount();
            maxHeight = itemCount * itemHeight;
        }

        // Measure with the computed exact height
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
    }

    /**
     * applyDimension returns a float that the cast truncates; at density 2.625, 100dp is 262.5 and
     * becomes 262.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }
}
