/*
 * A print-style layout that can show a single price or a wholesale and retail price pair, and also
 * shows a discount label. The base class supplies the layout id through getLayoutResId and owns
 * tvPrice, tvName, TARGET_LENGTH and setViewText. After the super constructor, initExtraView looks
 * up the extra tag, placeholder, retail and discount views. setProductNameText switches those
 * views between multi-price and single-price visibility. setMultiPriceText then writes the price
 * text that matches the same isMulti flag.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.common.DeviceManager;

public class PrintStyleLayoutFive extends BasePrintStyleLayout {
private Context context;
    private TextView retailPriceTagText;
    private TextView wholesalePriceTagText;
    private View placeholderView;
    private TextView tvRetailPrice;
    private TextView tvDiscount;


    public PrintStyleLayoutFive(Context context, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, arrowState);
        // Stored after super returns, so the field is null for anything the base constructor does.
        this.context=context;
        initExtraView();
    }

    public PrintStyleLayoutFive(Context context, AttributeSet attrs, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, arrowState);
this.context=context;
        initExtraView();

    }

    public PrintStyleLayoutFive(Context context, AttributeSet attrs, int defStyleAttr, BasePrintStyleLayout.ArrowState arrowState) {
        super(context, attrs, defStyleAttr, arrowState);
        this.context=context;
        initExtraView();

    }

    @Override
    protected void bindData(View root) {
    }

    /**
     * Any of these lookups can yield null when the chosen layout lacks the id; every setter in
     * this class checks for that.
     */
    private void initExtraView() {
        retailPriceTagText = findViewById(R.id.retailPriceText);
        wholesalePriceTagText = findViewById(R.id.wholesalePriceText);
        placeholderView = findViewById(R.id.placeholderView);
        tvRetailPrice = findViewById(R.id.tvRetailPrice);
        tvDiscount = findViewById(R.id.tv_discount);
    }

    @Override
    public void setShopNameText(String shopName) {
        super.setShopNameText(shopName);
        if(tvName != null) {
            tvName.setText(shopName);
        }
    }

    /**
     * Example with isMulti true, "2.50", "3.00" and "€": tvPrice shows "2.50 €" and tvRetailPrice
     * shows "3.00 €" struck through. The flag is ORed in, so repeated calls keep the
     * strike-through. The single-price branch leaves tvRetailPrice's text and flags unchanged.
     */
    public void setMultiPriceText(String wholesalePrice, String retailPrice, String unit, boolean isMulti) {
        if(isMulti) {
            if(tvPrice != null) {
                tvPrice.setText(wholesalePrice + " " + unit);
            }
            if(tvRetailPrice != null) {
                tvRetailPrice.setPaintFlags(tvRetailPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvRetailPrice.setText(retailPrice + " " + unit);
            }
        } else {
            if(tvPrice != null) {
                tvPrice.setText(retailPrice + " " + unit);
            }
        }
    }

    public void setProductNameText(TextView nameTextView, String name, boolean isMulti){
        // Sets the inherited TARGET_LENGTH to 24 on every call, before it is passed to
        // setViewText.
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

        // The multi-price path uses the four-argument setViewText overload with false; the
        // single-price path uses the three-argument one.
        setViewText(nameTextView, name, false, TARGET_LENGTH);
        } else {
            if(retailPriceTagText != null) {
                retailPriceTagText.setVisibility(View.GONE);
            }
            if(wholesalePriceTagText != null) {
                // INVISIBLE keeps the wholesale tag's space in the layout, while GONE on the other
                // two views removes theirs.
                wholesalePriceTagText.setVisibility(View.INVISIBLE);
            }
            if(placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            setViewText(nameTextView, name, TARGET_LENGTH);
        }
    }
    /**
     * A positive value such as 15 shows "15% Dto."; zero or a negative value clears the label.
     */
    public void setDiscountText(int discountPercentage) {
        if(tvDiscount != null) {
            if (discountPercentage > 0) {
                tvDiscount.setText(discountPercentage + "% Dto.");
            } else {
                tvDiscount.setText("");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // The S60 layout is chosen only when DeviceManager identifies the device as S60.
        if (DeviceManager.isS60Device(getContext())) {
            return R.layout.layout_print_style_five_s60;
        }
        return R.layout.layout_print_style_five;
    }
}
