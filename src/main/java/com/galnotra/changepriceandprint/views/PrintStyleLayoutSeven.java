/*
 * A print-style layout that adds a reference-id text view to the base layout. The base class
 * obtains the layout id from getLayoutResId and handles the shared views. The extra view is looked
 * up after the super constructor returns and is filled by setTvId.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.common.DeviceManager;

public class PrintStyleLayoutSeven extends BasePrintStyleLayout {
    private TextView tvId;

    public PrintStyleLayoutSeven(Context context, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, arrowState);
        initExtraView();
    }

    public PrintStyleLayoutSeven(Context context, AttributeSet attrs, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, arrowState);
        initExtraView();
    }

    public PrintStyleLayoutSeven(Context context, AttributeSet attrs, int defStyleAttr, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, defStyleAttr, arrowState);
        initExtraView();
    }

    @Override
    protected int getLayoutResId() {
        // The S60 variant of the layout is used only on a device DeviceManager recognises as S60.
        if (DeviceManager.isS60Device(getContext())) {
            return R.layout.layout_print_style_seven_s60;
        }
        return R.layout.layout_print_style_seven;
    }

    @Override
    protected void bindData(View root) {
    }

    /**
     * Runs after the super constructor returns; the lookup yields null if tv_id is absent.
     */
    private void initExtraView() {
        tvId = findViewById(R.id.tv_id);
    }

    /**
     * Prefixes the id, so "123" shows as "REF: 123". There is no null check here, so the chosen
     * layout must contain tv_id.
     */
    public void setTvId(String id) {
        tvId.setText("REF: " + id);
    }
}
