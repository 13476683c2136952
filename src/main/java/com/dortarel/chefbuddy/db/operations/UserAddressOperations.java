/*
 * Stores and reads a user's delivery addresses in a local greenDAO table, converting between the
 * network Address model and the UserAddresses entity. One shared instance is created when the
 * class loads; it opens a fresh DAO session from the application's current activity context, and
 * every method then goes through its single UserAddressesDao. Writes copy fields into a new entity
 * and upsert it by id. Reads filter by id, user, hub or type and wrap each matching row back into
 * an Address.
 */
package com.dortarel.chefbuddy.db.operations;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.dao.DaoSession;
import com.dortarel.chefbuddy.db.dao.UserAddresses;
import com.dortarel.chefbuddy.db.dao.UserAddressesDao;
import com.dortarel.chefbuddy.retrofit.pojo.Address;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class UserAddressOperations {
    /**
     * Built eagerly at class load, so the context is whatever activity is current the first time
     * this class is touched.
     */
    private static final UserAddressOperations instance = new UserAddressOperations(FoodyBuddyApplication.getCurrentActivityContext());

    private Preferences preferences;
    private UserAddressesDao userAddressDao;

    public UserAddressOperations(Context context) {
        DaoSession daoSession = FoodyBuddyApplication.getDaoMaster(context).newSession();
        preferences = new Preferences(context);
        userAddressDao = daoSession.getUserAddressesDao();
    }

    public static synchronized UserAddressOperations getInstance() {
        return instance;
    }

    /**
     * Every field is copied, the id included, so insertOrReplace overwrites a stored row with the
     * same key instead of adding a second one; saving the same address twice leaves one row
     * carrying the latest userId.
     */
    public void addAddress(Address address, String userId) {
        UserAddresses userAddresses = new UserAddresses();

        userAddresses.setDoorNum(address.getDoorNum());
        userAddresses.setUserId(userId);
        userAddresses.setId(address.getId());
        userAddresses.setAddress(address.getAddress());
        userAddresses.setBlock(address.getBlock());
        userAddresses.setHubId(address.getHubId());
        userAddresses.setLandmark(address.getLandmark());
        userAddresses.setLocality(address.getLocality());
        userAddresses.setStatus(address.getStatus());
        userAddresses.setType(address.getType());


        userAddressDao.insertOrReplace(userAddresses);
    }

    /**
     * Upserts one address at a time through addAddress; an empty list changes nothing.
     */
    public void addAddresses(List<Address> addresses, String userId) {
        for(Address addr : addresses) {
            addAddress(addr,userId);
        }
    }


    /**
     * Removes the rows of every user, not only the current one.
     */
    public void clearUserAddresses() {
        userAddressDao.deleteAll();
    }

    /**
     * Returns the first row whose Id matches, wrapped as an Address, or null when none is stored.
     */
    public Address getAddress(String addressId) {
        QueryBuilder<UserAddresses> queryBuilder = userAddressDao.queryBuilder();
        queryBuilder.where(UserAddressesDao.Properties.Id.eq(addressId));

        List<UserAddresses> userAddressesList = queryBuilder.list();
        if (userAddressesList.size() > 0) {
            return new Address(userAddressesList.get(0));
        }
        return null;
    }

    public List<Address> getAllUserAddresses(String userId) {
        QueryBuilder<UserAddresses> queryBuilder = userAddressDao.queryBuilder();
        queryBuilder.where(UserAddressesDao.Properties.UserId.eq(userId));

        List<UserAddresses> userAddressesList = queryBuilder.list();
        List<Address> addressList = new ArrayList<>();
        for (UserAddresses address : userAddressesList) {
            addressList.add(new Address(address));
        }
        return addressList;
    }

    /**
     * Matches rows for this user in the given hub whose type equals "PRIMARY"; if several match,
     * the first row the query returns is used, and null means none.
     */
    public Address getPrimaryAddress(String userId, String hubId) {
        QueryBuilder<UserAddresses> queryBuilder = userAddressDao.queryBuilder();
        queryBuilder.where(UserAddressesDao.Properties.HubId.eq(hubId),
                UserAddressesDao.Properties.UserId.eq(userId),
                UserAddressesDao.Properties.Type.eq("PRIMARY"));

        List<UserAddresses> userAddressesList = queryBuilder.list();
        if (userAddressesList.size() > 0) {
            return new Address(userAddressesList.get(0));
        }
        return null;
    }

    /**
     * Counts rows across all users, so this is true even if only another user's addresses are
     * cached.
     */
    public boolean hasAddresses() {
        return userAddressDao.count() > 0;
    }

    /**
     * Uses the same filter as the one-argument getPrimaryAddress, across all hubs, but only
     * reports whether any row matched.
     */
    public boolean hasPrimaryAddress(String userId) {
        QueryBuilder<UserAddresses> queryBuilder = userAddressDao.queryBuilder();
        queryBuilder.where(UserAddressesDao.Properties.UserId.eq(userId),
                UserAddressesDao.Properties.Type.eq("PRIMARY"));

        List<UserAddresses> userAddressesList = queryBuilder.list();
        return userAddressesList.size() > 0;
    }

    public Address getPrimaryAddress(String userId) {
        QueryBuilder<UserAddresses> queryBuilder = userAddressDao.queryBuilder();
        queryBuilder.where(UserAddressesDao.Properties.UserId.eq(userId),
                UserAddressesDao.Properties.Type.eq("PRIMARY"));

        List<UserAddresses> userAddressesList = queryBuilder.list();
        if (userAddressesList.size() > 0) {
            return new Address(userAddressesList.get(0));
        }
        return null;
    }
}
