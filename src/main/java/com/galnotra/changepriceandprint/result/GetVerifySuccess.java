/*
 * Gson fills in the reply code and the order's lines. Each line keeps its product, order and
 * amounts as text. quantity is the only field with a setter, so a caller can overwrite the ordered
 * amount on the bean after parsing.
 */
package com.galnotra.changepriceandprint.result;

import java.util.List;

/** Reply of GET /purchaseDetails/byOrderId: all lines of an order. Field names are the JSON keys. */
public class GetVerifySuccess {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One order line: quantity ordered, entrada received, unitprice the document purchase price. */
    public static class DataBean {
        private String productid;
        private String orderid;
        private String usercode;
        private String barcode;
        private String productname;
        /**
         * quantity and entrada are strings, so comparing them needs a parse first. For example,
         * "5" and "5.0" are equal as numbers but differ as text.
         */
        private String quantity;
        private String entrada;
        private String unitprice;

        public String getProductid() {
            return productid;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getBarcode() {
            return barcode;
        }

        public String getProductname() {
            return productname;
        }

        public String getQuantity() {
            return quantity;
        }

        /**
         * This changes only the bean in memory; nothing in this class sends the new value back.
         */
        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getEntrada() {
            return entrada;
        }

        public String getUnitprice() {
            return unitprice;
        }
    }
}
