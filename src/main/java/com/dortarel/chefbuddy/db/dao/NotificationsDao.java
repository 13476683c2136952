/*
 * Maps rows of the NOTIFICATIONS SQLite table to Notifications objects and back, supplying the
 * hooks that greenDAO's AbstractDao calls when it inserts, loads or updates. Four places describe
 * the same six columns in the same order: the column list in createTable, the Property ordinals,
 * the 1-based bind indices in bindValues, and the cursor offsets in both readEntity methods. A
 * column that is added or moved must therefore change in all four. The _id column is the key: a
 * null id on insert lets SQLite pick the row id, which updateKeyAfterInsert then writes back into
 * the entity.
 */
package com.dortarel.chefbuddy.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table NOTIFICATIONS.
*/
public class NotificationsDao extends AbstractDao<Notifications, Long> {

    public static final String TABLENAME = "NOTIFICATIONS";

    /**
     * Properties of entity Notifications.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in the cursor row. The boolean
         * marks the primary key, and the last argument is the SQL column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PnsType = new Property(1, String.class, "pnsType", false, "PNS_TYPE");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property BuddyId = new Property(3, String.class, "buddyId", false, "BUDDY_ID");
        public final static Property FoodyId = new Property(4, String.class, "foodyId", false, "FOODY_ID");
        public final static Property DishId = new Property(5, String.class, "dishId", false, "DISH_ID");
    };


    public NotificationsDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's row id, so it stays unique and is filled in
        // automatically when inserted as NULL; every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PNS_TYPE\" TEXT," + // 1: pnsType
                "\"DATA\" TEXT," + // 2: data
                "\"BUDDY_ID\" TEXT," + // 3: buddyId
                "\"FOODY_ID\" TEXT," + // 4: foodyId
                "\"DISH_ID\" TEXT);"); // 5: dishId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATIONS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Notifications entity) {
        // Clearing first matters because the statement is reused. A null field is simply left
        // unbound, which SQLite treats as NULL, so without this a value bound for the previous
        // entity would stay in place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one above the Property ordinal: id with ordinal 0 binds at
            // 1, and dishId with ordinal 5 binds at 6.
            stmt.bindLong(1, id);
        }
 
        String pnsType = entity.getPnsType();
        if (pnsType != null) {
            stmt.bindString(2, pnsType);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
 
        String buddyId = entity.getBuddyId();
        if (buddyId != null) {
            stmt.bindString(4, buddyId);
        }
 
        String foodyId = entity.getFoodyId();
        if (foodyId != null) {
            stmt.bindString(5, foodyId);
        }

        String dishId = entity.getDishId();
        if (dishId != null) {
            stmt.bindString(6, dishId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Notifications entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which is nonzero when the
        // row also carries other columns first; the key is the first of the six.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }   
    
    /** @inheritdoc */
    @Override
    public Notifications readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull because getLong and getString alone would not give a
        // Java null for NULL. With offset 3, the six values come from cursor columns 3 through 8.
        Notifications entity = new Notifications( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pnsType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buddyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // foodyId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // dishId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Notifications entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null handling as the
        // variant above that constructs a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPnsType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuddyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFoodyId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDishId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Notifications entity, long rowId) {
        // rowId is the id SQLite assigned. Storing it lets the same entity be updated or deleted
        // by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
}
