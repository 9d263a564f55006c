/*
 * Turns one product record into a printable price-label bitmap, with one public method per label
 * style. Each style method reads the "savedata" SharedPreferences (shop name, unit placement,
 * currency unit, decimal separator) and strips newlines from the barcode and product name. It then
 * draws a Code 128 barcode with generateBarcode, fills a style-specific layout view and returns
 * that view rendered as a Bitmap. Prices come from the formatPrice overloads. The two public ones
 * add unit placement and dot-to-comma switching on top of two private ones: one applies a
 * percentage discount, the other only formats to two decimals. The preferences file is the only
 * state the methods share.
 */
package com.galnotra.changepriceandprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.changepriceandprint.result.GetPriceSuccess;
import com.galnotra.changepriceandprint.utils.BitmapUtils;
import com.galnotra.changepriceandprint.utils.TextBitmapUtil;
import com.galnotra.changepriceandprint.views.PrintStyleLayoutEight;
import com.galnotra.changepriceandprint.views.PrintStyleLayoutFive;
import com.galnotra.changepriceandprint.views.PrintStyleLayoutFour;
import com.galnotra.changepriceandprint.views.PrintStyleLayoutOne;
import com.galnotra.changepriceandprint.views.PrintStyleLayoutSeven;
import com.galnotra.changepriceandprint.views.PrintStyleLayoutTen;
import com.galnotra.changepriceandprint.views.PrintStyleLayoutThree;
import com.galnotra.changepriceandprint.views.PrintStyleLayoutTwo;
import com.galnotra.common.DeviceManager;
import com.galnotra.common.utils.BitmapDeleteNoUseSpaceUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * <pre>
 *     @desc    Scan Data打印
 * </pre>
 */

public class ScanDataPrinterUtils {

    //标签打印默认宽度和高度
    public static int basePrintWidth = 700;
    public static int basePrintHeight = 450;

    /**
     * Builds the style-one label: the discounted price with its unit, prefixed by "PVP: ", plus
     * the name, barcode and shop name. width and height only size the barcode image, not the
     * label.
     */
    public static Bitmap generateStyleOneBitmap(Context context, GetPriceSuccess.DataBean dataBean,int width, int height, BasePrintStyleLayout.ArrowState state) {
        // The defaults mean that with nothing saved the unit goes before the price, the decimal
        // point becomes a comma and the unit is empty, so a price prints as " 12,50" with a
        // leading space.
        SharedPreferences sharedPreferences=context.getSharedPreferences("savedata",Context.MODE_PRIVATE);
        String shopName=sharedPreferences.getString("shopName","");
        boolean firstPrintUnit=sharedPreferences.getBoolean("firstPrintUnit",true);
        String unit=sharedPreferences.getString("unit","");
        boolean switchPoint=sharedPreferences.getBoolean("switchPoint",true);
        String barcode = dataBean.getBarcode();
        String productName = dataBean.getProductname();
        String price = formatPrice(dataBean.getUnitprice(),dataBean.getDiscount(),firstPrintUnit,switchPoint,unit);
        // Only "\n" is removed; a "\r" survives unless trim() drops it from an end. For example,
        // "123\r\n" becomes "123\r" and then "123".
        if (barcode.contains("\n") || barcode.contains("\r")){
            barcode = barcode.replace("\n", "").trim();
        }
        // Newlines are deleted without a replacement space, so "Milk\nWhole" becomes "MilkWhole".
        if (productName.contains("\n")){
            productName = productName.replace("\n", "");
        }

        PrintStyleLayoutOne layout = new PrintStyleLayoutOne(context, state);
        // The barcode is encoded from the cleaned string, so the bars match the code text set just
        // after.
        Bitmap barcodeBitmap = generateBarcode(barcode, width, height);
        layout.setBarImage(barcodeBitmap);
        layout.setCodeText(barcode);

        layout.setPriceText("PVP: " + price);
        layout.setViewText(layout.tvName, layout.tvName1, productName,false,24);

        if(TextUtils.isEmpty(shopName)){
            layout.hideShopName();
        }
        else {
            layout.setShopNameText(shopName);
        }

        return layout.viewToBitmap();
    }

