/*
 * Holds one product as Gson fills it, field by field through reflection. Keys missing from the
 * JSON leave strings null and numbers 0, so a missing price reads the same as a price of 0.
 * Implementing Serializable lets a whole product be put into an Intent or Bundle.
 */
package com.galnotra.module_manufacturer_product_api.model;

import java.io.Serializable;

/**
 * A product of the manufacturer product API: one element of the items array of
 * GET /api/getProduct/{densenId}/{token}/{code}, parsed by Gson (field names are the JSON keys).
 */
public class CloudProduct implements Serializable {
    /**
     * Has no setter, like unitsInStock, marketingNO, lastModify and storageLocation: these keep
     * the values parsed from the reply.
     */
    private String productID;
    private String userCode;
    private String barCode;
    private String productName;
    /**
     * The prices and the tax are doubles. A value absent from the reply reads back as 0.0.
     */
    private double pricePurchase;
    private double unitPrice;
    private double unitPrice2;
    private double tax;
    /**
     * The discount is an int, unlike the prices.
     */
    private int discount;
    /**
     * Both quantity-per-unit values are kept as text, so whatever the reply held is stored
     * unparsed.
     */
    private String quantityPerUnit;
    private String quantityPerUnit2nd;
    /**
     * Only read from the reply, while inventory beside it also has a setter.
     */
    private int unitsInStock;
    private int inventory;
    private String marketingNO;
    /**
     * Kept as the reply's text, with no date parsing.
     */
    private String lastModify;
    private String storageLocation;

    public String getProductID() { return productID; }
    public String getUserCode() { return userCode; }
    public void setUserCode(String userCode) { this.userCode = userCode; }
    public String getBarCode() { return barCode; }
    public void setBarCode(String barCode) { this.barCode = barCode; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public double getPricePurchase() { return pricePurchase; }
    public void setPricePurchase(double pricePurchase) { this.pricePurchase = pricePurchase; }
    public double getUnitPrice() { return unitPrice; }
    public void setUnitPrice(double unitPrice) { this.unitPrice = unitPrice; }
    public double getUnitPrice2() { return unitPrice2; }
    public void setUnitPrice2(double unitPrice2) { this.unitPrice2 = unitPrice2; }
    public double getTax() { return tax; }
    public void setTax(double tax) { this.tax = tax; }
    public int getDiscount() { return discount; }
    public void setDiscount(int discount) { this.discount = discount; }
    public String getQuantityPerUnit() { return quantityPerUnit; }
    public void setQuantityPerUnit(String quantityPerUnit) { this.quantityPerUnit = quantityPerUnit; }
    public String getQuantityPerUnit2nd() { return quantityPerUnit2nd; }
    public void setQuantityPerUnit2nd(String quantityPerUnit2nd) { this.quantityPerUnit2nd = quantityPerUnit2nd; }
    public int getUnitsInStock() { return unitsInStock; }
    public int getInventory() { return inventory; }
    public void setInventory(int inventory) { this.inventory = inventory; }
    public String getMarketingNO() { return marketingNO; }
    public String getLastModify() { return lastModify; }
    public String getStorageLocation() { return storageLocation; }
}
