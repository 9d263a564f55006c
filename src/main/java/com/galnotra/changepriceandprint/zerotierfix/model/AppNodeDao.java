/*
 * Maps AppNode to the APP_NODE table for greenDAO. createTable defines the two columns, and
 * bindValues writes an entity into an insert or update statement. readKey and readEntity rebuild
 * an entity from a cursor, starting at a given column offset. The column order, _id first and
 * NODE_ID_STR second, must match in Properties, the CREATE statement, the 1-based bind indices and
 * the cursor offsets.
 */
package com.galnotra.changepriceandprint.zerotierfix.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access to AppNode (written by hand in the shape greenDAO's generator gives). */
public class AppNodeDao extends AbstractDao<AppNode, Long> {
    public static final String TABLENAME = "APP_NODE";

    /** Read by greenDAO's DaoConfig: the entity's columns. */
    public static class Properties {
        /**
         * The ordinal and the column name here must agree with the bind index and cursor offset
         * used for the same column below.
         */
        public static final Property NodeId = new Property(0, Long.class, "nodeId", true, "_id");
        public static final Property NodeIdStr = new Property(1, String.class, "nodeIdStr", false, "NODE_ID_STR");
    }

    public AppNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement can run on a database that may already hold the
        // table. OpenHelper passes false because it only runs on a new file.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"APP_NODE\" (\"_id\" INTEGER PRIMARY KEY, \"NODE_ID_STR\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AppNode entity) {
        // The statement is reused, so this clearing step matters. A null field skips its bind and
        // would otherwise keep the previous entity's value; after clearing, it is written as SQL
        // NULL.
        stmt.clearBindings();
        Long nodeId = entity.getNodeId();
        // A null key is left unbound, so SQLite assigns the next rowid on insert.
        if (nodeId != null) {
            stmt.bindLong(1, nodeId);
        }
        String nodeIdStr = entity.getNodeIdStr();
        if (nodeIdStr != null) {
            stmt.bindString(2, nodeIdStr);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppNode entity) {
        // Binds the same two values as the method above, for the platform's SQLiteStatement.
        stmt.clearBindings();
        Long nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindLong(1, nodeId);
        }
        String nodeIdStr = entity.getNodeIdStr();
        if (nodeIdStr != null) {
            stmt.bindString(2, nodeIdStr);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor, and the key sits there.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected AppNode readEntity(Cursor cursor, int offset) {
        AppNode entity = new AppNode();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AppNode entity, int offset) {
        // Reads the columns at offset and offset + 1, in the order given in Properties. For
        // example, with offset 3 the key is column 3 and NODE_ID_STR is column 4.
        entity.setNodeId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setNodeIdStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(AppNode entity, long rowId) {
        // Copies the rowid that SQLite assigned back into the entity, so a later update or delete
        // of the same object finds its row.
        entity.setNodeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppNode entity) {
        return entity == null ? null : entity.getNodeId();
    }

    @Override
    public boolean hasKey(AppNode entity) {
        // Unlike getKey, this throws NullPointerException when given a null entity.
        return entity.getNodeId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets greenDAO's update calls rewrite an existing row from the entity.
        return true;
    }
}
