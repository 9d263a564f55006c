// Stand-in for Huawei ScanKit's HmsScan result (com.huawei.hms:scan, not served by any registry
// here): only the member this app reads, as a Parcelable a test can fill and put into the result
// Intent under "SCAN_RESULT" (new HmsScan(), then set originalValue).
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    /** The scanned text. */
    public String originalValue;

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            HmsScan scan = new HmsScan();
            scan.originalValue = in.readString();
            return scan;
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
