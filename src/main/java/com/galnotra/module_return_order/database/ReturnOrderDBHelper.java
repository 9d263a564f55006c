/*
 * Keeps two lists of return lines in a local SQLite database: a return-order table, and a
 * return-article table that adds barcode and article id columns. For each model, one private
 * mapper turns it into ContentValues and another rebuilds it from a cursor row. The public methods
 * insert, read all, delete or replace whole tables through these mappers. The save methods clear a
 * table and insert the given list inside one transaction, so after a completed save the table
 * holds that list.
 */
package com.galnotra.module_return_order.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnotra.module_return_order.model.ReturnArticuloItem;
import com.galnotra.module_return_order.model.ReturnOrderItem;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ReturnOrder.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_RETURN_ORDERS = "return_orders";
    private static final String TABLE_RETURN_ARTICULOS = "return_articulos";

    // 列名
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_VALUE = "value";
    private static final String COLUMN_AMOUNT = "amount";
    private static final String COLUMN_NOMBRE = "nombre";
    private static final String COLUMN_PRECIO = "precio";
    private static final String COLUMN_STOCK = "stock";
    private static final String COLUMN_CODIGOBARRA = "codigobarra";
    private static final String COLUMN_ARTICULOID = "articuloid";
    /**
     * The manual flag is stored as 1 or 0, since SQLite has no boolean type. Reads treat only 1 as
     * true.
     */
    private static final String COLUMN_IS_MANUAL = "is_manual";

    // 创建表的SQL语句
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_RETURN_ORDERS +
                    "(" +
                    COLUMN_ID + " TEXT PRIMARY KEY," +
                    COLUMN_TYPE + " INTEGER," +
                    COLUMN_VALUE + " TEXT," +
                    COLUMN_AMOUNT + " INTEGER," +
                    COLUMN_NOMBRE + " TEXT," +
                    COLUMN_PRECIO + " REAL," +
                    COLUMN_STOCK + " INTEGER," +
                    COLUMN_IS_MANUAL + " INTEGER" +
                    ")";

    /**
     * Has the same columns as the orders table plus barcode and article id. The text id is the
     * primary key in both tables, so two rows with one id cannot coexist.
     */
    private static final String CREATE_TABLE_RETURN_ARTICULOS =
            "CREATE TABLE " + TABLE_RETURN_ARTICULOS +
                    "(" +
                    COLUMN_ID + " TEXT PRIMARY KEY," +
                    COLUMN_TYPE + " INTEGER," +
                    COLUMN_VALUE + " TEXT," +
                    COLUMN_AMOUNT + " INTEGER," +
                    COLUMN_NOMBRE + " TEXT," +
                    COLUMN_PRECIO + " REAL," +
                    COLUMN_STOCK + " INTEGER," +
                    COLUMN_CODIGOBARRA + " TEXT," +
                    COLUMN_ARTICULOID + " TEXT," +
                    COLUMN_IS_MANUAL + " INTEGER" +
                    ")";

    public ReturnOrderDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, and both tables are made in this one
        // call.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_RETURN_ARTICULOS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: raising DATABASE_VERSION discards every row in both tables before
        // they are rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RETURN_ORDERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RETURN_ARTICULOS);
        onCreate(db);
    }

    // 通用数据转换方法
    private ContentValues getContentValues(ReturnOrderItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, item.getId());
        values.put(COLUMN_TYPE, item.getType());
        values.put(COLUMN_VALUE, item.getValue());
        values.put(COLUMN_AMOUNT, item.getAmount());
        values.put(COLUMN_NOMBRE, item.getNombre());
        values.put(COLUMN_PRECIO, item.getPrecio());
        // The stock column takes the original stock. On read it comes back through the
        // constructor's stock argument.
        values.put(COLUMN_STOCK, item.getOriginalStock()); // 存储原始库存
        values.put(COLUMN_IS_MANUAL, item.isManualInput() ? 1 : 0);
        return values;
    }

    // Cursor映射方法
    private ReturnOrderItem cursorToReturnOrderItem(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a column, so
        // callers must query all columns, as the select-all queries here do.
        int idIndex = cursor.getColumnIndexOrThrow(COLUMN_ID);
        int typeIndex = cursor.getColumnIndexOrThrow(COLUMN_TYPE);
        int valueIndex = cursor.getColumnIndexOrThrow(COLUMN_VALUE);
        int amountIndex = cursor.getColumnIndexOrThrow(COLUMN_AMOUNT);
        int nombreIndex = cursor.getColumnIndexOrThrow(COLUMN_NOMBRE);
        int precioIndex = cursor.getColumnIndexOrThrow(COLUMN_PRECIO);
        int stockIndex = cursor.getColumnIndexOrThrow(COLUMN_STOCK);
        int isManualIndex = cursor.getColumnIndexOrThrow(COLUMN_IS_MANUAL);

        // Arguments follow the constructor's order. A NULL integer or real column reads as 0, and
        // a NULL text column reads as null.
        return new ReturnOrderItem(
                cursor.getString(idIndex),
                cursor.getInt(typeIndex),
                cursor.getString(valueIndex),
                cursor.getInt(amountIndex),
                cursor.getString(nombreIndex),
                cursor.getDouble(precioIndex),
                cursor.getInt(stockIndex),
                cursor.getInt(isManualIndex) == 1
        );
    }

    // 基础操作
    public long insertReturnOrder(ReturnOrderItem order) {
        SQLiteDatabase db = this.getWritableDatabase();
        // insert returns the new row id, or -1 if the insert fails, for example when the id
        // already exists.
        long result = db.insert(TABLE_RETURN_ORDERS, null, getContentValues(order));
        db.close();
        return result;
    }

    public List<ReturnOrderItem> getAllReturnOrders() {
        List<ReturnOrderItem> orders = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads all columns and rows with no ordering clause, so list order is whatever SQLite
        // returns. An empty table gives an empty list.
        Cursor cursor = db.query(TABLE_RETURN_ORDERS, null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                orders.add(cursorToReturnOrderItem(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return orders;
    }

    // 批量保存返回订单（先清空再插入）
    public void saveReturnOrders(List<ReturnOrderItem> orders) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting and inserting in one transaction means an exception leaves the earlier rows in
        // place, since endTransaction without setTransactionSuccessful rolls back.
        db.beginTransaction();
        try {
            // 先清空表
            db.delete(TABLE_RETURN_ORDERS, null, null);

            // 批量插入新数据
            for (ReturnOrderItem order : orders) {
                // insert catches a failed row, such as a second item with an id already used, and
                // returns -1 without ending the transaction. The first item with that id is kept
                // and the rest of the list is still saved.
                db.insert(TABLE_RETURN_ORDERS, null, getContentValues(order));
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // 清空返回订单表
    public void clearReturnOrders() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RETURN_ORDERS, null, null);
        db.close();
    }

    // 根据ID删除返回订单
    public int deleteReturnOrder(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of deleted rows: 1 when the id exists and 0 otherwise, since id is
        // the primary key.
        int deletedRows = db.delete(TABLE_RETURN_ORDERS, COLUMN_ID + " = ?", new String[]{id});
        db.close();
        return deletedRows;
    }

    // ===== ReturnArticuloItem 操作方法 =====

    // 将 ReturnArticuloItem 转换为 ContentValues
    private ContentValues getReturnArticuloValues(ReturnArticuloItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, item.getId());
        values.put(COLUMN_TYPE, item.getType());
        values.put(COLUMN_VALUE, item.getValue());
        values.put(COLUMN_AMOUNT, item.getAmount());
        values.put(COLUMN_NOMBRE, item.getNombre());
        values.put(COLUMN_PRECIO, item.getPrecio());
        values.put(COLUMN_STOCK, item.getOriginalStock()); // 存储原始库存
        // Barcode and article id may be null and are then stored as NULL.
        values.put(COLUMN_CODIGOBARRA, item.getCodigobarra());
        values.put(COLUMN_ARTICULOID, item.getArticuloid());
        values.put(COLUMN_IS_MANUAL, item.isManualInput() ? 1 : 0);
        return values;
    }

    // Cursor 映射为 ReturnArticuloItem
    private ReturnArticuloItem cursorToReturnArticulo(Cursor cursor) {
        int idIndex = cursor.getColumnIndexOrThrow(COLUMN_ID);
        int typeIndex = cursor.getColumnIndexOrThrow(COLUMN_TYPE);
        int valueIndex = cursor.getColumnIndexOrThrow(COLUMN_VALUE);
        int amountIndex = cursor.getColumnIndexOrThrow(COLUMN_AMOUNT);
        int nombreIndex = cursor.getColumnIndexOrThrow(COLUMN_NOMBRE);
        int precioIndex = cursor.getColumnIndexOrThrow(COLUMN_PRECIO);
        int stockIndex = cursor.getColumnIndexOrThrow(COLUMN_STOCK);
        int codigobarraIndex = cursor.getColumnIndexOrThrow(COLUMN_CODIGOBARRA);
        int articuloidIndex = cursor.getColumnIndexOrThrow(COLUMN_ARTICULOID);
        int isManualIndex = cursor.getColumnIndexOrThrow(COLUMN_IS_MANUAL);

        return new ReturnArticuloItem(
                cursor.getString(idIndex),
                cursor.getInt(typeIndex),
                cursor.getString(valueIndex),
                cursor.getInt(amountIndex),
                cursor.getString(nombreIndex),
                cursor.getDouble(precioIndex),
                cursor.getInt(stockIndex),
                cursor.getString(codigobarraIndex),
                cursor.getString(articuloidIndex),
                cursor.getInt(isManualIndex) == 1
        );
    }

    // 保存 ReturnArticuloItem 列表（先清空再增加）
    public void saveReturnArticulos(List<ReturnArticuloItem> items) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same clear-then-insert transaction as saveReturnOrders, with the same rollback
        // and duplicate-id behaviour.
        db.beginTransaction();
        try {
            // 先清空表
            db.delete(TABLE_RETURN_ARTICULOS, null, null);

            // 批量插入新数据
            for (ReturnArticuloItem item : items) {
                ContentValues values = getReturnArticuloValues(item);
                db.insert(TABLE_RETURN_ARTICULOS, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // 从表中读取 ReturnArticuloItem 列表
    public List<ReturnArticuloItem> getAllReturnArticulos() {
        List<ReturnArticuloItem> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Does the same full-table read as getAllReturnOrders, so list order follows SQLite's row
        // order.
        Cursor cursor = db.query(TABLE_RETURN_ARTICULOS, null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                items.add(cursorToReturnArticulo(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    // 清空 ReturnArticuloItem 表
    public void clearReturnArticulos() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row outside any transaction and reports no count.
        db.delete(TABLE_RETURN_ARTICULOS, null, null);
    }
}
