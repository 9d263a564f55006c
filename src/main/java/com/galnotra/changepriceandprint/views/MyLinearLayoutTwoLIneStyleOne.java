/*
 * A compound label row whose layout is chosen when it is built. Each constructor reads the boolean
 * "remin" from the "savedata" preferences, which defaults to true when the key is absent. It then
 * inflates either the reminder layout or the label-paper layout into this LinearLayout. Both
 * branches cache the same children by the same ids: barcode image, code, two name lines and price.
 * Callers fill these through the getters.
 */
package com.galnotra.changepriceandprint.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnotra.changepriceandprint.R;

public class MyLinearLayoutTwoLIneStyleOne extends LinearLayout {

    private ImageView imageView;
    private TextView tvCode;
    private TextView tvPrice;
    private TextView tvName;
    private TextView tvName1;
    /**
     * Used by InitView to open the preferences, so it is assigned before InitView runs.
     */
    private Context mContext;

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

    public MyLinearLayoutTwoLIneStyleOne(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.InitView();
    }

    public MyLinearLayoutTwoLIneStyleOne(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.InitView();
    }

    public MyLinearLayoutTwoLIneStyleOne(Context context) {
        super(context);
        mContext = context;
        this.InitView();
    }

    /**
     * The choice is made once per instance; changing "remin" later affects only rows created
     * afterwards.
     */
    public void InitView(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("savedata", Context.MODE_PRIVATE);

        boolean isRemind = sharedPreferences.getBoolean("remin", true);
        if(isRemind){
            // Both layouts must define iv_bar, tv_code, tv_price, tv_name and tv_name1, or the
            // missing field is left null.
            View inflate = View.inflate(getContext(), R.layout.activity_remin_two_line_stypleone, this);
            imageView = inflate.findViewById(R.id.iv_bar);
            tvCode = inflate.findViewById(R.id.tv_code);
            tvPrice = inflate.findViewById(R.id.tv_price);
            tvName = inflate.findViewById(R.id.tv_name);
            tvName1 = inflate.findViewById(R.id.tv_name1);
            tvCode = inflate.findViewById(R.id.tv_code);
        }else{
            View inflate = View.inflate(getContext(), R.layout.activity_lable_paper_two_line_stypleone, this);
            imageView = inflate.findViewById(R.id.iv_bar);
            tvCode = inflate.findViewById(R.id.tv_code);
            tvPrice = inflate.findViewById(R.id.tv_price);
            tvName = inflate.findViewById(R.id.tv_name);
            tvName1 = inflate.findViewById(R.id.tv_name1);
            tvCode = inflate.findViewById(R.id.tv_code);
        }

    }
    /**
     * Replaces the cached reference only; the inflated view stays where it is.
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
