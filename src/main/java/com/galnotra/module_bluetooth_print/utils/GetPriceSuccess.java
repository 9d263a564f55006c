/*
 * Holds a response made of a code, a message and a nested DataBean of item fields, all through
 * plain getters and setters with no logic. Both the outer class and DataBean implement
 * Serializable, which Java serialization needs for the nested object too. Nothing here checks,
 * converts or links values: each setter stores its argument as given, and each getter returns the
 * stored value.
 */
package com.galnotra.module_bluetooth_print.utils;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetPriceSuccess implements Serializable {

    /**
     * Kept as a String, so callers compare it as text; nothing here converts it to a number.
     */
    private String code;
    /**
     * Null until setData is called, and getData then returns null, so callers must check it before
     * reading fields.
     */
    private DataBean data;
    /**
     * Stored as given; it may be null when the response carries no message.
     */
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

    /**
     * Static, so it can be created without an outer instance, and Serializable, so a
     * GetPriceSuccess that holds it can be serialized.
     */
    public static class DataBean implements Serializable {

        private String articuloid;
        private String codigobarra;
        private String descripcion;
        /**
         * Each double field reads as 0.0 until set, so an unset price cannot be told apart from an
         * explicit zero.
         */
        private double preciodetalle;
        private double preciodomicilio;
        private double preciosocio;
        private double preciomayor;
        private double preciofactura;
        private double preciointernet;
        private double precioamigo;
        private double precioespecial;
        private double preciooferta;
        private double preciocoste;
        private String nombrees;
        private String primeraletra;
        private String nombrecn;
        private String pinyin;
        private double cantidadporunidad;
        private double cantidadporunidad2;
        private double volumenpeso;
        /**
         * Backs two accessor pairs: getUnidadUsarRegla and setUnidadUsarRegla, and
         * getSoloporunidad and setSoloporunidad.
         */
        private int unidadUsarRegla;
        private String claseid;
        private String unidadnombre;
        /**
         * Date-like values in this class are plain Strings; no parsing or format check happens
         * here.
         */
        private String fechapreciocoste;
        private double descuento;
        private double valedescuento;
        private double facturaporcentaje;
        private String fechacaducada;
        private String proveedorid;
        private String proveedordd;
        /**
         * Each int field reads as 0 until set; the setters accept any int, not only 0 or 1.
         */
        private int oferta;
        private int privado;
        private int usarprecioporcantidad;
        private int usardescuentoporcantidad;
        /**
         * Groups 1 to 5 each hold a precioN, descuentoN and cantidadN; group 6 holds only precio6
         * and descuento6.
         */
        private double precio1;
        private double descuento1;
        private double cantidad1;
        private double precio2;
        private double descuento2;
        private double cantidad2;
        private double precio3;
        private double descuento3;
        private double cantidad3;
        private double precio4;
        private double descuento4;
        private double cantidad4;
        private double precio5;
        private double descuento5;
        private double cantidad5;
        private double precio6;
        private double descuento6;
        private String sitioenalmacen;
        private double ministock;
        private double maxistock;
        /**
         * dibujo and dibujomd5 are independent Strings; setting dibujo does not recompute or clear
         * dibujomd5.
         */
        private String dibujo;
        private String dibujomd5;
        private String tiempodibujomodificado;
        private int descuentocambioprohibido;
        private int agregarporadjunto;
        private String multicodigo;
        private String consultaparcial;
        private String fechaentrada;
        private int bloqueado;
        private int signoespecial;
        private String observacion;
        /**
         * The only BigDecimal field, so unlike the double fields it reads as null rather than zero
         * when unset.
         */
        private BigDecimal stockda;
        private String empresaid;

        public String getEmpresaid() {
            return empresaid;
        }

        public void setEmpresaid(String empresaid) {
            this.empresaid = empresaid;
        }

        /**
         * This setter is placed apart from its getter further down, but both use the same field.
         */
        public void setProveedordd(String proveedordd) {
            this.proveedordd = proveedordd;
        }

        /**
         * Returns the same field as getSoloporunidad, so the two always agree.
         */
        public int getUnidadUsarRegla() {
            return unidadUsarRegla;
        }

        public void setUnidadUsarRegla(int unidadUsarRegla) {
            this.unidadUsarRegla = unidadUsarRegla;
        }

        /**
         * Returns the stored reference; BigDecimal is immutable, so sharing it cannot change this
         * object.
         */
        public BigDecimal getStockda() {
            return stockda;
        }

        /**
         * Accepts null, which getStockda then returns.
         */
        public void setStockda(BigDecimal stockda) {
            this.stockda = stockda;
        }

        public String getProveedordd() {
            return proveedordd;
        }

        public String getArticuloid() {
            return articuloid;
        }

        public void setArticuloid(String articuloid) {
            this.articuloid = articuloid;
        }

        public String getCodigobarra() {
            return codigobarra;
        }

        public void setCodigobarra(String codigobarra) {
            this.codigobarra = codigobarra;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        public double getPreciodetalle() {
            return preciodetalle;
        }

        /**
         * No range check: negative values and NaN are stored as given, and the getter returns them
         * without rounding.
         */
        public void setPreciodetalle(double preciodetalle) {
            this.preciodetalle = preciodetalle;
        }

        public double getPreciodomicilio() {
            return preciodomicilio;
        }

        public void setPreciodomicilio(double preciodomicilio) {
            this.preciodomicilio = preciodomicilio;
        }

        public double getPreciosocio() {
            return preciosocio;
        }

        public void setPreciosocio(double preciosocio) {
            this.preciosocio = preciosocio;
        }

        public double getPreciomayor() {
            return preciomayor;
        }

        public void setPreciomayor(double preciomayor) {
            this.preciomayor = preciomayor;
        }

        public double getPreciofactura() {
            return preciofactura;
        }

        public void setPreciofactura(double preciofactura) {
            this.preciofactura = preciofactura;
        }

        public double getPreciointernet() {
            return preciointernet;
        }

        public void setPreciointernet(double preciointernet) {
            this.preciointernet = preciointernet;
        }

        public double getPrecioamigo() {
            return precioamigo;
        }

        public void setPrecioamigo(double precioamigo) {
            this.precioamigo = precioamigo;
        }

        public double getPrecioespecial() {
            return precioespecial;
        }

        public void setPrecioespecial(double precioespecial) {
            this.precioespecial = precioespecial;
        }

        public double getPreciooferta() {
            return preciooferta;
        }

        public void setPreciooferta(double preciooferta) {
            this.preciooferta = preciooferta;
        }

        public double getPreciocoste() {
            return preciocoste;
        }

        public void setPreciocoste(double preciocoste) {
            this.preciocoste = preciocoste;
        }

        public String getNombrees() {
            return nombrees;
        }

        public void setNombrees(String nombrees) {
            this.nombrees = nombrees;
        }

        public String getPrimeraletra() {
            return primeraletra;
        }

        public void setPrimeraletra(String primeraletra) {
            this.primeraletra = primeraletra;
        }

        public String getNombrecn() {
            return nombrecn;
        }

        public void setNombrecn(String nombrecn) {
            this.nombrecn = nombrecn;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public double getCantidadporunidad() {
            return cantidadporunidad;
        }

        public void setCantidadporunidad(double cantidadporunidad) {
            this.cantidadporunidad = cantidadporunidad;
        }

        public double getCantidadporunidad2() {
            return cantidadporunidad2;
        }

        public void setCantidadporunidad2(double cantidadporunidad2) {
            this.cantidadporunidad2 = cantidadporunidad2;
        }

        public double getVolumenpeso() {
            return volumenpeso;
        }

        public void setVolumenpeso(double volumenpeso) {
            this.volumenpeso = volumenpeso;
        }

        /**
         * Alias of getUnidadUsarRegla that reads the same field.
         */
        public int getSoloporunidad() {
            return unidadUsarRegla;
        }

        /**
         * Writes unidadUsarRegla, so a value set here replaces one set through setUnidadUsarRegla,
         * and the other way round.
         */
        public void setSoloporunidad(int unidadUsarRegla) {
            this.unidadUsarRegla = unidadUsarRegla;
        }

        public String getClaseid() {
            return claseid;
        }

        public void setClaseid(String claseid) {
            this.claseid = claseid;
        }

        public String getUnidadnombre() {
            return unidadnombre;
        }

        public void setUnidadnombre(String unidadnombre) {
            this.unidadnombre = unidadnombre;
        }

        public String getFechapreciocoste() {
            return fechapreciocoste;
        }

        public void setFechapreciocoste(String fechapreciocoste) {
            this.fechapreciocoste = fechapreciocoste;
        }

        public double getDescuento() {
            return descuento;
        }

        public void setDescuento(double descuento) {
            this.descuento = descuento;
        }

        public double getValedescuento() {
            return valedescuento;
        }

        public void setValedescuento(double valedescuento) {
            this.valedescuento = valedescuento;
        }

        public double getFacturaporcentaje() {
            return facturaporcentaje;
        }

        public void setFacturaporcentaje(double facturaporcentaje) {
            this.facturaporcentaje = facturaporcentaje;
        }

        public String getFechacaducada() {
            return fechacaducada;
        }

        public void setFechacaducada(String fechacaducada) {
            this.fechacaducada = fechacaducada;
        }

        public String getProveedorid() {
            return proveedorid;
        }

        public void setProveedorid(String proveedorid) {
            this.proveedorid = proveedorid;
        }

        public int getOferta() {
            return oferta;
        }

        public void setOferta(int oferta) {
            this.oferta = oferta;
        }

        public int getPrivado() {
            return privado;
        }

        public void setPrivado(int privado) {
            this.privado = privado;
        }

        public int getUsarprecioporcantidad() {
            return usarprecioporcantidad;
        }

        public void setUsarprecioporcantidad(int usarprecioporcantidad) {
            this.usarprecioporcantidad = usarprecioporcantidad;
        }

        public int getUsardescuentoporcantidad() {
            return usardescuentoporcantidad;
        }

        public void setUsardescuentoporcantidad(int usardescuentoporcantidad) {
            this.usardescuentoporcantidad = usardescuentoporcantidad;
        }

        public double getPrecio1() {
            return precio1;
        }

        /**
         * Group setters are independent; setting precio1 does not touch descuento1 or cantidad1.
         */
        public void setPrecio1(double precio1) {
            this.precio1 = precio1;
        }

        public double getDescuento1() {
            return descuento1;
        }

        public void setDescuento1(double descuento1) {
            this.descuento1 = descuento1;
        }

        public double getCantidad1() {
            return cantidad1;
        }

        public void setCantidad1(double cantidad1) {
            this.cantidad1 = cantidad1;
        }

        public double getPrecio2() {
            return precio2;
        }

        public void setPrecio2(double precio2) {
            this.precio2 = precio2;
        }

        public double getDescuento2() {
            return descuento2;
        }

        public void setDescuento2(double descuento2) {
            this.descuento2 = descuento2;
        }

        public double getCantidad2() {
            return cantidad2;
        }

        public void setCantidad2(double cantidad2) {
            this.cantidad2 = cantidad2;
        }

        public double getPrecio3() {
            return precio3;
        }

        public void setPrecio3(double precio3) {
            this.precio3 = precio3;
        }

        public double getDescuento3() {
            return descuento3;
        }

        public void setDescuento3(double descuento3) {
            this.descuento3 = descuento3;
        }

        public double getCantidad3() {
            return cantidad3;
        }

        public void setCantidad3(double cantidad3) {
            this.cantidad3 = cantidad3;
        }

        public double getPrecio4() {
            return precio4;
        }

        public void setPrecio4(double precio4) {
            this.precio4 = precio4;
        }

        public double getDescuento4() {
            return descuento4;
        }

        public void setDescuento4(double descuento4) {
            this.descuento4 = descuento4;
        }

        public double getCantidad4() {
            return cantidad4;
        }

        public void setCantidad4(double cantidad4) {
            this.cantidad4 = cantidad4;
        }

        public double getPrecio5() {
            return precio5;
        }

        public void setPrecio5(double precio5) {
            this.precio5 = precio5;
        }

        public double getDescuento5() {
            return descuento5;
        }

        public void setDescuento5(double descuento5) {
            this.descuento5 = descuento5;
        }

        public double getCantidad5() {
            return cantidad5;
        }

        public void setCantidad5(double cantidad5) {
            this.cantidad5 = cantidad5;
        }

        public double getPrecio6() {
            return precio6;
        }

        /**
         * The price field of group 6, which has no matching quantity field in this class.
         */
        public void setPrecio6(double precio6) {
            this.precio6 = precio6;
        }

        public double getDescuento6() {
            return descuento6;
        }

        public void setDescuento6(double descuento6) {
            this.descuento6 = descuento6;
        }

        public String getSitioenalmacen() {
            return sitioenalmacen;
        }

        public void setSitioenalmacen(String sitioenalmacen) {
            this.sitioenalmacen = sitioenalmacen;
        }

        /**
         * ministock and maxistock are stored separately; nothing here checks their order.
         */
        public double getMinistock() {
            return ministock;
        }

        public void setMinistock(double ministock) {
            this.ministock = ministock;
        }

        public double getMaxistock() {
            return maxistock;
        }

        public void setMaxistock(double maxistock) {
            this.maxistock = maxistock;
        }

        public String getDibujomd5() {
            return dibujomd5;
        }

        public void setDibujomd5(String dibujomd5) {
            this.dibujomd5 = dibujomd5;
        }

        public String getTiempodibujomodificado() {
            return tiempodibujomodificado;
        }

        public void setTiempodibujomodificado(String tiempodibujomodificado) {
            this.tiempodibujomodificado = tiempodibujomodificado;
        }

        public int getDescuentocambioprohibido() {
            return descuentocambioprohibido;
        }

        public void setDescuentocambioprohibido(int descuentocambioprohibido) {
            this.descuentocambioprohibido = descuentocambioprohibido;
        }

        public int getAgregarporadjunto() {
            return agregarporadjunto;
        }

        public void setAgregarporadjunto(int agregarporadjunto) {
            this.agregarporadjunto = agregarporadjunto;
        }

        public String getMulticodigo() {
            return multicodigo;
        }

        /**
         * Stored as a single String; nothing here splits it.
         */
        public void setMulticodigo(String multicodigo) {
            this.multicodigo = multicodigo;
        }

        public String getConsultaparcial() {
            return consultaparcial;
        }

        public void setConsultaparcial(String consultaparcial) {
            this.consultaparcial = consultaparcial;
        }

        public String getFechaentrada() {
            return fechaentrada;
        }

        public void setFechaentrada(String fechaentrada) {
            this.fechaentrada = fechaentrada;
        }

        public int getBloqueado() {
            return bloqueado;
        }

        public void setBloqueado(int bloqueado) {
            this.bloqueado = bloqueado;
        }

        public int getSignoespecial() {
            return signoespecial;
        }

        public void setSignoespecial(int signoespecial) {
            this.signoespecial = signoespecial;
        }

        public String getObservacion() {
            return observacion;
        }

        public void setObservacion(String observacion) {
            this.observacion = observacion;
        }

        public String getDibujo() {
            return dibujo;
        }

        public void setDibujo(String dibujo) {
            // Stored as given, with no length or content check.
            this.dibujo = dibujo;
        }
    }
}
