/*
 * Converts FilterDishType objects to and from rows of FILTER_DISH_TYPE, a table with id, category
 * and description text columns. Writes go through bindValues, and reads go through readEntity or
 * readKey. Both sides follow the column order fixed by Properties and createTable. Only id is
 * required; category and description may be null in either direction.
 */
package com.dortarel.chefbuddy.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FILTER_DISH_TYPE", keyed by the String id.
 */
public class FilterDishTypeDao extends AbstractDao<FilterDishType, String> {

    public static final String TABLENAME = "FILTER_DISH_TYPE";

    /**
     * Properties of entity FilterDishType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset of ID, and bind index 1 writes it; Category and
         * Description follow at ordinals 1 and 2.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
    }


    public FilterDishTypeDao(DaoConfig config) {
        super(config);
    }

    public FilterDishTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match Properties and the readers below, since rows are read
        // by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"FILTER_DISH_TYPE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CATEGORY\" TEXT," + // 1: category
                "\"DESCRIPTION\" TEXT);"); // 2: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILTER_DISH_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, FilterDishType entity) {
        // Statements are reused across rows, so bindings are cleared before each one; a skipped
        // null field therefore binds as NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }

        String description = entity.getDescription();
        if (description != null) {
            // For example, an entity with an id and a description but no category binds indexes 1
            // and 3 and leaves 2 as NULL.
            stmt.bindString(3, description);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(FilterDishType entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FilterDishType readEntity(Cursor cursor, int offset) {
        // Each column is read null-safe, so a NULL category comes back as a null field rather than
        // an empty string.
        FilterDishType entity = new FilterDishType( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // description
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FilterDishType entity, int offset) {
        // Fills an existing object in place and overwrites all three fields, using the same
        // offsets as the constructing reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(FilterDishType entity, long rowId) {
        // The key is the text id the caller set; the row id SQLite assigns is not used.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // Allows existing rows to be rewritten by their id.
        return true;
    }
}
