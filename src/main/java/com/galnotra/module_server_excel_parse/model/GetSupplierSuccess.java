/*
 * Gson target for the supplier reply: a code and a list of supplier ids with company names. data
 * is null when the reply lacks the key.
 */
package com.galnotra.module_server_excel_parse.model;

import java.util.List;

/**
 * The reply of /articulo/supplier.
 */
public class GetSupplierSuccess {
    /**
     * The code is a string, so it is compared as text.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String supplierid;
        private String companyname;

        public String getSupplierid() {
            return supplierid;
        }

        public String getCompanyname() {
            return companyname;
        }
    }
}
