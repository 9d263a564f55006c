package com.galnotra.changepriceandprint.zerotierfix.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** greenDAO session of the app's database: the DAOs of its entities. */
public class DaoSession extends AbstractDaoSession {
    private final AppNodeDao appNodeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig appNodeDaoConfig = daoConfigMap.get(AppNodeDao.class).clone();
        appNodeDaoConfig.initIdentityScope(type);
        appNodeDao = new AppNodeDao(appNodeDaoConfig, this);
        registerDao(AppNode.class, appNodeDao);
    }

    public AppNodeDao getAppNodeDao() {
        return appNodeDao;
    }
}
