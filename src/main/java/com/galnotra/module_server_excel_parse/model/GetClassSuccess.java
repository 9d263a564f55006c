/*
 * Gson target for the category reply: a code and a list of id and name pairs. data is null rather
 * than empty when the reply has no data key.
 */
package com.galnotra.module_server_excel_parse.model;

import java.util.List;

/**
 * The reply of /articulo/getClass: the product categories.
 */
public class GetClassSuccess {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The category id is kept as text, as the reply gives it.
         */
        private String categoryid;
        private String categoryname;

        public String getCategoryid() {
            return categoryid;
        }

        public String getCategoryname() {
            return categoryname;
        }
    }
}
