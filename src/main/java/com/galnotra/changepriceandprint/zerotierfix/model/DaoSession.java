package com.galnotra.changepriceandprint.zerotierfix.model;

/** Access to the stored VPN data (compile-level; the VPN issue gives it its greenDAO form). */
public class DaoSession {
    private final AppNodeDao appNodeDao = new AppNodeDao();

    public AppNodeDao getAppNodeDao() { return appNodeDao; }
}