    public static Bitmap generateStyleTwoBitmap(Context context, GetPriceSuccess.DataBean dataBean, int width, int height, BasePrintStyleLayout.ArrowState state) {

        SharedPreferences sharedPreferences=context.getSharedPreferences("savedata",Context.MODE_PRIVATE);
        String shopName=sharedPreferences.getString("shopName","");
        boolean firstPrintUnit=sharedPreferences.getBoolean("firstPrintUnit",true);
        String unit=sharedPreferences.getString("unit","");
        boolean switchPoint=sharedPreferences.getBoolean("switchPoint",true);
        String barcode = dataBean.getBarcode();
        String productName = dataBean.getProductname();
        String price = formatPrice(dataBean.getUnitprice(),dataBean.getDiscount(),firstPrintUnit,switchPoint,unit);
        if (barcode.contains("\n") || barcode.contains("\r")){
            barcode = barcode.replace("\n", "").trim();
        }
        if (productName.contains("\n")){
            productName = productName.replace("\n", "");
        }
        PrintStyleLayoutTwo layout = new PrintStyleLayoutTwo(context, state);
        Bitmap barcodeBitmap = generateBarcode(barcode, width, height);
        layout.setBarImage(barcodeBitmap);
        layout.setCodeText(barcode);
        int textSize;
        // The size depends on price length. With unit "€", "€ 12,50" has length 7, so it gets 60
        // with an arrow and 70 without; "€ 9,50" has length 6 and gets 70 or 80.
        if (state != BasePrintStyleLayout.ArrowState.NO_ARROW) {//有箭头
            textSize = price.length() < 7 ? 70 : 60;
        } else {
            textSize = price.length() < 7 ? 80 : 70;
        }

        // The price is split into spans, 80 dip for the number part and 40 dip for the unit part
        // (see formatPriceWithSmallUnit). The size computed above is passed separately to
        // setTextSize.
        layout.setPriceText(formatPriceWithSmallUnit(price,80,firstPrintUnit));
        layout.setTextSize(layout.tvPrice, textSize);
        layout.setViewText(layout.tvName, layout.tvName1, productName);
        if(TextUtils.isEmpty(shopName)){
            layout.hideShopName();
        }
        else {
            layout.setShopNameText(shopName);
        }

        layout.setOldText("PVP Iva Inc");

        return layout.viewToBitmap();
    }

    /**
     * Style three shows the discounted price. When a discount exists, the shop-name slot shows
     * "N%Dto" and the old-price slot shows the undiscounted price struck through; otherwise those
     * slots hold the shop name and a fixed label.
     */
    public static Bitmap generateStyleThreeBitmap(Context context, GetPriceSuccess.DataBean dataBean, int width, int height, BasePrintStyleLayout.ArrowState state) {
        SharedPreferences sharedPreferences=context.getSharedPreferences("savedata",Context.MODE_PRIVATE);
        String shopName=sharedPreferences.getString("shopName","");
        boolean firstPrintUnit=sharedPreferences.getBoolean("firstPrintUnit",true);
        String unit=sharedPreferences.getString("unit","");
        boolean switchPoint=sharedPreferences.getBoolean("switchPoint",true);
        String barcode = dataBean.getBarcode();
        String productName = dataBean.getProductname();
        BigDecimal unitPrice = dataBean.getUnitprice();
        int discount = dataBean.getDiscount();
        String price = formatPrice(unitPrice,discount,firstPrintUnit,switchPoint,unit);
        if (barcode.contains("\n") || barcode.contains("\r")){
            barcode = barcode.replace("\n", "").trim();
        }
        if (productName.contains("\n")){
            productName = productName.replace("\n", "");
        }

        PrintStyleLayoutThree layout = new PrintStyleLayoutThree(context, state);
        Bitmap barcodeBitmap = generateBarcode(barcode, width, height);
        layout.setBarImage(barcodeBitmap);
        layout.setCodeText(barcode);

        layout.setPriceText(price);
        // Off S60 devices, a label with an arrow gets a 100 price text size; S60 and arrowless
        // labels keep the layout's own size.
        if (!DeviceManager.isS60Device(context) && state != BasePrintStyleLayout.ArrowState.NO_ARROW) {
            layout.setTextSize(layout.tvPrice, 100f);
        }
        if (DeviceManager.isS60Device(context)) {
            layout.setViewText(layout.tvName, layout.tvName1, productName,false,24);
        } else {
            layout.setViewText(layout.tvName, productName);
        }

        String shopNameText;
        String oldPriceText;
        if (discount > 0) {
            shopNameText = discount + "%Dto";
            layout.tvOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // A discount of 0 makes formatPrice skip the discount, so this is the full unit price
            // with the same unit and separator rules.
            oldPriceText = formatPrice(unitPrice,0,firstPrintUnit,switchPoint,unit);
        } else {
            if(TextUtils.isEmpty(shopName)){
                layout.hideShopName();
                // Even when the shop-name view is hidden, an empty string is still passed to
                // setShopNameText below.
                shopNameText = "";
            }
            else {
                shopNameText = shopName;
            }
            oldPriceText = "PVP Iva Inc";
        }
        layout.setShopNameText(shopNameText);
        layout.setOldText(oldPriceText);

        return layout.viewToBitmap();
    }

