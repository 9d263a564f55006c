package com.galnotra.changepriceandprint.result;

/**
 * One stock-count record of the inventory server's list (/inventory/getPurchaseListByNodeCash);
 * field names are the JSON keys.
 */
public class InventoryData {
    private String supplierCompanyName;
    private String albaranId;
    private String remark;

    public String getSupplierCompanyName() {
        return supplierCompanyName;
    }

    public String getAlbaranId() {
        return albaranId;
    }

    public String getRemark() {
        return remark;
    }
}
