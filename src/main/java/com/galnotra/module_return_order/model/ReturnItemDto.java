/*
 * Carries one returned product as a JSON payload. Gson writes each field under the key named in
 * its SerializedName annotation, so renaming a Java field leaves the wire key unchanged. All
 * values are set once through the constructor, and the class has no accessors. Quantity and unit
 * price are doubles, so fractional quantities can be carried.
 */
package com.galnotra.module_return_order.model;

import com.google.gson.annotations.SerializedName;

/**
 * Data Transfer Object for return items.
 */
public class ReturnItemDto {
    @SerializedName("productId")
    private int productId;

    @SerializedName("quantity")
    private double quantity;

    @SerializedName("unitPrice")
    private double unitPrice;

    @SerializedName("orderId")
    private int orderId;

    @SerializedName("remark")
    private String remark;

    @SerializedName("supplierId")
    private int supplierId;

    @SerializedName("employeeId")
    private int employeeId;

    public ReturnItemDto(int productId, double quantity, double unitPrice, int orderId, String remark, int supplierId, int employeeId) {
        this.productId = productId;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.orderId = orderId;
        this.remark = remark;
        this.supplierId = supplierId;
        this.employeeId = employeeId;
    }
}
