/*
 * A custom LinearLayout that inflates one of two label layouts into itself and keeps references to
 * its image and text children so callers can fill them in. The constructor chooses the layout from
 * a boolean stored in the "savedata" preferences. The static helpers convert between dp, sp and
 * pixels using the display density of the given Context. The getters and setters only read or
 * replace the stored references.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.changepriceandprint.R;

/**
 * All child references are filled once, during construction, by InitView; until then they are
 * null.
 */
public class MyLinearLayoutTwoLineStyleTwo extends LinearLayout {
    private ImageView ivArrow;

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public void setTvOld(TextView tvOld) {
        this.tvOld = tvOld;
    }

    public TextView getTvOld() {
        return tvOld;
    }

    private TextView tvOld;

    public void setTvCode(TextView tvCode) {
        this.tvCode = tvCode;
    }

    public void setTvShopName(TextView tvShopName) {
        this.tvShopName = tvShopName;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public void setTvPrice(TextView tvPrice) {
        this.tvPrice = tvPrice;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvShopName() {
        return tvShopName;
    }

    private TextView tvCode;
    private TextView tvShopName;
    private TextView tvPrice;
    private TextView tvName;
    private ImageView imageView;
    private LinearLayout llBottom;

    /**
     * Each constructor calls InitView after the superclass constructor, so the children are
     * attached before any getter is called.
     */
    public MyLinearLayoutTwoLineStyleTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView(context);
    }

    public MyLinearLayoutTwoLineStyleTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView(context);
    }

    public MyLinearLayoutTwoLineStyleTwo(Context context) {
        super(context);
        InitView(context);
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel for non-negative input: at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21. For
     * negative input, truncation toward zero makes the result differ from true rounding.
     */
    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * px转dip
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by density and rounds the same way: at density 1.5, 100 px gives 66.67 + 0.5, so
        // 67 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // Uses scaledDensity rather than density, so the result follows the user's font size
        // setting as well as screen density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Uses the same formula as dip2px and returns identical results.
     */
    public static int dip2px2(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * dp转px
     *
     * @param context
     * @param val
     * @return
     */
    public static int dp2px(Context context, int val) {
        // applyDimension returns a float that the cast truncates without the +0.5 step. At density
        // 1.5, 3 dp gives 4.5, so 4 here, while dip2px gives 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                val, context.getResources().getDisplayMetrics()
        );
    }


    public static int sp2px(Context context, float spValue) {

        // Multiplies by scaledDensity and rounds to the nearest pixel: at scaledDensity 2.0, 12 sp
        // gives 24.5, so 24.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public void InitView(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
        // When the "remin" key has never been stored, the default of true selects the
        // thermal-paper layout.
        boolean flag = sharedPreferences.getBoolean("remin", true);
        if (flag) {
            // Passing this as the root attaches the inflated children to this layout and returns
            // this. The lookups that follow therefore search this layout's own children.
            View view = View.inflate(getContext(), R.layout.layout_style_two_thermal_paper, this);
            imageView = view.findViewById(R.id.iv_bar);
            tvCode = view.findViewById(R.id.tv_code);
            tvShopName = view.findViewById(R.id.tv_shop_name);
            tvPrice = view.findViewById(R.id.tv_price);
            tvOld = view.findViewById(R.id.tv_old);
            tvName = view.findViewById(R.id.tv_name);
            llBottom = view.findViewById(R.id.ll_bottom);
            ivArrow = view.findViewById(R.id.iv_arrow);

        } else {
            // Looks up the same ids as the other branch, so both layout files need these ids for
            // the getters to return non-null views.
            View view = View.inflate(getContext(), R.layout.layout_style_two_paper, this);
            imageView = view.findViewById(R.id.iv_bar);
            llBottom = view.findViewById(R.id.ll_bottom);
            ivArrow = view.findViewById(R.id.iv_arrow);
            tvCode = view.findViewById(R.id.tv_code);
            tvShopName = view.findViewById(R.id.tv_shop_name);
            tvPrice = view.findViewById(R.id.tv_price);
            tvName = view.findViewById(R.id.tv_name);
            tvOld = view.findViewById(R.id.tv_old);
        }

    }

    /**
     * Replaces only the stored reference. The view that was inflated stays in the layout.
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
