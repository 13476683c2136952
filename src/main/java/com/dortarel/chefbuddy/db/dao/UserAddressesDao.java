/*
 * Maps UserAddresses objects to rows of the USER_ADDRESSES SQLite table for greenDAO's
 * AbstractDao, keyed by the String id. createTable and dropTable manage the schema. bindValues
 * writes an entity's ten fields into a prepared statement, and readKey and the two readEntity
 * methods rebuild data from a cursor. The Properties ordinals, the CREATE TABLE column list, the
 * bind indexes and the cursor offsets all share the order ID through HUB_ID. Any added or moved
 * column therefore has to change in every one of them together.
 */
package com.dortarel.chefbuddy.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserAddressesDao extends AbstractDao<UserAddresses, String> {

    /**
     * Same name as the one written literally in createTable and dropTable, which do not read this
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "USER_ADDRESSES";

    /**
     * Properties of entity UserAddresses.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its 0-based column ordinal, the entity field name, a primary-key
         * flag and the column name. Only Id has the flag set, matching ID TEXT PRIMARY KEY NOT
         * NULL.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Block = new Property(2, String.class, "block", false, "BLOCK");
        public final static Property DoorNum = new Property(3, String.class, "doorNum", false, "DOOR_NUM");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Landmark = new Property(6, String.class, "landmark", false, "LANDMARK");
        public final static Property Locality = new Property(7, String.class, "locality", false, "LOCALITY");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property HubId = new Property(9, String.class, "hubId", false, "HUB_ID");
    }


    public UserAddressesDao(DaoConfig config) {
        super(config);
    }

    public UserAddressesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER_ADDRESSES"
        // (...), which does nothing when the table already exists. With false, execSQL fails if
        // the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ADDRESSES\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"BLOCK\" TEXT," + // 2: block
                "\"DOOR_NUM\" TEXT," + // 3: doorNum
                "\"ADDRESS\" TEXT," + // 4: address
                "\"STATUS\" TEXT," + // 5: status
                "\"LANDMARK\" TEXT," + // 6: landmark
                "\"LOCALITY\" TEXT," + // 7: locality
                "\"TYPE\" TEXT," + // 8: type
                "\"HUB_ID\" TEXT);"); // 9: hubId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is missing; with true, a missing table
        // is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ADDRESSES\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, UserAddresses entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first resets every parameter to NULL, so a null field writes NULL
        // instead of the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Property ordinal: ordinal 0 (ID) binds
            // at 1, and ordinal 9 (HUB_ID) at 10. A null id leaves parameter 1 NULL, which the NOT
            // NULL primary key rejects.
            stmt.bindString(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String block = entity.getBlock();
        if (block != null) {
            stmt.bindString(3, block);
        }

        String doorNum = entity.getDoorNum();
        if (doorNum != null) {
            stmt.bindString(4, doorNum);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(7, landmark);
        }

        String locality = entity.getLocality();
        if (locality != null) {
            stmt.bindString(8, locality);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        String hubId = entity.getHubId();
        if (hubId != null) {
            stmt.bindString(10, hubId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(UserAddresses entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and it is 0 when the
        // cursor holds only this table. The key is always the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserAddresses readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the ten-argument constructor, whose parameter order must
        // match these column positions. The isNull checks turn SQL NULL into Java null explicitly
        // for each column.
        UserAddresses entity = new UserAddresses(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // block
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // doorNum
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // landmark
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // locality
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // hubId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserAddresses entity, int offset) {
        // Refreshes an existing object in place, overwriting all ten fields, id included, with the
        // row found at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlock(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoorNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLandmark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocality(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHubId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    public String updateKeyAfterInsert(UserAddresses entity, long rowId) {
        // The key is the entity's own String id, not the SQLite rowid, so rowId is ignored and the
        // id already on the entity is returned.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this entity may be changed after
        // loading, which the in-place readEntity and the public setters rely on.
        return true;
    }
}
