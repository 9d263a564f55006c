// Stand-in for Huawei ScanKit's HmsScanAnalyzerOptions (com.huawei.hms:scan, not served by any
// registry here): only the members this app calls. mode holds the scan-type mask given to the
// Creator; viewType, errorCheck and showGuide keep their zero values.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int mode;
    public final int viewType;
    public final boolean errorCheck;
    public final boolean showGuide;

    private HmsScanAnalyzerOptions(int mode) {
        this.mode = mode;
        this.viewType = 0;
        this.errorCheck = false;
        this.showGuide = false;
    }

    public static class Creator {
        private int types;

        public Creator setHmsScanTypes(int types) {
            this.types = types;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(types);
        }
    }
}
