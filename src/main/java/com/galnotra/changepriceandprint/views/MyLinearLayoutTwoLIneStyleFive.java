/*
 * A compound label row: each constructor inflates the same two-line layout into this LinearLayout
 * and caches its children. These are the barcode image, code, two name lines, price, discount,
 * retail and wholesale tags, a retail price and a placeholder. Callers reach the children through
 * the getters and fill them in. The retail price gets a strike-through once, at inflation. The
 * setters only replace cached references and never change the view tree.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnotra.changepriceandprint.R;

public class MyLinearLayoutTwoLIneStyleFive extends LinearLayout {

    private ImageView imageView;
    private TextView tvCode;
    private TextView tvDiscount;
    private TextView tvPrice;
    private TextView tvName;
    private TextView tvName1;

    private TextView menudeoTagText;
    private TextView mayoreoTagText;

    private TextView tvMenudeoPrice;

    private View placeholderView;

    /**
     * Context from the constructor, used by InitView; replacing it later does not re-inflate
     * anything.
     */
    private Context mContext;

    /**
     * Swaps only the cached reference; the inflated tv_code view stays in the layout, and
     * getTvCode returns the given view afterwards.
     */
    public void setTvCode(TextView tvCode) {
        this.tvCode = tvCode;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvName1() {
        return tvName1;
    }

    public void setTvName1(TextView tvName1) {
        this.tvName1 = tvName1;
    }

    public void setTvPrice(TextView tvPrice) {
        this.tvPrice = tvPrice;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvMenudeoPrice() {
        return tvMenudeoPrice;
    }

    public void setTvMenudeoPrice(TextView tvMenudeoPrice) {
        this.tvMenudeoPrice = tvMenudeoPrice;
    }

    public TextView getMenudeoTagText() {
        return menudeoTagText;
    }

    public TextView getMayoreoTagText() {
        return mayoreoTagText;
    }

    public void setMayoreoTagText(TextView mayoreoTagText) {
        this.mayoreoTagText = mayoreoTagText;
    }

    public void setMenudeoTagText(TextView menudeoTagText) {
        this.menudeoTagText = menudeoTagText;
    }

    public View getPlaceholderView() {
        return placeholderView;
    }

    public TextView getTvDiscount() {
        return tvDiscount;
    }

    public void setTvDiscount(TextView tvDiscount) {
        this.tvDiscount = tvDiscount;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setPlaceholderView(View placeholderView) {
        this.placeholderView = placeholderView;
    }

    /**
     * All three constructors store the context before InitView, because InitView reads mContext.
     */
    public MyLinearLayoutTwoLIneStyleFive(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.InitView();
    }

    public MyLinearLayoutTwoLIneStyleFive(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.InitView();
    }

    public MyLinearLayoutTwoLIneStyleFive(Context context) {
        super(context);
        mContext = context;
        this.InitView();
    }

    /**
     * Passing this as the root attaches the inflated children directly to this layout.
     * findViewById returns null for any id the layout lacks, so that field stays null.
     */
    public void InitView() {
        mContext.getSharedPreferences("savedata", Context.MODE_PRIVATE);

        // Calling InitView a second time would inflate another copy of the children and repoint
        // every field at the new views.
        View inflate = View.inflate(getContext(), R.layout.activity_remin_two_line_styplefive, this);
        imageView = inflate.findViewById(R.id.iv_bar);
        tvCode = inflate.findViewById(R.id.tv_code);
        mayoreoTagText = inflate.findViewById(R.id.wholesalePriceText);
        menudeoTagText = inflate.findViewById(R.id.retailPriceText);
        tvMenudeoPrice = inflate.findViewById(R.id.tvRetailPrice);
        tvDiscount = inflate.findViewById(R.id.tv_discount);
        tvPrice = inflate.findViewById(R.id.tv_price);
        tvName = inflate.findViewById(R.id.tv_name);
        tvName1 = inflate.findViewById(R.id.tv_name1);
        tvCode = inflate.findViewById(R.id.tv_code);
        placeholderView = inflate.findViewById(R.id.placeholderView);

        // 给零售价加删除线
        tvMenudeoPrice.setPaintFlags(tvMenudeoPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Like the other setters, this changes the reference only; the view shown on screen is
     * unchanged.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTvCode() {
        return tvCode;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
