/*
 * Gson fills in the reply code and a single order. The order bean has the same fields as
 * GetPurchaseSuccess.DataBean but is a separate type, so an order from this reply must be copied
 * field by field before it can stand in for one from the list reply.
 */
package com.galnotra.changepriceandprint.result;

/** Reply of GET /purchase/{id}: one purchase order. Field names are the JSON keys. */
public class GetSinglePurchaseSuccess {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String albaranId;
        /**
         * When the key is missing this stays 0, not 1.
         */
        private int bloqueado;
        private String orderId;
        private String status;
        private String subTotal;
        private String supplierCompanyName;
        private String supplierId;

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