    /**
     * Style four shows two prices: the undiscounted unit price and unitprice2. Any discount is
     * ignored here, and the unit is handed to the layout separately instead of being joined into
     * the price strings.
     */
    public static Bitmap generateStyleFourBitmap(Context context, GetPriceSuccess.DataBean dataBean, int width, int height,
                                                 BasePrintStyleLayout.ArrowState state) {
        SharedPreferences sharedPreferences=context.getSharedPreferences("savedata",Context.MODE_PRIVATE);
        String shopName=sharedPreferences.getString("shopName","");
        boolean firstPrintUnit=sharedPreferences.getBoolean("firstPrintUnit",true);
        String unit=sharedPreferences.getString("unit","");
        boolean switchPoint=sharedPreferences.getBoolean("switchPoint",true);
        String barcode = dataBean.getBarcode();
        String productName = dataBean.getProductname();
        BigDecimal unitPrice = dataBean.getUnitprice();
        double price2 = dataBean.getUnitprice2();
        String price = formatPrice(unitPrice,0,switchPoint);
        // new BigDecimal(double) keeps the double's exact binary value. The zero-discount path
        // formats it with DecimalFormat's default HALF_EVEN rounding, so a double 2.675 (stored as
        // 2.67499…) prints as "2.67".
        String price2String = formatPrice(new BigDecimal(price2),0,switchPoint);
        if (barcode.contains("\n") || barcode.contains("\r")){
            barcode = barcode.replace("\n", "").trim();
        }
        if (productName.contains("\n")){
            productName = productName.replace("\n", "");
        }

        PrintStyleLayoutFour layout = new PrintStyleLayoutFour(context, state);
        Bitmap barcodeBitmap = generateBarcode(barcode, width, height);
        layout.setBarImage(barcodeBitmap);
        layout.setCodeText(barcode);
        // The second price counts as present only when it does not format to zero. Both "0.00" and
        // "0,00" are checked because either switchPoint or a comma-using default locale in
        // DecimalFormat can produce the comma form.
        layout.setMultiPriceText(price2String,price,unit,(!price2String.equals("0.00") && !price2String.equals("0,00")));
        layout.setShopNameText(shopName);
        layout.setProductNameText(layout.tvName1,productName,!price2String.equals("0.00") && !price2String.equals("0,00"));
        layout.setCodeText(barcode);
        // On S60 devices the layout's own render size is used; on other devices the bitmap is
        // rendered at a fixed 850 by 540.
        if (DeviceManager.isS60Device(context)) {
            return layout.viewToBitmap();
        } else {
            return layout.viewToBitmap(850, 540);
        }
    }

