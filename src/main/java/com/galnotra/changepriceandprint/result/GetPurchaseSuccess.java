/*
 * Gson fills in the reply code and the list of orders. Each DataBean carries an order's ids,
 * supplier, status and subtotal as text, and bloqueado is its only numeric field.
 */
package com.galnotra.changepriceandprint.result;

import java.util.List;

/** Reply of GET /purchase/all: the purchase orders. Field names are the JSON keys. */
public class GetPurchaseSuccess {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One purchase order; bloqueado 1 = approved. */
    public static class DataBean {
        private String albaranId;
        /**
         * This is an int, so when the key is missing it stays 0, which is not the approved value
         * 1.
         */
        private int bloqueado;
        private String orderId;
        private String status;
        /**
         * Holds the JSON value's text as it arrives, not parsed, so any arithmetic on it needs a
         * parse first.
         */
        private String subTotal;
        private String supplierCompanyName;
        private String supplierId;

        /**
         * This constructor lets code build an order by hand, with the same seven values Gson would
         * otherwise fill in.
         */
        public DataBean(String albaranId, int bloqueado, String orderId, String status, String subTotal,
                        String supplierCompanyName, String supplierId) {
            this.albaranId = albaranId;
            this.bloqueado = bloqueado;
            this.orderId = orderId;
            this.status = status;
            this.subTotal = subTotal;
            this.supplierCompanyName = supplierCompanyName;
            this.supplierId = supplierId;
        }

        public String getAlbaranId() {
            return albaranId;
        }

        public int getBloqueado() {
            return bloqueado;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public String getSupplierCompanyName() {
            return supplierCompanyName;
        }

        public String getSupplierId() {
            return supplierId;
        }
    }
}
