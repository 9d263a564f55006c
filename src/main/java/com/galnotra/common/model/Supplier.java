package com.galnotra.common.model;

/**
 * A supplier as the back-office server lists it.
 */
public class Supplier {
    private String empresaID;
    private String nombreES;

    public String getEmpresaID() {
        return empresaID;
    }

    public String getNombreES() {
        return nombreES;
    }
}
