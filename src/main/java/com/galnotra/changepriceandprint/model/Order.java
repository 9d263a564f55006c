/*
 * Holds one order row: supplier name, order number, total and status. All four are strings set
 * once in the constructor and have no setters.
 */
package com.galnotra.changepriceandprint.model;

public class Order {
    private String supplierName; // 供应商名称
    private String orderNumber; // 单号
    /**
     * Total is kept as text, so no arithmetic happens here.
     */
    private String totalPrice; // 合计金额
    private String orderStatus; // 状态

    public Order(String supplierName, String orderNumber, String totalPrice, String orderStatus) {
        this.supplierName = supplierName;
        this.orderNumber = orderNumber;
        this.totalPrice = totalPrice;
        this.orderStatus = orderStatus;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
