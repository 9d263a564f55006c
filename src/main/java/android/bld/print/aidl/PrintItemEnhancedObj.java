/*
 * Declares a print item that extends PrintItemObj and implements the Parcelable contract, with
 * constructor overloads that take a text and, optionally, font size, bold, alignment, underline,
 * reverse, scale and line settings, plus scale accessors. Every constructor first passes a null
 * String to the PrintItemObj constructor and then throws RuntimeException, and every method throws
 * the same way. So any call at run time fails, and code can only compile against these signatures.
 * CREATOR holds null.
 */
package android.bld.print.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印信息Object
 */
public class PrintItemEnhancedObj extends PrintItemObj {
    /**
     * Used to make this class parcelable.
     */
    public static final Parcelable.Creator<PrintItemEnhancedObj> CREATOR = null;

    /**
     * Takes a Parcel, so it pairs with writeToParcel; the cast on null makes the super call pick
     * the PrintItemObj constructor with a String parameter.
     */
    public PrintItemEnhancedObj(Parcel parcel) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    /**
     * The widest overload: lineFeed and lineGap follow the scale pair, and this_font_size_y comes
     * last. The overloads below drop trailing parameters down to text alone.
     */
    public PrintItemEnhancedObj(String text,
                                int fontSize,
                                boolean isBold,
                                ALIGN aligning,
                                boolean isUnderLine, // 是否有底線
                                boolean isReverse, // 是否反相
                                int scaleX, // 放大尺寸 x
                                int scaleY, // 放大尺寸 y
                                int lineFeed, // 行高
                                int lineGap, //行距
                                int this_font_size_y
                                ) {
        // Java requires the superclass constructor call before any other statement, so the throw
        // can only come after it.
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    public PrintItemEnhancedObj(String text,
                                int fontSize,
                                boolean isBold,
                                ALIGN aligning,
                                boolean isUnderLine, // 是否有底線
                                boolean isReverse, // 是否反相
                                int scaleX, // 放大尺寸 x
                                int scaleY, // 放大尺寸 y
                                int lineFeed // 行高
                                ) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    public PrintItemEnhancedObj(String text,
                                int fontSize,
                                boolean isBold,
                                ALIGN aligning,
                                boolean isUnderLine, // 是否有底線
                                boolean isReverse, // 是否反相
                                int scaleX, // 放大尺寸 x
                                int scaleY // 放大尺寸 y
                                ) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes one scaleSize in place of the separate scaleX and scaleY of the overloads above.
     */
    public PrintItemEnhancedObj(String text,
                                int fontSize,
                                boolean isBold,
                                ALIGN aligning,
                                boolean isUnderLine, // 是否有底線
                                boolean isReverse, // 是否反相
                                int scaleSize // 放大尺寸
                                ) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    public PrintItemEnhancedObj(String text,
                                int fontSize,
                                boolean isBold,
                                ALIGN aligning,
                                boolean isUnderLine, // 是否有底線
                                boolean isReverse // 是否反相
                                ) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    /**
     *
     * @param text 打印Item内容
     * @param fontSize 打印Item的大小
     * @param isBold 粗体
     * @param aligning 打印Item的对齐方式
     * @param isUnderLine 底线
     */
    public PrintItemEnhancedObj(String text, int fontSize, boolean isBold, ALIGN aligning, boolean isUnderLine) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    /**
     * Same as the overload above but without isUnderLine; each later overload drops one more
     * trailing argument.
     */
    public PrintItemEnhancedObj(String text, int fontSize, boolean isBold, ALIGN aligning) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    public PrintItemEnhancedObj(String text, int fontSize, boolean isBold) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    public PrintItemEnhancedObj(String text, int fontSize) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    public PrintItemEnhancedObj(String text) {
        super((String) null);
        throw new RuntimeException("Stub!");
    }

    /**
     * Part of the Parcelable contract together with writeToParcel; like every member, it throws
     * instead of returning.
     */
    @Override
    public int describeContents() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Would write the item's fields to dest, but it throws before anything is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The scale getters and setters throw, so no scale value can be read or stored through them.
     */
    public int getScaleX() {
        throw new RuntimeException("Stub!");
    }

    public void setScaleX(int scaleX) {
        throw new RuntimeException("Stub!");
    }

    public int getScaleY() {
        throw new RuntimeException("Stub!");
    }

    public void setScaleY(int scaleY) {
        throw new RuntimeException("Stub!");
    }
}
