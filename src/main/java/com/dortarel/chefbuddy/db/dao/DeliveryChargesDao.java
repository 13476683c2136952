/*
 * Maps DeliveryCharges objects to the two-column DELIVERY_CHARGES table for greenDAO. The property
 * ordinals, the column order in createTable, the 1-based bind indexes in bindValues and the cursor
 * offsets in both readEntity methods all follow the order id, deliveryCharges. A new column must
 * take the same position in each of them. The key is the caller-supplied String id, not a
 * generated row id.
 */
package com.dortarel.chefbuddy.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DELIVERY_CHARGES", keyed by the String id.
 */
public class DeliveryChargesDao extends AbstractDao<DeliveryCharges, String> {

    public static final String TABLENAME = "DELIVERY_CHARGES";

    /**
     * Properties of entity DeliveryCharges.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ID as the primary-key property, and ordinal 0 is its cursor offset.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DeliveryCharges = new Property(1, String.class, "deliveryCharges", false, "DELIVERY_CHARGES");
    }


    public DeliveryChargesDao(DaoConfig config) {
        super(config);
    }

    public DeliveryChargesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DELIVERY_CHARGES\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DELIVERY_CHARGES\" TEXT);"); // 1: deliveryCharges
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DELIVERY_CHARGES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, DeliveryCharges entity) {
        // Clearing first means a null field stays NULL instead of keeping the value bound for the
        // previous entity on this reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        // The ID column is NOT NULL, so an entity whose id is null fails on insert.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String deliveryCharges = entity.getDeliveryCharges();
        if (deliveryCharges != null) {
            stmt.bindString(2, deliveryCharges);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(DeliveryCharges entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same reader works on
        // joined rows; at offset 0, the id is the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DeliveryCharges readEntity(Cursor cursor, int offset) {
        DeliveryCharges entity = new DeliveryCharges( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // deliveryCharges
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeliveryCharges entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeliveryCharges(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(DeliveryCharges entity, long rowId) {
        // The SQLite rowId is ignored; the key stays the entity's own id.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // true lets update calls write a changed entity back by its id.
        return true;
    }
}
