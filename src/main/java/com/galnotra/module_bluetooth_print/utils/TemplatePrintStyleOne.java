/*
 * A vertical LinearLayout that inflates a price-label layout and fills it for one product: barcode
 * image and text, a name split over one or two lines, a price sized to fit, and either a discount
 * badge with struck-out old price or a tax note plus shop name. bindData runs these steps in a
 * fixed order, and setDiscount comes last because it can overwrite the price text that setPrice
 * sized. Sizes are set in raw pixels against the caller's bitmapWidth, so the layout depends on
 * that width rather than on screen density.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.module_bluetooth_print.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TemplatePrintStyleOne extends LinearLayout {
    private ImageView ivBarcode;
    private TextView tvCode;
    private TextView tvPrice;
    private TextView tvName;
    private TextView tvName1;
    private TextView tvShopName;

    private TextView tvOld;


    public TemplatePrintStyleOne(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        mLayoutInflater.inflate(R.layout.layout_print_style_one_px, this, true);
        ivBarcode = findViewById(R.id.iv_barcode);
        tvCode = findViewById(R.id.tv_code);
        tvPrice = findViewById(R.id.tv_price);
        tvName = findViewById(R.id.tv_name);
        tvName1 = findViewById(R.id.tv_name1);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvOld = findViewById(R.id.tv_old);
    }

    /**
     * 绑定数据
     *
     * @param bitmap      条形码的bitmap
     * @param barcode     条形码的字符串
     * @param productName 产品名称
     * @param price       PVP商品价格
     */
    public void bindData(Bitmap bitmap, String barcode, String productName, double price, double needPayPrice, String unit, boolean currencyBefore, String shopName, int bitmapWidth) {
        ivBarcode.setImageBitmap(bitmap);
        tvCode.setText(barcode);
        //产品名称，分行显示
        setProductName(productName, bitmapWidth);
        //价格
        setPrice(price, unit, currencyBefore, bitmapWidth);
        //优惠信息
        setDiscount(needPayPrice, price, unit, currencyBefore, shopName);
    }

    /**
     * 产品名称，分行显示
     */
    private void setProductName(String productName, int bitmapWidth) {
        TextPaint mPaint = tvName.getPaint();
        // Measured with the name view's current paint, before its text size is changed below.
        float productNameWidth = mPaint.measureText(productName);
        LinearLayout.LayoutParams preLayoutParams = (LinearLayout.LayoutParams) tvPrice.getLayoutParams();
        // 16 px are kept as margin, e.g. a bitmapWidth of 384 leaves 368 px for the first line.
        bitmapWidth = bitmapWidth - 16;
        if (productNameWidth > bitmapWidth) {
            // breakText gives how many leading chars fit in that width; the remainder goes to the
            // second line whole, with no further wrapping.
            int index = mPaint.breakText(productName, true, bitmapWidth, null);
            String line0 = productName.substring(0, index);
            String line1 = productName.substring(index);
            tvName.setText(line0);
            tvName1.setText(line1);
            tvName1.setVisibility(View.VISIBLE);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
            tvName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
            // The negative top margin pulls the price up to make room for the second name line.
            preLayoutParams.topMargin = -10;
        } else {
            tvName.setText(productName);
            tvName1.setVisibility(View.GONE);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
            tvName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
            preLayoutParams.topMargin = 0;
        }
    }

    /**
     * 设置价格
     */
    private void setPrice(double price, String unit, boolean currencyBefore, int bitmapWidth) {
        String priceStr = "";
        if (currencyBefore) {
            // With currencyBefore the unit leads with a space, e.g. unit € and 3.5 give "€ 3.50";
            // otherwise it trails with no space, "3.50€" (in a locale using a point).
            priceStr = unit + " " + format(price);
        } else {
            priceStr = format(price) + unit;
        }
        tvPrice.setText(priceStr);
        float priceWidth = tvPrice.getPaint().measureText(priceStr);
        // Width is measured at the size the view had before this call, e.g. with bitmapWidth 400 a
        // price wider than 360 px drops to 80 px, else 100 px.
        if (priceWidth > bitmapWidth * 0.9f) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 80);
        } else {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
        }
    }

    /**
     * 设置优惠信息
     */
    private void setDiscount(double needPayPrice, double currentPrice, String unit, boolean currencyBefore, String shopName) {
        // needPayPrice is treated as a discount percentage; zero or negative means no discount.
        if (needPayPrice > 0) {
            // 右上角显示折扣
            tvShopName.setVisibility(VISIBLE);
            // 如果有折扣，显示折扣价格，原价划线
            tvOld.setVisibility(VISIBLE);
            tvShopName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            tvOld.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);


            // 折扣百分比取整
            int discount = (int) needPayPrice;
            // The fraction is cut off, e.g. 15.7 shows "15% Dto.".
            tvShopName.setText(discount + "% Dto.");

            //计算折扣后的价格
            BigDecimal bigDecimal = BigDecimal.valueOf(currentPrice);
            BigDecimal discountBig = new BigDecimal(100 - discount);
            // Price times (100 - discount) / 100, rounded half up to two decimals, e.g. 10.00 at
            // 15% gives 8.50 and 9.99 at 15% gives 8.49 (from 8.4915).
            BigDecimal discountPrice = bigDecimal.multiply(discountBig).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);

            //格式化折扣价格
            String priceStr = "";
            if (currencyBefore) {
                priceStr = unit + " " + format(discountPrice.doubleValue());
            } else {
                priceStr = format(discountPrice.doubleValue()) + unit;
            }
            tvPrice.setText(priceStr);

            // 添加删除线
            TextPaint preTextPaint = tvOld.getPaint();
            preTextPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // 设置原价
            tvOld.setText(format(currentPrice) + unit);
        } else {
            // 不打折，显示 PVP Iva Inc
            tvOld.setText("PVP Iva Inc");
            tvShopName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
            tvOld.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
            // 右上角显示店铺名称
            tvShopName.setText(shopName);
            // The badge view shows the shop name and is hidden when it is null or empty.
            tvShopName.setVisibility(TextUtils.isEmpty(shopName) ? GONE : VISIBLE);
        }
    }

    /**
     * 格式化保留两位小数
     */
    private String format(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Always two decimals with at least one integer digit, e.g. 0.5 gives 0.50 with the
        // default locale's separator; DecimalFormat rounds half-even by default.
        return decimalFormat.format(money);
    }
}
