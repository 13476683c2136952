/*
 * Maps FilterTimeSlot objects to rows of a three-column SQLite table through greenDAO's
 * AbstractDao. The column order id, from, to is shared by Properties, createTable, bindValues
 * (bind indexes 1 to 3) and both readEntity methods (cursor offsets 0 to 2), so a column change
 * must touch all of them together. The key is the text id carried by the entity itself, not the
 * SQLite row id.
 */
package com.dortarel.chefbuddy.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FILTER_TIME_SLOT", keyed by the String id.
 */
public class FilterTimeSlotDao extends AbstractDao<FilterTimeSlot, String> {

    public static final String TABLENAME = "FILTER_TIME_SLOT";

    /**
     * Properties of entity FilterTimeSlot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position and matches the cursor offsets read below;
         * true marks this property as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property From = new Property(1, String.class, "from", false, "FROM");
        public final static Property To = new Property(2, String.class, "to", false, "TO");
    }


    public FilterTimeSlotDao(DaoConfig config) {
        super(config);
    }

    public FilterTimeSlotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the call can run against a database that already has the table
        // without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILTER_TIME_SLOT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"FROM\" TEXT," + // 1: from
                "\"TO\" TEXT);"); // 2: to
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILTER_TIME_SLOT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, FilterTimeSlot entity) {
        // A null field is skipped below rather than bound, so clearing first makes it go in as
        // NULL instead of a value bound earlier on the same statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Statement bind indexes start at 1, so column 0 (id) binds at 1, from at 2 and to at
            // 3.
            stmt.bindString(1, id);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(2, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(FilterTimeSlot entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key sits in the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FilterTimeSlot readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a Java null in the matching field rather than whatever getString
        // would return for it.
        FilterTimeSlot entity = new FilterTimeSlot( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // from
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // to
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilterTimeSlot entity, int offset) {
        // Fills an existing instance in place, using the same offsets and NULL handling as the
        // method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFrom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(FilterTimeSlot entity, long rowId) {
        // The row id is ignored because the key is the text id. The id must already be set before
        // insert, as the ID column is NOT NULL.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
