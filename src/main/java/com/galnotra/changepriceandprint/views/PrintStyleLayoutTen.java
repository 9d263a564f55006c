/*
 * A print-style layout that shows a single price or a wholesale and retail pair, with a retail
 * unit label, wholesale tag and placeholder switched on or off to match. The base class provides
 * the layout id hook, tvPrice, tvName, TARGET_LENGTH and setViewText. Extra views are looked up
 * once after construction and null-checked before each use.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.common.DeviceManager;

public class PrintStyleLayoutTen extends BasePrintStyleLayout {
    private TextView tvRetailPrice;
    private TextView retailUnitText;
    private TextView wholesalePriceTagText;
    private View placeholderView;


    public PrintStyleLayoutTen(Context context, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, arrowState);
        initExtraView();
    }

    public PrintStyleLayoutTen(Context context, AttributeSet attrs, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, arrowState);
        initExtraView();
    }

    public PrintStyleLayoutTen(Context context, AttributeSet attrs, int defStyleAttr, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, defStyleAttr, arrowState);
        initExtraView();
    }

    @Override
    protected void bindData(View root) {
    }

    /**
     * Any id missing from the chosen layout leaves its field null, which the setters below
     * tolerate.
     */
    private void initExtraView() {
        retailUnitText = findViewById(R.id.retailUnitText);
        wholesalePriceTagText = findViewById(R.id.wholesalePriceText);
        placeholderView = findViewById(R.id.placeholderView);
        tvRetailPrice = findViewById(R.id.tvRetailPrice);
    }

    @Override
    public void setShopNameText(String shopName) {
        // Also writes the shop name into tvName after the base behaviour.
        super.setShopNameText(shopName);
        if(tvName != null) {
            tvName.setText(shopName);
        }
    }

    /**
     * Example: isMulti true with "5", "7" and "kg" gives tvPrice "5 kg" and tvRetailPrice "7 kg".
     * With isMulti false, only tvPrice changes, to "7 kg".
     */
    public void setMultiPriceText(String wholesalePrice, String retailPrice, String unit, boolean isMulti) {
        if(isMulti) {
            if(tvPrice != null) {
                tvPrice.setText(wholesalePrice + " " + unit);
            }
            if(tvRetailPrice != null) {
                tvRetailPrice.setText(retailPrice + " " + unit);
            }
        } else {
            if(tvPrice != null) {
                tvPrice.setText(retailPrice + " " + unit);
            }
        }
    }

    public void setProductNameText(TextView nameTextView, String name, boolean isMulti) {
        // Resets the inherited TARGET_LENGTH to 24 before it is passed to setViewText.
        TARGET_LENGTH=24;
        if(isMulti) {
            if(retailUnitText != null) {
                retailUnitText.setVisibility(View.VISIBLE);
            }
            if(wholesalePriceTagText != null) {
                wholesalePriceTagText.setVisibility(View.VISIBLE);
            }
            if(placeholderView != null) {
                placeholderView.setVisibility(View.VISIBLE);
            }

            // In multi mode the four-argument overload is called with false; in single mode the
            // three-argument overload is used.
            setViewText(nameTextView, name, false, TARGET_LENGTH);
        } else {
            if(retailUnitText != null) {
                retailUnitText.setVisibility(View.GONE);
            }
            if(wholesalePriceTagText != null) {
                wholesalePriceTagText.setVisibility(View.GONE);
            }
            if(placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            setViewText(nameTextView, name, TARGET_LENGTH);
        }
    }

    @Override
    protected int getLayoutResId() {
        if (DeviceManager.isS60Device(getContext())) {
            return R.layout.layout_print_style_ten_s60;
        }
        return R.layout.layout_print_style_ten;
    }
}
