package com.galnotra.changepriceandprint.zerotierfix.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of AppNode (written in the shape greenDAO's generator gives): table APP_NODE. */
public class AppNodeDao extends AbstractDao<AppNode, Long> {
    public static final String TABLENAME = "APP_NODE";

    public static class Properties {
        public static final Property NodeId = new Property(0, Long.class, "nodeId", true, "_id");
        public static final Property NodeIdStr = new Property(1, String.class, "nodeIdStr", false, "NODE_ID_STR");
    }

    public AppNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"APP_NODE\" (\"_id\" INTEGER PRIMARY KEY, \"NODE_ID_STR\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppNode entity) {
        stmt.clearBindings();
        if (entity.getNodeId() != null) stmt.bindLong(1, entity.getNodeId());
        if (entity.getNodeIdStr() != null) stmt.bindString(2, entity.getNodeIdStr());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppNode entity) {
        stmt.clearBindings();
        if (entity.getNodeId() != null) stmt.bindLong(1, entity.getNodeId());
        if (entity.getNodeIdStr() != null) stmt.bindString(2, entity.getNodeIdStr());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppNode readEntity(Cursor cursor, int offset) {
        return new AppNode(readKey(cursor, offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, AppNode entity, int offset) {
        entity.setNodeId(readKey(cursor, offset));
        entity.setNodeIdStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppNode entity, long rowId) {
        entity.setNodeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppNode entity) {
        return entity != null ? entity.getNodeId() : null;
    }

    @Override
    public boolean hasKey(AppNode entity) {
        return entity.getNodeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