    /**
     * Style ten runs the same steps as style four with the Ten layout. It does not read
     * firstPrintUnit, since unit placement is left to the layout.
     */
    public static Bitmap generateStyleTenBitmap(Context context, GetPriceSuccess.DataBean dataBean, int width, int height,
                                                 BasePrintStyleLayout.ArrowState state) {
        SharedPreferences sharedPreferences=context.getSharedPreferences("savedata",Context.MODE_PRIVATE);
        String shopName=sharedPreferences.getString("shopName","");
        String unit=sharedPreferences.getString("unit","");
        boolean switchPoint=sharedPreferences.getBoolean("switchPoint",true);
        String barcode = dataBean.getBarcode();
        String productName = dataBean.getProductname();
        BigDecimal unitPrice = dataBean.getUnitprice();
        double price2 = dataBean.getUnitprice2();
        String price = formatPrice(unitPrice,0,switchPoint);
        String price2String = formatPrice(new BigDecimal(price2),0,switchPoint);
        if (barcode.contains("\n") || barcode.contains("\r")){
            barcode = barcode.replace("\n", "").trim();
        }
        if (productName.contains("\n")){
            productName = productName.replace("\n", "");
        }

        PrintStyleLayoutTen layout = new PrintStyleLayoutTen(context, state);
        Bitmap barcodeBitmap = generateBarcode(barcode, width, height);
        layout.setBarImage(barcodeBitmap);
        layout.setCodeText(barcode);
        layout.setMultiPriceText(price2String,price,unit,(!price2String.equals("0.00") && !price2String.equals("0,00")));
        layout.setShopNameText(shopName);
        layout.setProductNameText(layout.tvName1,productName,!price2String.equals("0.00") && !price2String.equals("0,00"));
        layout.setCodeText(barcode);
        if (DeviceManager.isS60Device(context)) {
            return layout.viewToBitmap();
        } else {
            return layout.viewToBitmap(850, 540);
        }
    }

    /**
     * Style five shows the regular price and, when a discount exists, the discounted price, and
     * passes the discount to the layout. Off S60 devices it renders at 900 by 660.
     */
    public static Bitmap generateStyleFiveBitmap(Context context, GetPriceSuccess.DataBean dataBean, int width, int height,
                                                 BasePrintStyleLayout.ArrowState state) {
        SharedPreferences sharedPreferences=context.getSharedPreferences("savedata",Context.MODE_PRIVATE);
        String shopName=sharedPreferences.getString("shopName","");
        boolean firstPrintUnit=sharedPreferences.getBoolean("firstPrintUnit",true);
        String unit=sharedPreferences.getString("unit","");
        boolean switchPoint=sharedPreferences.getBoolean("switchPoint",true);
        String barcode = dataBean.getBarcode();
        String productName = dataBean.getProductname();
        BigDecimal unitPrice = dataBean.getUnitprice();
        int discount = dataBean.getDiscount();

        if (barcode.contains("\n") || barcode.contains("\r")){
            barcode = barcode.replace("\n", "").trim();
        }
        if (productName.contains("\n")){
            productName = productName.replace("\n", "");
        }

        PrintStyleLayoutFive layout = new PrintStyleLayoutFive(context, state);
        Bitmap barcodeBitmap = generateBarcode(barcode, width, height);
        layout.setBarImage(barcodeBitmap);
        layout.setCodeText(barcode);
        layout.setDiscountText(discount);

        String discountPrice = "";
        if(discount > 0){
            // With no discount the string stays empty, which makes the second-price flag below
            // false.
            discountPrice = formatPrice(unitPrice,discount,switchPoint);
        }

        String price = formatPrice(unitPrice,0,switchPoint);
        layout.setMultiPriceText(discountPrice,price,unit,(discount > 0 && !discountPrice.isEmpty()));
        layout.setShopNameText(shopName);
        // The font is loaded from the assets again on every call; nothing caches it.
        Typeface typefaceBoldModerm = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_mono_bold.ttf");
        layout.tvName1.setTypeface(typefaceBoldModerm);
        layout.setProductNameText(layout.tvName1,productName,(discount > 0 && !discountPrice.isEmpty()));
        layout.setCodeText(barcode);
        if (DeviceManager.isS60Device(context)) {
            return layout.viewToBitmap();
        } else {
            return layout.viewToBitmap(900, 660);
        }
    }

