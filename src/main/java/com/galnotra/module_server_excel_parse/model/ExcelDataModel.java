/*
 * Keeps an editable copy of an order-file row, with every number held as text. The row constructor
 * takes everything the response has. pricePurchase has no counterpart there, so it stays null
 * until setPricePurchase is called. The copy constructor duplicates all eight fields, which lets
 * an edited copy be made without changing the original row in the list.
 */
package com.galnotra.module_server_excel_parse.model;

/**
 * One row of the import list, and of the JSON array sent to /scan/insertExcelData.
 * unitPrice is the supplier's price; pricePurchase holds the selling price.
 */
public class ExcelDataModel {
    private String barcode;
    private String productName;
    private String productName2;
    private String unitPrice;
    private String pricePurchase;
    private String quantity;
    private String subTotal;
    private String tax;

    /**
     * No value is parsed or checked: "1,50" stays "1,50". A null in the response stays null here.
     */
    public ExcelDataModel(ExcelDataResponse row) {
        barcode = row.barcode;
        productName = row.productName;
        productName2 = row.productName2;
        unitPrice = row.unitPrice;
        quantity = row.quantity;
        subTotal = row.subTotal;
        tax = row.tax;
    }

    /**
     * Copying the references is enough: String is immutable, so the copy and the original share
     * nothing that can change.
     */
    public ExcelDataModel(ExcelDataModel other) {
        barcode = other.barcode;
        productName = other.productName;
        productName2 = other.productName2;
        unitPrice = other.unitPrice;
        pricePurchase = other.pricePurchase;
        quantity = other.quantity;
        subTotal = other.subTotal;
        tax = other.tax;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductName2(String productName2) {
        this.productName2 = productName2;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getPricePurchase() {
        return pricePurchase;
    }

    /**
     * Until this is called, rows built from a response carry a null pricePurchase.
     */
    public void setPricePurchase(String pricePurchase) {
        this.pricePurchase = pricePurchase;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }
}
