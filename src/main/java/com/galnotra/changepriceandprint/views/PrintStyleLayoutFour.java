/*
 * A print-style layout that shows either one price or a wholesale and retail pair. Tag and
 * placeholder views are shown or hidden to match. The base class provides the layout id hook,
 * tvPrice, tvName, TARGET_LENGTH and setViewText. The extra views are looked up once after
 * construction and null-checked before each use.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.common.DeviceManager;

public class PrintStyleLayoutFour extends BasePrintStyleLayout {
    private TextView retailPriceTagText;
    private TextView wholesalePriceTagText;
    private View placeholderView;
    private TextView tvRetailPrice;

    public PrintStyleLayoutFour(Context context, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, arrowState);
        initExtraView();
    }

    public PrintStyleLayoutFour(Context context, AttributeSet attrs, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, arrowState);
        initExtraView();
    }

    public PrintStyleLayoutFour(Context context, AttributeSet attrs, int defStyleAttr, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, defStyleAttr, arrowState);
        initExtraView();
    }

    @Override
    protected void bindData(View root) {
    }

    /**
     * Called after the super constructor returns. Ids missing from the chosen layout leave the
     * field null.
     */
    private void initExtraView() {
        retailPriceTagText = findViewById(R.id.retailPriceText);
        wholesalePriceTagText = findViewById(R.id.wholesalePriceText);
        placeholderView = findViewById(R.id.placeholderView);
        tvRetailPrice = findViewById(R.id.tvRetailPrice);
    }

    @Override
    public void setShopNameText(String shopName) {
        // Writes the shop name into tvName as well as doing the base behaviour.
        super.setShopNameText(shopName);
        if(tvName != null) {
            tvName.setText(shopName);
        }
    }

    /**
     * Method for setting both wholesale and retail prices
     * @param wholesalePrice Wholesale price (used when isMulti=true)
     * @param retailPrice Retail price (shown in both modes)
     * @param currency Currency string
     * @param isMulti Flag indicating if multi-price display is needed
     */
    public void setMultiPriceText(String wholesalePrice, String retailPrice, String currency, boolean isMulti) {
        // Example: isMulti true with "8", "10" and "EUR" gives tvPrice "8 EUR" and tvRetailPrice
        // "10 EUR". With isMulti false, tvPrice gets "10 EUR" and tvRetailPrice keeps whatever
        // text it had.
        if(isMulti) {
            if(tvPrice != null) {
                tvPrice.setText(wholesalePrice + " " + currency);
            }
            if(tvRetailPrice != null) {
                tvRetailPrice.setText(retailPrice + " " + currency);
            }
        } else {
            if(tvPrice != null) {
                tvPrice.setText(retailPrice + " " + currency);
            }
        }
    }

    public void setProductNameText(TextView nameTextView, String name, boolean isMulti) {
        // Fixes the inherited TARGET_LENGTH at 24 each time, before it is handed to setViewText.
        TARGET_LENGTH=24;
        if(isMulti) {
            if(retailPriceTagText != null) {
                retailPriceTagText.setVisibility(View.VISIBLE);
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
            if(retailPriceTagText != null) {
                retailPriceTagText.setVisibility(View.GONE);
            }
            if(wholesalePriceTagText != null) {
                // All three helper views become GONE, so none of them keeps space in single-price
                // mode.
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
            return R.layout.layout_print_style_four_s60;
        }
        return R.layout.layout_print_style_four;
    }
}
