/*
 * A print style with no extra views. It hands the base class a single layout id, and the base
 * class does all binding.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;

public class PrintStyleLayoutTwo extends BasePrintStyleLayout {
    public PrintStyleLayoutTwo(Context context, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, arrowState);
    }

    public PrintStyleLayoutTwo(Context context, AttributeSet attrs, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, arrowState);
    }

    public PrintStyleLayoutTwo(Context context, AttributeSet attrs, int defStyleAttr, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, defStyleAttr, arrowState);
    }

    @Override
    protected int getLayoutResId() {
        // Returns the same layout on every device; unlike the other styles, there is no S60
        // variant.
        return R.layout.layout_print_style_two;
    }

    @Override
    protected void bindData(View root) {
    }
}
