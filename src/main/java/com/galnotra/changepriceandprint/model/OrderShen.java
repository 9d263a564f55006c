/*
 * Holds one order line: product name, barcode and three integer counts. All are set in the
 * constructor and have no setters.
 */
package com.galnotra.changepriceandprint.model;

public class OrderShen {
    private String productName; // 商品名称
    private String barcode; // 条码
    /**
     * Stored as passed. It is not worked out here from quantity and receivedQuantity, so for 10
     * ordered and 8 received the caller supplies the difference.
     */
    private int difference; // 差异
    private int quantity; // 数量
    private int receivedQuantity; // 收货数量

    public OrderShen(String productName, String barcode, int difference, int quantity, int receivedQuantity) {
        this.productName = productName;
        this.barcode = barcode;
        this.difference = difference;
        this.quantity = quantity;
        this.receivedQuantity = receivedQuantity;
    }

    public String getProductName() {
        return productName;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getDifference() {
        return difference;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getReceivedQuantity() {
        return receivedQuantity;
    }
}
