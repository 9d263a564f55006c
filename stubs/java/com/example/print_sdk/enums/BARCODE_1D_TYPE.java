// Stand-in for an enum of the S60 printer SDK (com.example.print_sdk, a vendor jar no registry
// serves): only the constant and member this app uses; Get() is the stand-in's own numbering.
package com.example.print_sdk.enums;

public enum BARCODE_1D_TYPE {
    CODE128;

    public int Get() {
        return ordinal();
    }
}
