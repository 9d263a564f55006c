package android.bld.print.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印信息Object: one item of text to print, as the S60 print service takes it.
 */
public class PrintItemObj implements Parcelable {
    /** Alignment of the item on the paper. */
    public enum ALIGN {
        LEFT, CENTER, RIGHT
    }

    private final String text;

    public PrintItemObj(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
