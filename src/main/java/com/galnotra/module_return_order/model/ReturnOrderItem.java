/*
 * Holds one row as an immutable value. Every field is final and set only in the constructor, so
 * changing a line means building a new instance.
 */
package com.galnotra.module_return_order.model;

/**
 * A row of the local return_orders table of ReturnOrderDBHelper.
 */
public class ReturnOrderItem {
    private final String id;
    /**
     * type, value, amount, precio and nombre have the same types and order as the arguments of
     * SubmitReturnOrderRequest.ReturnArticulo, so a row maps directly onto one submitted item.
     */
    private final int type;
    private final String value;
    private final int amount;
    private final String nombre;
    private final double precio;
    private final int originalStock;
    /**
     * Stored for each row alongside originalStock. The constructor copies both as given.
     */
    private final boolean manualInput;

    public ReturnOrderItem(String id, int type, String value, int amount, String nombre, double precio,
            int originalStock, boolean manualInput) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.amount = amount;
        this.nombre = nombre;
        this.precio = precio;
        this.originalStock = originalStock;
        this.manualInput = manualInput;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getAmount() {
        return amount;
    }

    public String getNombre() {
        return nombre;
    }

    public double getPrecio() {
        return precio;
    }

    public int getOriginalStock() {
        return originalStock;
    }

    public boolean isManualInput() {
        return manualInput;
    }
}
