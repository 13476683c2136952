/*
 * Maps Requests objects to rows of the SQLite table REQUESTS through greenDAO's AbstractDao, with
 * a String primary key. The whole file rests on one column order, used in four places. These are
 * the ordinals in Properties, the column list in createTable, the 1-based bind indices in
 * bindValues (ordinal plus one), and the cursor offsets in both readEntity methods (offset plus
 * ordinal). createTable and dropTable manage the table itself. bindValues carries an object's 43
 * string fields into a statement, and readEntity carries a cursor row back into a new or existing
 * object. getKey, readKey and updateKeyAfterInsert all resolve to the ID column.
 */
package com.dortarel.chefbuddy.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Data access object for Requests keyed by String. All 43 fields are stored as TEXT, so
 * numeric-looking values such as costs, servings and counts go in and come out as strings, with no
 * conversion here.
 */
public class RequestDao extends AbstractDao<Requests, String> {

    /**
     * Table name constant; it must stay equal to the quoted "REQUESTS" written into the SQL of
     * createTable and dropTable, which do not use this constant.
     */
    public static final String TABLENAME = "REQUESTS";

    /**
     * Properties of entity Requests.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key (fourth argument true). Its
         * column ID is the one that readKey reads and that getKey and updateKeyAfterInsert return
         * from the object.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * The constant name, the property name string and the column name differ here. Queries
         * built from this constant target column REQUEST_SENT, while bindValues and readEntity
         * reach it through getRequestStatus and setRequestStatus.
         */
        public final static Property RequestStatus = new Property(1, String.class, "requestSent", false, "REQUEST_SENT");
        public final static Property CreatedAt = new Property(2, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(3, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property DishContent = new Property(6, String.class, "dishContent", false, "DISH_CONTENT");
        public final static Property DishType = new Property(7, String.class, "dishType", false, "DISH_TYPE");
        /**
         * The property name string is taken as written; the column ORDER_END_TIME and the
         * accessors getOrderEndTime and setOrderEndTime are what the binding and reading code use.
         */
        public final static Property OrderEndTime = new Property(8, String.class, "orerEndTime", false, "ORDER_END_TIME");
        public final static Property PreparationEndTime = new Property(9, String.class, "preperationEndTime", false, "PREPARATION_END_TIME");
        public final static Property Cost = new Property(10, String.class, "cost", false, "COST");
        public final static Property ServiceCharge = new Property(11, String.class, "serviceCharge", false, "SERVICE_CHARGE");
        public final static Property NetCost = new Property(12, String.class, "netCost", false, "NET_COST");
        public final static Property CategoryId = new Property(13, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property TotalServings = new Property(14, String.class, "totalServings", false, "TOTAL_SERVINGS");
        public final static Property RemainingServings = new Property(15, String.class, "remainingServings", false, "REMAINING_SERVINGS");
        public final static Property BuddyId = new Property(16, String.class, "buddyId", false, "BUDDY_ID");
        public final static Property OrderId = new Property(17, String.class, "orderId", false, "ORDER_ID");
        public final static Property FoodyId = new Property(18, String.class, "foodyId", false, "FOODY_ID");
        public final static Property OrderedUnits = new Property(19, String.class, "orderedUnits", false, "ORDERED_UNITS");
        public final static Property TotalCost = new Property(20, String.class, "totalCost", false, "TOTAL_COST");
        public final static Property AddressType = new Property(21, String.class, "addressType", false, "ADDRESS_TYPE");
        public final static Property AddressId = new Property(22, String.class, "addressId", false, "ADDRESS_ID");
        public final static Property Suggestion = new Property(23, String.class, "suggestion", false, "SUGGESTION");
        public final static Property PaymentType = new Property(24, String.class, "paymentType", false, "PAYMENT_TYPE");
        public final static Property DeliveryTime = new Property(25, String.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property WalletAmount = new Property(26, String.class, "walletAmount", false, "WALLET_AMOUNT");
        /**
         * The property name "hubNameTextView" does not match the column HUB_NAME or the accessors
         * getHubName and setHubName. Only the ordinal 27 and the column name tie it to bind index
         * 28 and cursor offset 27.
         */
        public final static Property HubName = new Property(27, String.class, "hubNameTextView", false, "HUB_NAME");
        public final static Property HubType = new Property(28, String.class, "hubType", false, "HUB_TYPE");
        public final static Property Address = new Property(29, String.class, "address", false, "ADDRESS");
        public final static Property LandMark = new Property(30, String.class, "landmark", false, "LANDMARK");
        public final static Property Locality = new Property(31, String.class, "locality", false, "LOCALITY");
        public final static Property BuddyName = new Property(32, String.class, "buddyName", false, "BUDDY_NAME");
        public final static Property BuddyPhone = new Property(33, String.class, "buddyPhone", false, "BUDDY_PHONE");
        public final static Property BuddyProfile = new Property(34, String.class, "buddyProfile", false, "BUDDY_PROFILE");
        public final static Property FollowersCount = new Property(35, String.class, "followersCount", false, "FOLLOWERS_COUNT");
        public final static Property FoodyName = new Property(36, String.class, "foodyName", false, "FOODY_NAME");
        public final static Property FoodyPhone = new Property(37, String.class, "foodyPhone", false, "FOODY_PHONE");
        public final static Property UserType = new Property(38, String.class, "userType", false, "USER_TYPE");
        public final static Property BuddyTotalServings = new Property(39, String.class, "buddyTotalServings", false, "BUDDY_TOTAL_SERVINGS");
        public final static Property DoorNum = new Property(40, String.class, "doorNum", false, "DOOR_NUM");
        public final static Property Block = new Property(41, String.class, "block", false, "BLOCK");
        /**
         * Highest ordinal is 42, so there are 43 properties. A new field needs ordinal 43, a
         * matching column at the end of createTable, bind index 44 in bindValues, and offset plus
         * 43 in both readEntity methods, or values land in the wrong columns.
         */
        public final static Property NoteFromChef = new Property(42, String.class, "noteFromChef", false, "NOTE_FROM_CHEF");
    }
    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public RequestDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor but also passes the DaoSession to the base class.
     */
    public RequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "REQUESTS", and an
        // existing table is left alone. With false it begins CREATE TABLE "REQUESTS" and SQLite
        // raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, 0 to 42. Every column is TEXT with no NOT NULL, so
        // any field may be stored as NULL. Only ID carries PRIMARY KEY, which makes two rows with
        // the same ID clash on a plain insert.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUESTS\" (" +
                "\"ID\" TEXT PRIMARY KEY ," + // 0: id
                "\"REQUEST_SENT\" TEXT ," + // 1: requestStatus
                "\"CREATED_AT\" TEXT ," + // 2: createdAt
                "\"UPDATED_AT\" TEXT ," + // 3: updatedAt
                "\"NAME\" TEXT ," + // 4: name
                "\"DESCRIPTION\" TEXT ," + // 5: description
                "\"DISH_CONTENT\" TEXT ," + // 6: dishContent
                "\"DISH_TYPE\" TEXT ," + // 7: dishType
                "\"ORDER_END_TIME\" TEXT ," + // 8: orerEndTime
                "\"PREPARATION_END_TIME\" TEXT ," + // 9: preperationEndTime
                "\"COST\" TEXT ," + // 10: cost
                "\"SERVICE_CHARGE\" TEXT ," + // 11: serviceCharge
                "\"NET_COST\" TEXT ," + // 12: netCost
                "\"CATEGORY_ID\" TEXT ," + // 13: categoryId
                "\"TOTAL_SERVINGS\" TEXT ," + // 14: totalServings
                "\"REMAINING_SERVINGS\" TEXT ," + // 15: remainingServings
                "\"BUDDY_ID\" TEXT ," + // 16: buddyId
                "\"ORDER_ID\" TEXT ," + // 17: orderId
                "\"FOODY_ID\" TEXT ," + // 18: foodyId
                "\"ORDERED_UNITS\" TEXT ," + // 19: orderedUnits
                "\"TOTAL_COST\" TEXT ," + // 20: totalCost
                "\"ADDRESS_TYPE\" TEXT ," + // 21: addressType
                "\"ADDRESS_ID\" TEXT ," + // 22: addressId
                "\"SUGGESTION\" TEXT ," + // 23: suggestion
                "\"PAYMENT_TYPE\" TEXT ," + // 24: paymentType
                "\"DELIVERY_TIME\" TEXT ," + // 25: deliveryTime
                "\"WALLET_AMOUNT\" TEXT ," + // 26: walletAmount
                "\"HUB_NAME\" TEXT ," + // 27: hubName
                "\"HUB_TYPE\" TEXT ," + // 28: hubType
                "\"ADDRESS\" TEXT ," + // 29: address
                "\"LANDMARK\" TEXT ," + // 30: landmark
                "\"LOCALITY\" TEXT ," + // 31: locality
                "\"BUDDY_NAME\" TEXT ," + // 32: buddyName
                "\"BUDDY_PHONE\" TEXT ," + // 33: buddyPhone
                "\"BUDDY_PROFILE\" TEXT ," + // 34: buddyProfile
                "\"FOLLOWERS_COUNT\" TEXT ," + // 35: followersCount
                "\"FOODY_NAME\" TEXT ," + // 36: foodyName
                "\"FOODY_PHONE\" TEXT ," + // 37: foodyPhone
                "\"USER_TYPE\" TEXT ," + // 38: userType
                "\"BUDDY_TOTAL_SERVINGS\" TEXT ," + // 39: buddyTotalServings
                "\"DOOR_NUM\" TEXT ," + // 40: doorNum
                "\"BLOCK\" TEXT ," + // 41: block
                "\"NOTE_FROM_CHEF\" TEXT);"); // 42: noteFromChef
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "REQUESTS", which does nothing when
        // the table is missing. With false a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUESTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Requests entity) {
        // Each field below is bound only when it is non-null. Clearing first resets every
        // parameter to NULL, so a null field writes NULL instead of keeping a value left from an
        // earlier entity bound to the same statement.
        stmt.clearBindings();

        // SQLite parameter indices start at 1, so each bind index is the property ordinal plus
        // one: id with ordinal 0 goes to index 1.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        // The request status value goes to index 2, which is column REQUEST_SENT (ordinal 1).
        String requestSent = entity.getRequestStatus();
        if (requestSent != null) {
            stmt.bindString(2, requestSent);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(3, createdAt);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(4, updatedAt);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        String dishContent = entity.getDishContent();
        if (dishContent != null) {
            stmt.bindString(7, dishContent);
        }

        String dishType = entity.getDishType();
        if (dishType != null) {
            stmt.bindString(8, dishType);
        }

        // Ordinal 8, bind index 9, column ORDER_END_TIME.
        String orderEndTime = entity.getOrderEndTime();
        if (orderEndTime != null) {
            stmt.bindString(9, orderEndTime);
        }

        String preperationEndTime = entity.getPreparationEndTime();
        if (preperationEndTime != null) {
            stmt.bindString(10, preperationEndTime);
        }

        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(11, cost);
        }

        String serviceCharge = entity.getServiceCharge();
        if (serviceCharge != null) {
            stmt.bindString(12, serviceCharge);
        }

        String netCost = entity.getNetCost();
        if (netCost != null) {
            stmt.bindString(13, netCost);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(14, categoryId);
        }

        String totalServings = entity.getTotalServings();
        if (totalServings != null) {
            stmt.bindString(15, totalServings);
        }

        // Ordinal 15, bind index 16, column REMAINING_SERVINGS. Like every field here, it is bound
        // as a string with no parsing.
        String remainingServings = entity.getRemainingServings();
        if (remainingServings != null) {
            stmt.bindString(16, remainingServings);
        }

        String buddyId = entity.getBuddyId();
        if (buddyId != null) {
            stmt.bindString(17, buddyId);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(18, orderId);
        }

        String foodyId = entity.getFoodyId();
        if (foodyId != null) {
            stmt.bindString(19, foodyId);
        }

        String orderedUnits = entity.getOrderedUnits();
        if (orderedUnits != null) {
            stmt.bindString(20, orderedUnits);
        }

        String totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindString(21, totalCost);
        }

        String addressType = entity.getAddressType();
        if (addressType != null) {
            stmt.bindString(22, addressType);
        }

        String addressId = entity.getAddressId();
        if (addressId != null) {
            stmt.bindString(23, addressId);
        }

        String suggestion = entity.getSuggestion();
        if (suggestion != null) {
            stmt.bindString(24, suggestion);
        }

        String paymentType = entity.getPaymentType();
        if (paymentType != null) {
            stmt.bindString(25, paymentType);
        }

        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(26, deliveryTime);
        }

