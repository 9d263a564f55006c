package com.galnotra.module_return_order.model;

import java.math.BigDecimal;

/**
 * An item of a return order as /returnGoods/listReturnedArticulos lists it (Gson: field names are
 * the JSON keys), also used as a line of the printed return ticket.
 */
public class ReturnedArticulo {
    private String articuloID;
    private String codigoBarra;
    private String nombreES;
    private BigDecimal cantidad;
    private double precio;
    private double precioCoste;
    private String comentario;

    public String getArticuloID() {
        return articuloID;
    }

    public void setArticuloID(String articuloID) {
        this.articuloID = articuloID;
    }

    public String getCodigoBarra() {
        return codigoBarra;
    }

    public String getNombreES() {
        return nombreES;
    }

    public void setNombreES(String nombreES) {
        this.nombreES = nombreES;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public void setPrecioCoste(double precioCoste) {
        this.precioCoste = precioCoste;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }
}
