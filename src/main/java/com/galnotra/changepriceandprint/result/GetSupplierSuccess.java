/*
 * Gson fills in the reply code and the supplier list. Each entry pairs a supplier id with the
 * company name, and both are kept as text.
 */
package com.galnotra.changepriceandprint.result;

import java.util.List;

/** Reply of POST /articulo/supplier: the shop's suppliers. */
public class GetSupplierSuccess {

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
