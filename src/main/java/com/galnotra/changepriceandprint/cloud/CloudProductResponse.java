/*
 * Holds one cloud product query response through plain getters and setters: a status code, message
 * and time string at the top level, plus a nested DataBean carrying one product's ID, barcode,
 * Spanish and Chinese names, class ID, cost, retail and wholesale prices, supplier ID and
 * discount. No method validates or converts any value; the object only carries data between
 * whoever fills it and whoever reads it.
 */
package com.galnotra.changepriceandprint.cloud;

/**
 * 云端商品查询响应
 */
public class CloudProductResponse {
    // 状态码
    private int code;
    // 提示消息
    private String msg;
    // 响应时间
    private String time;
    // 响应数据
    private DataBean data;

    // Getter和Setter
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DataBean getData() {
        // Returns null until setData is called, so callers that read product fields should check
        // it first.
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 响应数据实体
     */
    public static class DataBean {
        // 商品ID
        private String ArticuloID;
        // 商品条码
        private String CodigoBarra;
        // 西班牙语名称
        private String NombreES;
        // 中文名称
        private String NombreCN;
        // 商品类型ID
        private int ClaseID;
        // 进货价格
        private String PrecioCoste;
        // 零售价格
        private String PrecioDetalle;
        // 批发价格
        private String PrecioMayor;
        // 供应商ID
        private String ProveedorID;
        // 折扣
        private int Descuento;

        // Getter和Setter
        public String getArticuloID() {
            // Field names are capitalized and kept as they stand, and each getter and setter pair
            // maps directly onto one field with no conversion.
            return ArticuloID;
        }

        public void setArticuloID(String articuloID) {
            ArticuloID = articuloID;
        }

        public String getCodigoBarra() {
            return CodigoBarra;
        }

        public void setCodigoBarra(String codigoBarra) {
            CodigoBarra = codigoBarra;
        }

        public String getNombreES() {
            return NombreES;
        }

        public void setNombreES(String nombreES) {
            NombreES = nombreES;
        }

        public String getNombreCN() {
            return NombreCN;
        }

        public void setNombreCN(String nombreCN) {
            NombreCN = nombreCN;
        }

        public int getClaseID() {
            return ClaseID;
        }

        public void setClaseID(int claseID) {
            ClaseID = claseID;
        }

        /**
         * All three prices are Strings, so any arithmetic needs parsing first; ClaseID and
         * Descuento are the only int fields and read 0 when never set, while unset String fields
         * read null.
         */
        public String getPrecioCoste() {
            return PrecioCoste;
        }

        public void setPrecioCoste(String precioCoste) {
            PrecioCoste = precioCoste;
        }

        public String getPrecioDetalle() {
            return PrecioDetalle;
        }

        public void setPrecioDetalle(String precioDetalle) {
            PrecioDetalle = precioDetalle;
        }

        public String getPrecioMayor() {
            return PrecioMayor;
        }

        public void setPrecioMayor(String precioMayor) {
            PrecioMayor = precioMayor;
        }

        public String getProveedorID() {
            return ProveedorID;
        }

        public void setProveedorID(String proveedorID) {
            ProveedorID = proveedorID;
        }

        public int getDescuento() {
            return Descuento;
        }

        public void setDescuento(int descuento) {
            Descuento = descuento;
        }
    }
}
