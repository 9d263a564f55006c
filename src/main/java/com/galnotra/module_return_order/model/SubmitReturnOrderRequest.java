package com.galnotra.module_return_order.model;

import java.util.List;

/**
 * Body of /returnGoods/submitReturnGoods and /returnGoods/addReturnedArticulo (Gson: field names
 * are the JSON keys): the supplier and the items returned to it.
 */
public class SubmitReturnOrderRequest {
    private String empresaId;
    private List<ReturnArticulo> articuloList;

    public void setEmpresaId(String empresaId) {
        this.empresaId = empresaId;
    }

    public void setArticuloList(List<ReturnArticulo> articuloList) {
        this.articuloList = articuloList;
    }

    /** One item: type 1 = value is a barcode, 0 = a product code ("0" = an item without code). */
    public static class ReturnArticulo {
        private int type;
        private String value;
        private int amount;
        private double precio;
        private String nombre;

        public ReturnArticulo(int type, String value, int amount, double precio, String nombre) {
            this.type = type;
            this.value = value;
            this.amount = amount;
            this.precio = precio;
            this.nombre = nombre;
        }

        public String getValue() {
            return value;
        }

        public double getPrecio() {
            return precio;
        }

        public String getNombre() {
            return nombre;
        }
    }
}
