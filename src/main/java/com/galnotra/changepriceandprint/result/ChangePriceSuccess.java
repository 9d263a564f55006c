package com.galnotra.changepriceandprint.result;

/** Reply of POST /articulo/add and /articulo/update: "200" on success, else a code and a message. */
public class ChangePriceSuccess {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
