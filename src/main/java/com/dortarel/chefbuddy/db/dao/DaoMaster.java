/*
 * Ties the greenDAO schema together. Registering each DAO class gives the base class a config per
 * DAO; createAllTables and dropAllTables create or drop every table in one pass; newSession hands
 * out DaoSession objects built on the shared config map. OpenHelper creates the tables on first
 * open, and DevOpenHelper rebuilds them on upgrade.
 */
package com.dortarel.chefbuddy.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and the base class; raising it sends an existing database
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // A new entity needs a line here, in dropAllTables, among the constructor's registrations
        // and in DaoSession; otherwise that step skips its table.
        NotificationsDao.createTable(db, ifNotExists);
        PendingOrdersDao.createTable(db, ifNotExists);
        RequestDao.createTable(db, ifNotExists);
        UserAddressesDao.createTable(db, ifNotExists);
        DeliveryChargesDao.createTable(db, ifNotExists);
        FilterDishTypeDao.createTable(db, ifNotExists);
        FilterTimeSlotDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database tables using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        NotificationsDao.dropTable(db, ifExists);
        PendingOrdersDao.dropTable(db, ifExists);
        RequestDao.dropTable(db, ifExists);
        UserAddressesDao.dropTable(db, ifExists);
        DeliveryChargesDao.dropTable(db, ifExists);
        FilterDishTypeDao.dropTable(db, ifExists);
        FilterTimeSlotDao.dropTable(db, ifExists);
    }

    /**
     * Leaves onUpgrade abstract, so each concrete helper must decide how to migrate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ifNotExists is false because SQLiteOpenHelper calls onCreate only for a newly
            // created database.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every stored row is lost: the tables are dropped with IF EXISTS and recreated empty
            // at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig that DaoSession later clones; a DAO left out here
        // makes daoConfigMap.get return null there.
        registerDaoClass(NotificationsDao.class);
        registerDaoClass(PendingOrdersDao.class);
        registerDaoClass(RequestDao.class);
        registerDaoClass(UserAddressesDao.class);
        registerDaoClass(DeliveryChargesDao.class);
        registerDaoClass(FilterDishTypeDao.class);
        registerDaoClass(FilterTimeSlotDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses the Session identity scope, so an entity loaded twice through
        // one session comes back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
