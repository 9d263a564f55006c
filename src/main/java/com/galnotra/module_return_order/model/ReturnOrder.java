/*
 * Holds one return order as parsed by Gson from a list response. SerializedName maps the server's
 * English keys (orderId, subTotal, supplierCompanyName, orderDate, supplierId) onto the
 * Spanish-named fields, while bloqueado keeps the same key. The total and status getters supply
 * defaults when the key was absent or null, so callers never get null from those two.
 */
package com.galnotra.module_return_order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 代表一个退货订单的实体类。
 * 匹配从 /returnGoods/listReturnGoods 接口返回的 data 列表中的单个元素。
 */
public class ReturnOrder {
    @SerializedName("orderId")
    private String documentoNo; // 退货单号

    /**
     * BigDecimal keeps the total exact, with no binary rounding of cents.
     */
    @SerializedName("subTotal")
    private BigDecimal total; // 退货单总额

    @SerializedName("supplierCompanyName")
    private String proNombreES; // 供应商名称

    @SerializedName("orderDate")
    private String fechaEntrada; // 退货日期

    @SerializedName("bloqueado")
    private String bloqueado; // 状态标识

    @SerializedName("supplierId")
    private String proveedorID; // 供应商ID

    // Getters and Setters
    public String getDocumentoNo() {
        return documentoNo;
    }

    public void setDocumentoNo(String documentoNo) {
        this.documentoNo = documentoNo;
    }

    public BigDecimal getTotal() {
        // A missing subTotal reads as zero, so sums and formatting never meet null. A new
        // BigDecimal is returned on each call.
        if (total == null) {
            return new BigDecimal(0);
        }
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getProNombreES() {
        return proNombreES;
    }

    public void setProNombreES(String proNombreES) {
        this.proNombreES = proNombreES;
    }

    public String getFechaEntrada() {
        return fechaEntrada;
    }

    public void setFechaEntrada(String fechaEntrada) {
        this.fechaEntrada = fechaEntrada;
    }

    public String getBloqueado() {
        // A missing status is reported as "0", so string comparisons against status values never
        // meet null.
        if (bloqueado == null) {
            return "0";
        } else {
            return bloqueado;
        }
    }

    public void setBloqueado(String bloqueado) {
        this.bloqueado = bloqueado;
    }

    public String getProveedorID() {
        return proveedorID;
    }

    public void setProveedorID(String proveedorID) {
        this.proveedorID = proveedorID;
    }
}
