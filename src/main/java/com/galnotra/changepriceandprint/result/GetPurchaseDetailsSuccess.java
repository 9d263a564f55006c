package com.galnotra.changepriceandprint.result;

/**
 * Reply code of the purchase-line changes (/purchaseDetails/update*, /purchase/updateRemark), and
 * the purchase-order line that /purchaseDetails/getByUserCode lists. Field names are the JSON keys.
 */
public class GetPurchaseDetailsSuccess {
    private String code;

    public String getCode() {
        return code;
    }

    /**
     * One order line joined with its product: quantity ordered, entrada received, unitprice the
     * document purchase price, pricepurchase the product's purchase price, pdunitprice its retail
     * price and unitprice4 its suggested retail price.
     */
    public static class DataBean {
        private String id;
        private String productid;
        private String usercode;
        private String barcode;
        private String productname;
        private String quantity;
        private String entrada;
        private String pricepurchase;
        private String unitprice;
        private String pdunitprice;
        private String unitprice4;

        public String getId() {
            return id;
        }

        public String getProductid() {
            return productid;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getEntrada() {
            return entrada;
        }

        public String getPricepurchase() {
            return pricepurchase;
        }

        public void setPricepurchase(String pricepurchase) {
            this.pricepurchase = pricepurchase;
        }

        public String getUnitprice() {
            return unitprice;
        }

        public String getPdunitprice() {
            return pdunitprice;
        }

        public String getUnitprice4() {
            return unitprice4;
        }
    }
}
