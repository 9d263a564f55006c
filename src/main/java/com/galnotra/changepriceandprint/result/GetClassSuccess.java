/*
 * Gson fills in the reply code and the category list. Each entry pairs a category id with its
 * display name, and both are kept as strings.
 */
package com.galnotra.changepriceandprint.result;

import java.util.List;

/** Reply of POST /articulo/getClass: the shop's product categories. */
public class GetClassSuccess {

    /**
     * code is text, so callers must compare it as a string.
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
