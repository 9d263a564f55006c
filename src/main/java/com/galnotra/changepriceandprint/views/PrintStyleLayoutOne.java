/*
 * A print style with no views or setters of its own. It only supplies the layout id to the base
 * class, which does all inflation and binding.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.common.DeviceManager;

public class PrintStyleLayoutOne extends BasePrintStyleLayout {

    public PrintStyleLayoutOne(Context context, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, arrowState);
    }

    public PrintStyleLayoutOne(Context context, AttributeSet attrs, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, arrowState);
    }

    public PrintStyleLayoutOne(Context context, AttributeSet attrs, int defStyleAttr, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, defStyleAttr, arrowState);
    }

    @Override
    protected void bindData(View root) {
    }

    @Override
    protected int getLayoutResId() {
        // Returns the S60 variant when DeviceManager reports an S60 device, and the standard
        // layout otherwise.
        if (DeviceManager.isS60Device(getContext())) {
            return R.layout.layout_print_style_one_s60;
        }
        return R.layout.layout_print_style_one;
    }
}
