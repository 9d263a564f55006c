package com.galnotra.changepriceandprint.active;

/** Reply of the licence server to POST /api/active/active (Gson; field names are the JSON keys). */
public class GetActiveSuccess {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