    /**
     * Style seven matches style one but also shows the product's user code.
     */
    public static Bitmap generateStyleSevenBitmap(Context context, GetPriceSuccess.DataBean dataBean, int width, int height, BasePrintStyleLayout.ArrowState state) {

        SharedPreferences sharedPreferences=context.getSharedPreferences("savedata",Context.MODE_PRIVATE);
        String shopName=sharedPreferences.getString("shopName","");
        boolean firstPrintUnit=sharedPreferences.getBoolean("firstPrintUnit",true);
        String unit=sharedPreferences.getString("unit","");
        boolean switchPoint=sharedPreferences.getBoolean("switchPoint",true);
        String barcode = dataBean.getBarcode();
        String id = dataBean.getUsercode();
        String productName = dataBean.getProductname();
        String price = formatPrice(dataBean.getUnitprice(),dataBean.getDiscount(),firstPrintUnit,switchPoint,unit);
        if (barcode.contains("\n") || barcode.contains("\r")){
            barcode = barcode.replace("\n", "").trim();
        }
        if (productName.contains("\n")){
            productName = productName.replace("\n", "");
        }

        PrintStyleLayoutSeven layout = new PrintStyleLayoutSeven(context, state);
        Bitmap barcodeBitmap = generateBarcode(barcode, width, height);
        layout.setBarImage(barcodeBitmap);
        layout.setCodeText(barcode);
        layout.setTvId(id);
        layout.setPriceText("PVP: " + price);
        layout.setViewText(layout.tvName, layout.tvName1, productName,false,24);

        if(TextUtils.isEmpty(shopName)){
            layout.hideShopName();
        }
        else {
            layout.setShopNameText(shopName);
        }

        return layout.viewToBitmap();
    }

    /**
     * Style eight shows the original price as a bitmap with a red strike line, the "-N%" badge and
     * the discounted price. With a discount of 0 the badge reads "-0%" and both prices are equal.
     */
    public static Bitmap generateStyleEightBitmap(Context context, GetPriceSuccess.DataBean dataBean, int width, int height, BasePrintStyleLayout.ArrowState state) {
        SharedPreferences sharedPreferences=context.getSharedPreferences("savedata",Context.MODE_PRIVATE);
        String shopName=sharedPreferences.getString("shopName","");
        boolean firstPrintUnit=sharedPreferences.getBoolean("firstPrintUnit",true);
        String unit=sharedPreferences.getString("unit","");
        boolean switchPoint=sharedPreferences.getBoolean("switchPoint",true);
        String barcode = dataBean.getBarcode();
        String id = dataBean.getUsercode();
        String productName = dataBean.getProductname();
        BigDecimal unitPrice = dataBean.getUnitprice();
        int discount = dataBean.getDiscount();
        String crossedPrice = formatPrice(unitPrice,0,firstPrintUnit,switchPoint,unit);
        String discountPrice = formatPrice(unitPrice,discount,firstPrintUnit,switchPoint,unit);
        if (barcode.contains("\n") || barcode.contains("\r")){
            barcode = barcode.replace("\n", "").trim();
        }
        if (productName.contains("\n")){
            productName = productName.replace("\n", "");
        }

        PrintStyleLayoutEight layout = new PrintStyleLayoutEight(context, state);
        Bitmap barcodeBitmap = generateBarcode(barcode, width, height);
        layout.setBarImage(barcodeBitmap);
        layout.setCodeText(barcode);
        // The text size sets the crossed-price bitmap's glyphs, 45 on S60 devices and 100
        // elsewhere; 6f is the strike line's width.
        float textSize = DeviceManager.isS60Device(context) ? 45f : 100f;
        Bitmap crossedPriceBitMap = TextBitmapUtil.createCrossedTextBitmap(context,crossedPrice, textSize,
                Color.BLACK, Color.RED, 6f);
        layout.setCrossedPriceBitmap(crossedPriceBitMap);

        layout.setDiscount("-" + dataBean.getDiscount() + "%");
        layout.setDiscountPriceText(discountPrice);
        // A null second view is passed, so the name goes only into tvName.
        layout.setViewText(layout.tvName, null, productName,false,24);

        if(TextUtils.isEmpty(shopName)){
            layout.hideShopName();
        }
        else {
            layout.setShopNameText(shopName);
        }

        return layout.viewToBitmap();
    }

