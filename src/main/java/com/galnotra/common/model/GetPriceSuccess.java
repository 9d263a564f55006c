/*
 * Carries the result of a product price lookup: a status code, a message and one product record in
 * DataBean. Both classes are Serializable, so the whole result can be stored or passed as a unit.
 * DataBean holds identifiers, names, two BigDecimal prices, a double second price, tax, discount,
 * size and colour strings, and a stock count. Besides plain getters and setters, it has several
 * alias getters that return the same fields under other names, and two getters that convert a
 * value between double and BigDecimal.
 */
package com.galnotra.common.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetPriceSuccess implements Serializable {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public static class DataBean implements Serializable {

        private String productid;
        private String barcode;
        private String usercode;
        private String productname;
        private String productname2;
        /**
         * Purchase and unit prices are BigDecimal, which keeps them exact; they stay null until
         * set.
         */
        private BigDecimal pricepurchase;
        private BigDecimal unitprice;

        /**
         * unitprice2, tax and unitsinstock are primitive doubles, so they read 0.0 when never set,
         * unlike the BigDecimal fields.
         */
        private double unitprice2;
        private double tax;
        private String supplierid;
        private String categoryid;
        /**
         * An int discount defaults to 0 when absent.
         */
        private int discount;
        private String height;
        private String width;
        private String color;
        private double unitsinstock;

        public double getTax() {
            return tax;
        }

        public void setTax(double tax) {
            this.tax = tax;
        }

        public double getUnitsinstock() {
            return unitsinstock;
        }
        /**
         * Returns stock as a BigDecimal. valueOf goes through Double.toString, so 0.1 becomes
         * exactly 0.1 rather than the long binary expansion new BigDecimal(0.1) would give, and
         * 12.0 becomes 12.0 with scale 1.
         */
        public BigDecimal getStockda() {
            return   BigDecimal.valueOf(unitsinstock);
        }

        public void setUnitsinstock(double unitsinstock) {
            this.unitsinstock = unitsinstock;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }
        public String getProductid() {
            return productid;
        }
        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }
        public String getBarcode() {
            return barcode;
        }

        /**
         * Alias that returns the same barcode field as getBarcode.
         */
        public String getCodigobarra() {
            return barcode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }
        public String getUsercode() {
            return usercode;
        }

        /**
         * Alias that returns usercode, not productid.
         */
        public String getArticuloid() {
            return usercode;
        }
        public void setProductname(String productname) {
            this.productname = productname;
        }
        public String getProductname() {
            return productname;
        }

        /**
         * Alias that returns productname; productname2 has no alias.
         */
        public String getNombrees() {
            return productname;
        }
        public void setProductname2(String productname2) {
            this.productname2 = productname2;
        }
        public String getProductname2() {
            return productname2;
        }
        public BigDecimal getPricepurchase() {
            return pricepurchase;
        }
        /**
         * Returns the purchase price as a double. Throws NullPointerException when pricepurchase
         * was never set. Values with more than about 17 significant digits are rounded.
         */
        public double getPreciocoste() {
            return pricepurchase.doubleValue();
        }
        public void setUnitprice(BigDecimal unitprice) {
            this.unitprice = unitprice;
        }

        public BigDecimal getUnitprice() {
            return unitprice;
        }

        /**
         * Alias that returns the same BigDecimal object as getUnitprice, so it can also be null.
         */
        public BigDecimal getPreciodetalle() {
            return unitprice;
        }

        public void setUnitprice2(double unitprice2) {
            this.unitprice2 = unitprice2;
        }
        public double getUnitprice2() {
            return unitprice2;
        }
        public String getSupplierid() {
            return supplierid;
        }
        public String getCategoryid() {
            return categoryid;
        }
        public int getDiscount() {
            return discount;
        }
        public void setHeight(String height) {
            this.height = height;
        }
        public String getHeight() {
            return height;
        }
        public void setWidth(String width) {
            this.width = width;
        }
        public String getWidth() {
            return width;
        }
        public void setColor(String color) {
            this.color = color;
        }
        public String getColor() {
            return color;
        }

        public void setPricepurchase(BigDecimal pricepurchase) {
            this.pricepurchase = pricepurchase;
        }
        public void setSupplierid(String supplierid) {
            this.supplierid = supplierid;
        }
        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }
        public void setDiscount(int discount) {
            this.discount = discount;
        }

        /**
         * Lists every field, for logging. A null string field prints as 'null' inside its quotes,
         * and an unset BigDecimal prints as plain null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "productid='" + productid + '\'' +
                    ", barcode='" + barcode + '\'' +
                    ", usercode='" + usercode + '\'' +
                    ", productname='" + productname + '\'' +
                    ", productname2='" + productname2 + '\'' +
                    ", pricepurchase=" + pricepurchase +
                    ", unitprice=" + unitprice +
                    ", unitprice2=" + unitprice2 +
                    ", tax=" + tax +
                    ", supplierid='" + supplierid + '\'' +
                    ", categoryid='" + categoryid + '\'' +
                    ", discount=" + discount +
                    ", height='" + height + '\'' +
                    ", width='" + width + '\'' +
                    ", color='" + color + '\'' +
                    ", unitsinstock=" + unitsinstock +
                    '}';
        }
    }

}
