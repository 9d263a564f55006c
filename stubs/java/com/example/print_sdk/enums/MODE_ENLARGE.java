// Stand-in for an enum of the S60 printer SDK (com.example.print_sdk, a vendor jar no registry
// serves): only the constants this app uses.
package com.example.print_sdk.enums;

public enum MODE_ENLARGE {
    NORMAL,
    HEIGHT_WIDTH_DOUBLE
}