    /**
     * Example: 12.5, discount 20, unit "€", both flags true. The discount path gives "10.00", the
     * unit is prepended to make "€ 10.00", and the separator switch gives "€ 10,00". A discount of
     * zero or below uses the plain two-decimal format.
     */
    public static String formatPrice(BigDecimal unitPrice,int discount,boolean firstPrintUnit, boolean switchPoint, String unit) {
        String price = "";
        if (discount > 0) {
            price = formatPrice(unitPrice, discount);
        } else {
            price = formatPrice(unitPrice);
        }
        //控制货币单位在价格前还是后
        if (firstPrintUnit){
            price=unit + " " + price;
        }
        else{
            price=price + " " + unit;
        }
        //控制小数点是逗号还是点
        if (switchPoint){
            // This runs after the unit is attached, so every dot is replaced, including any dot
            // inside the unit text.
            price=price.replace(".", ",");
        }
        return price;
    }
    /**
     * Same as the five-argument version without adding a unit, for layouts that place the unit
     * themselves.
     */
    public static String formatPrice(BigDecimal unitPrice,int discount, boolean switchPoint) {
        String price = "";
        if (discount > 0) {
            price = formatPrice(unitPrice, discount);
        } else {
            price = formatPrice(unitPrice);
        }

        //控制小数点是逗号还是点
        if (switchPoint){
            price=price.replace(".", ",");
        }
        return price;
    }

    /**
     * Computes price × (100 − discount) / 100, rounded half-up to 2 decimals. For 9.99 at 15%:
     * 9.99 × 85 = 849.15, and dividing by 100 gives 8.4915, which rounds to 8.49. A discount above
     * 100 yields a negative price. toString always uses a dot here, whatever the locale.
     */
    private static String formatPrice(BigDecimal unitPrice, int discount) {
        // 将折扣转换为 BigDecimal
        BigDecimal discountRate = new BigDecimal(100).subtract(new BigDecimal(discount));
        // 计算折扣后的价格
        BigDecimal discountedPrice = unitPrice.multiply(discountRate)
                .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        return discountedPrice.toString();
    }

    /**
     * Always one or more integer digits and exactly two decimals, with no grouping, so 1234.5
     * becomes "1234.50". The separator comes from the default locale's symbols.
     */
    private static String formatPrice(BigDecimal unitPrice) {
        return new DecimalFormat("0.00").format(unitPrice);
    }

    /**
     * Sizes are in dip. The split assumes a one-character unit plus a space. With the unit first,
     * "€ 12,50" gets "€ " at half size and "12,50" at full size; with the unit last, the final two
     * characters are shrunk. A string shorter than two characters makes setSpan throw.
     */
    public static SpannableString formatPriceWithSmallUnit(String price,int smallsize,boolean firstPrintUnit) {
        SpannableString spannablePrice = new SpannableString(price);
        if (firstPrintUnit) {//货币在前
            spannablePrice.setSpan(new AbsoluteSizeSpan(smallsize, true), 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablePrice.setSpan(new AbsoluteSizeSpan(smallsize/2, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannablePrice.setSpan(new AbsoluteSizeSpan(smallsize, true), 0, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablePrice.setSpan(new AbsoluteSizeSpan(smallsize/2, true), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannablePrice;
    }

    public static Bitmap generateBarcode(String dataStr, int width, int height) {
        // getBytes() uses the platform charset, which is UTF-8 on Android, so decoding as UTF-8
        // gives back the same text.
        Bitmap bitmap = BitmapUtils.encode2dAsBitmap(new String(dataStr.getBytes(), StandardCharsets.UTF_8),
                BarcodeFormat.CODE_128, width, height);

        // Blank margins around the bars are cropped, so the size actually returned can be smaller
        // than width by height.
        bitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap);
        // The bitmap is tagged with the 160 dpi baseline density, so any density scaling when it
        // is drawn starts from that base.
        bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return bitmap;
    }

    /**
     * Pads text with spaces to width characters; any odd space goes to the right. For "ab" at
     * width 7: padding 5 gives left 2 and right 3. Text at or over width is returned unchanged.
     */
    public static String centerText(String text, int width) {
        if (text.length() >= width) {
            return text; // 无需居中
        }

        int padding = width - text.length();
        int leftPadding = padding / 2;
        int rightPadding = padding - leftPadding;

        // 生成两侧的空格
        String leftPaddingStr = new String(new char[leftPadding]).replace('\0', ' ');
        String rightPaddingStr = new String(new char[rightPadding]).replace('\0', ' ');

        return leftPaddingStr + text + rightPaddingStr;
    }
}
