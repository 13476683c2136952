/*
 * Builds one DAO per entity table for a session and maps each entity class to its DAO in the base
 * session. Each DAO gets a clone of the master's DaoConfig with an identity scope of the requested
 * type. Because of the clone, sessions don't share cached entities.
 */
package com.dortarel.chefbuddy.db.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each on its own copy of the master's config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final NotificationsDao notificationsDao;
    private final PendingOrdersDao pendingOrdersDao;
    private final RequestDao requestDao;
    private final UserAddressesDao userAddressesDao;
    private final DeliveryChargesDao deliveryChargesDao;
    private final FilterDishTypeDao filterDishTypeDao;
    private final FilterTimeSlotDao filterTimeSlotDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO is built with this session passed in, alongside its own cloned config.
        notificationsDao = new NotificationsDao(config(daoConfigMap, NotificationsDao.class, type), this);
        pendingOrdersDao = new PendingOrdersDao(config(daoConfigMap, PendingOrdersDao.class, type), this);
        requestDao = new RequestDao(config(daoConfigMap, RequestDao.class, type), this);
        userAddressesDao = new UserAddressesDao(config(daoConfigMap, UserAddressesDao.class, type), this);
        deliveryChargesDao = new DeliveryChargesDao(config(daoConfigMap, DeliveryChargesDao.class, type), this);
        filterDishTypeDao = new FilterDishTypeDao(config(daoConfigMap, FilterDishTypeDao.class, type), this);
        filterTimeSlotDao = new FilterTimeSlotDao(config(daoConfigMap, FilterTimeSlotDao.class, type), this);

        // registerDao lets the base session's generic calls, such as insert or load, find a DAO
        // from an entity's class. The Requests entity is served by RequestDao.
        registerDao(Notifications.class, notificationsDao);
        registerDao(PendingOrders.class, pendingOrdersDao);
        registerDao(Requests.class, requestDao);
        registerDao(UserAddresses.class, userAddressesDao);
        registerDao(DeliveryCharges.class, deliveryChargesDao);
        registerDao(FilterDishType.class, filterDishTypeDao);
        registerDao(FilterTimeSlot.class, filterTimeSlotDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's shared config untouched, so identity scopes from different
        // sessions stay apart. A DAO class missing from the map makes get return null, and this
        // line throws.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        // For example, IdentityScopeType.None gives a DAO that caches nothing, while Session
        // caches entities by key for the session's lifetime.
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public NotificationsDao getNotificationsDao() {
        return notificationsDao;
    }

    public PendingOrdersDao getPendingOrdersDao() {
        return pendingOrdersDao;
    }

    public RequestDao getRequestDao() {
        return requestDao;
    }

    public UserAddressesDao getUserAddressesDao() {
        return userAddressesDao;
    }

    public DeliveryChargesDao getDeliveryChargesDao() {
        return deliveryChargesDao;
    }

    public FilterDishTypeDao getFilterDishTypeDao() {
        return filterDishTypeDao;
    }

    public FilterTimeSlotDao getFilterTimeSlotDao() {
        return filterTimeSlotDao;
    }
}
