package com.galnotra.changepriceandprint.result;

import java.util.List;

/** Reply of POST /purchaseDetails/getByUserCode: the order's lines with that code. */
public class GetPurchaseDetailsListSuccess {
    private String code;
    private List<GetPurchaseDetailsSuccess.DataBean> data;

    public String getCode() {
        return code;
    }

    public List<GetPurchaseDetailsSuccess.DataBean> getData() {
        return data;
    }
}
