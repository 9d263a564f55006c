package com.galnotra.changepriceandprint.active;

/** Reply of the licence server to POST /api/active/trial (Gson; field names are the JSON keys). */
public class GetTrialSuccess {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String active_time_end;

        public String getActive_time_end() {
            return active_time_end;
        }
    }
}
