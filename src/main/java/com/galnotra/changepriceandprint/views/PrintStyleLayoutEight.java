/*
 * A print-style layout that adds a crossed-out price image, a discount price and a discount label
 * to the views the base class manages. The base class obtains the layout id from getLayoutResId
 * and binds views. This subclass then looks up its three extra views once, after the super
 * constructor returns. Its setters write into those views, or do nothing when a view was not
 * found.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.common.DeviceManager;

public class PrintStyleLayoutEight extends BasePrintStyleLayout {
    private ImageView ivCrossedPrice;
    private TextView tvDiscountPrice;
    private TextView tvDiscount;

    public PrintStyleLayoutEight(Context context, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, arrowState);
        initExtraView();
    }

    public PrintStyleLayoutEight(Context context, AttributeSet attrs, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, arrowState);
        initExtraView();
    }

    public PrintStyleLayoutEight(Context context, AttributeSet attrs, int defStyleAttr, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, defStyleAttr, arrowState);
        initExtraView();
    }

    @Override
    protected int getLayoutResId() {
        // Returns the S60-specific layout when DeviceManager reports that device, and the standard
        // layout otherwise.
        if (DeviceManager.isS60Device(getContext())) {
            return R.layout.layout_print_style_eight_s60;
        }
        return R.layout.layout_print_style_eight;
    }

    @Override
    protected void bindData(View root) {
    }

    /**
     * Runs after the super constructor returns. findViewById returns null for an id that is not in
     * the layout, so each setter below checks its field first.
     */
    private void initExtraView() {
        ivCrossedPrice = findViewById(R.id.iv_crossed_price);
        tvDiscountPrice = findViewById(R.id.tv_discount_price);
        tvDiscount = findViewById(R.id.tv_discount);
    }

    /**
     * Any call made when the layout lacks iv_crossed_price is silently ignored.
     */
    public void setCrossedPriceBitmap(Bitmap bitmap) {
        if (ivCrossedPrice != null) {
            ivCrossedPrice.setImageBitmap(bitmap);
        }
    }

    public void setDiscountPriceText(String priceText) {
        if (tvDiscountPrice != null) {
            tvDiscountPrice.setText(priceText);
        }
    }

    public void setDiscount(String discountText) {
        if (tvDiscount != null) {
            tvDiscount.setText(discountText);
        }
    }
}