        String walletAmount = entity.getWalletAmount();
        if (walletAmount != null) {
            stmt.bindString(27, walletAmount);
        }

        // Ordinal 27, bind index 28, column HUB_NAME; the getter is getHubName, not the property
        // name string.
        String hubName = entity.getHubName();
        if (hubName != null) {
            stmt.bindString(28, hubName);
        }

        String hubType = entity.getHubType();
        if (hubType != null) {
            stmt.bindString(29, hubType);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(30, address);
        }

        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(31, landmark);
        }

        String locality = entity.getLocality();
        if (locality != null) {
            stmt.bindString(32, locality);
        }

        String buddyName = entity.getBuddyName();
        if (buddyName != null) {
            stmt.bindString(33, buddyName);
        }

        String buddyPhone = entity.getBuddyPhone();
        if (buddyPhone != null) {
            stmt.bindString(34, buddyPhone);
        }

        String buddyProfile = entity.getBuddyProfile();
        if (buddyProfile != null) {
            stmt.bindString(35, buddyProfile);
        }

        String followersCount = entity.getFollowersCount();
        if (followersCount != null) {
            stmt.bindString(36, followersCount);
        }

        // Ordinal 36, bind index 37, column FOODY_NAME.
        String foodyName = entity.getFoodyName();
        if (foodyName != null) {
            stmt.bindString(37, foodyName);
        }

        String foodyPhone = entity.getFoodyPhone();
        if (foodyPhone != null) {
            stmt.bindString(38, foodyPhone);
        }

        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(39, userType);
        }

        String buddyTotalServings = entity.getBuddyTotalServings();
        if (buddyTotalServings != null) {
            stmt.bindString(40, buddyTotalServings);
        }

        String doorNum = entity.getDoorNum();
        if (doorNum != null) {
            stmt.bindString(41, doorNum);
        }

        String block = entity.getBlock();
        if (block != null) {
            stmt.bindString(42, block);
        }

        // Last parameter, index 43 for ordinal 42, column NOTE_FROM_CHEF. The statement must have
        // 43 parameters in the same column order for these indices to line up.
        String noteFromChef = entity.getNoteFromChef();
        if (noteFromChef != null) {
            stmt.bindString(43, noteFromChef);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(Requests entity) {
        // A null entity yields a null key instead of a NullPointerException; otherwise the key is
        // the entity's id as stored, which may itself be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Requests readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed in ordinal order, so the Requests constructor's
        // parameter order must match the column order. offset is the index of the ID column in the
        // cursor. With offset 0, noteFromChef comes from column 42; with offset 5, id comes from
        // column 5 and noteFromChef from column 47. A NULL column becomes null instead of going
        // through getString.
        Requests entity = new Requests( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // request status
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createdAt
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // updatedAt
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dishContent
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dishType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // orderEndTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // preperationEndTime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cost
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serviceCharge
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // netCost
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // categoryId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // totalServings
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remainingServings
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // buddyId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // orderId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // foodyId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // orderedUnits
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // totalCost
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // addressType
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // addressId
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // suggestion
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // paymentType
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // deliveryTime
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // walletAmount
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // hubName
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // hubType
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // address
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // landmark
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // locality
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // buddyName
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // buddyPhone
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // buddyProfile
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // followersCount
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // foodyName
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // foodyPhone
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // userType
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // buddyTotalServings
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // doorNum
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // block
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42)  // noteFromChef
        );
        // Returns a fresh object; no field is left at a default, because each of the 43 arguments
        // is read from the cursor.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Requests entity, int offset) {
        // Refills an existing object from the row at the same offsets as the constructor-based
        // readEntity. Every setter is called, including with null for NULL columns, so no earlier
        // value of the object survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRequestStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDishContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDishType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrderEndTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Column offset plus 9 is PREPARATION_END_TIME; the setter name and the property name
        // string differ only in spelling.
        entity.setPreparationEndTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCost(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setServiceCharge(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNetCost(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCategoryId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTotalServings(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemainingServings(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBuddyId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOrderId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFoodyId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOrderedUnits(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTotalCost(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAddressType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAddressId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSuggestion(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPaymentType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDeliveryTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWalletAmount(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Offset plus 27 is HUB_NAME, matching ordinal 27 in Properties.
        entity.setHubName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHubType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAddress(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLandmark(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLocality(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBuddyName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBuddyPhone(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setBuddyProfile(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setFollowersCount(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setFoodyName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setFoodyPhone(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setUserType(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setBuddyTotalServings(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setDoorNum(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setBlock(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // Last column, offset plus 42. Reading past it would require the cursor to hold at least
        // offset plus 43 columns.
        entity.setNoteFromChef(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
     }

    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(Requests entity, long rowId) {
        // rowId is ignored: the key is the TEXT id already held by the entity, not SQLite's
        // internal row number. An entity inserted with a null id therefore keeps a null key.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID column at offset plus 0 and gives null when it is NULL, the same way
        // readEntity reads id.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity, which use the
        // same bindValues column order.
        return true;
    }

}
