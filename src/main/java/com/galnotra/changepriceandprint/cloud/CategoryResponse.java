package com.galnotra.changepriceandprint.cloud;

import java.util.List;

/** Reply of the cloud catalogue's GET /api/scem/articuloclase: code 1 and its categories (field names are the JSON keys). */
public class CategoryResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ClaseID;
        private String NombreES;

        public int getClaseID() {
            return ClaseID;
        }

        public String getNombreES() {
            return NombreES;
        }
    }
}
