/*
 * Maps PendingOrders objects to rows of the SQLite table PENDING_ORDERS through greenDAO's
 * AbstractDao, keyed by the String order id. createTable and dropTable manage the table,
 * bindValues copies an entity into an insert or update statement, and the two readEntity methods
 * turn a cursor row back into an object. All 40 columns are TEXT, and four lists must agree on
 * their order: the Properties ordinals, the CREATE TABLE column list, the bind indices and the
 * cursor offsets. Adding, removing or reordering a column means changing all four together,
 * because each one locates a value only by position.
 */
package com.dortarel.chefbuddy.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PENDING_ORDERS".
 */
public class PendingOrdersDao extends AbstractDao<PendingOrders, String> {

    /**
     * Table name that greenDAO and callers use; createTable, dropTable and the SQL inside them
     * spell the same name out again, so a rename has to change every place that holds it.
     */
    public static final String TABLENAME = "PENDING_ORDERS";

    /**
     * Properties of entity PendingOrders.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal (the column's position within the row), the Java type,
         * the property name, whether it is the primary key, and the column name. Id sits at
         * ordinal 0 but is not the key; only OrderId at ordinal 10 is marked true.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property DishContent = new Property(3, String.class, "dishContent", false, "DISH_CONTENT");
        public final static Property DishType = new Property(4, String.class, "dishType", false, "DISH_TYPE");
        public final static Property Cost = new Property(5, String.class, "cost", false, "COST");
        public final static Property ServiceCharge = new Property(6, String.class, "serviceCharge", false, "SERVICE_CHARGE");
        public final static Property NetCost = new Property(7, String.class, "netCost", false, "NET_COST");
        public final static Property AddressId = new Property(8, String.class, "addressId", false, "ADDRESS_ID");
        public final static Property BuddyId = new Property(9, String.class, "buddyId", false, "BUDDY_ID");
        /**
         * The primary key column. readKey reads ordinal 10, getKey returns getOrderId, and the
         * CREATE statement declares ORDER_ID as PRIMARY KEY, so these four spots must keep naming
         * the same column.
         */
        public final static Property OrderId = new Property(10, String.class, "orderId", true, "ORDER_ID");
        public final static Property FoodyId = new Property(11, String.class, "foodyId", false, "FOODY_ID");
        public final static Property OrderedUnits = new Property(12, String.class, "orderedUnits", false, "ORDERED_UNITS");
        public final static Property TotalCost = new Property(13, String.class, "totalCost", false, "TOTAL_COST");
        public final static Property AddressType = new Property(14, String.class, "addressType", false, "ADDRESS_TYPE");
        public final static Property OrderStatus = new Property(15, String.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property Suggestion = new Property(16, String.class, "suggestion", false, "SUGGESTION");
        public final static Property PaymentType = new Property(17, String.class, "paymentType", false, "PAYMENT_TYPE");
        public final static Property DeliveryTime = new Property(18, String.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property WalletAmount = new Property(19, String.class, "walletAmount", false, "WALLET_AMOUNT");
        /**
         * The property name here is "hubNameTextView" while the column is HUB_NAME and bindValues
         * and readEntity use getHubName and setHubName; query builders use the column name, so
         * HUB_NAME is what reaches the SQL.
         */
        public final static Property HubName = new Property(20, String.class, "hubNameTextView", false, "HUB_NAME");
        public final static Property HubType = new Property(21, String.class, "hubType", false, "HUB_TYPE");
        public final static Property Address = new Property(22, String.class, "address", false, "ADDRESS");
        /**
         * The Java field is LandMark, the property name is "landmark" and the column is LANDMARK;
         * bindValues reads it through getLandmark.
         */
        public final static Property LandMark = new Property(23, String.class, "landmark", false, "LANDMARK");
        public final static Property Locality = new Property(24, String.class, "locality", false, "LOCALITY");
        public final static Property BuddyName = new Property(25, String.class, "buddyName", false, "BUDDY_NAME");
        public final static Property BuddyPhone = new Property(26, String.class, "buddyPhone", false, "BUDDY_PHONE");
        public final static Property BuddyProfile = new Property(27, String.class, "buddyProfile", false, "BUDDY_PROFILE");
        public final static Property FollowersCount = new Property(28, String.class, "followersCount", false, "FOLLOWERS_COUNT");
        public final static Property FoodyName = new Property(29, String.class, "foodyName", false, "FOODY_NAME");
        public final static Property FoodyPhone = new Property(30, String.class, "foodyPhone", false, "FOODY_PHONE");
        public final static Property FilterTimeSlotId = new Property(31, String.class, "filterTimeSlotId", false, "FILTER_TIME_SLOT_ID");
        public final static Property BuddyProfileThumb = new Property(32, String.class, "buddyProfileThumb", false, "BUDDY_PROFILE_THUMB");
        public final static Property BuddyTotalServings = new Property(33, String.class, "buddyTotalServings", false, "BUDDY_TOTAL_SERVINGS");
        public final static Property Day = new Property(34, String.class, "day", false, "DAY");
        public final static Property DoorNum = new Property(35, String.class, "doorNum", false, "DOOR_NUM");
        public final static Property Block = new Property(36, String.class, "block", false, "BLOCK");
        public final static Property DeliveryStartTime = new Property(37, String.class, "deliveryStartTime", false, "DELIVERY_START_TIME");
        public final static Property isExactDeliverySlot = new Property(38, String.class, "isExactDeliverySlot", false, "IS_EXACT_DELIVERY_SLOT");
        /**
         * Last ordinal, 39, so there are 40 columns; bindValues therefore ends at parameter 40 and
         * readEntity ends at offset + 39.
         */
        public final static Property isPrivateKitchenOrder = new Property(39, String.class, "isPrivateKitchenOrder", false, "IS_PRIVATE_KITCHEN_ORDER");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session passed to the base class.
     */
    public PendingOrdersDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public PendingOrdersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds the IF NOT EXISTS clause only when asked, so a call with true on a database that
        // already has the table does nothing, while false makes SQLite throw if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the cursor positions used by readEntity and readKey. Every
        // column, costs and counts included, is TEXT, so sorting or comparing on COST or
        // FOLLOWERS_COUNT goes by text: "100" sorts before "20". ORDER_ID has PRIMARY KEY but no
        // NOT NULL, and no other column has any constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"PENDING_ORDERS\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"DISH_CONTENT\" TEXT," + // 3: dishContent
                "\"DISH_TYPE\" TEXT," + // 4: dishType
                "\"COST\" TEXT," + // 5: cost
                "\"SERVICE_CHARGE\" TEXT," + // 6: serviceCharge
                "\"NET_COST\" TEXT," + // 7: netCost
                "\"ADDRESS_ID\" TEXT," + // 8: addressId
                "\"BUDDY_ID\" TEXT," + // 9: buddyId
                "\"ORDER_ID\" TEXT PRIMARY KEY ," + // 10: orderId
                "\"FOODY_ID\" TEXT," + // 11: foodyId
                "\"ORDERED_UNITS\" TEXT," + // 12: orderedUnits
                "\"TOTAL_COST\" TEXT," + // 13: totalCost
                "\"ADDRESS_TYPE\" TEXT," + // 14: addressType
                "\"ORDER_STATUS\" TEXT," + // 15: orderStatus
                "\"SUGGESTION\" TEXT," + // 16: suggestion
                "\"PAYMENT_TYPE\" TEXT," + // 17: paymentType
                "\"DELIVERY_TIME\" TEXT," + // 18: deliveryTime
                "\"WALLET_AMOUNT\" TEXT," + // 19: walletAmount
                "\"HUB_NAME\" TEXT," + // 20: hubNameTextView
                "\"HUB_TYPE\" TEXT," + // 21: hubType
                "\"ADDRESS\" TEXT," + // 22: address
                "\"LANDMARK\" TEXT," + // 23: landmark
                "\"LOCALITY\" TEXT," + // 24: locality
                "\"BUDDY_NAME\" TEXT," + // 25: buddyName
                "\"BUDDY_PHONE\" TEXT," + // 26: buddyPhone
                "\"BUDDY_PROFILE\" TEXT," + // 27: buddyProfile
                "\"FOLLOWERS_COUNT\" TEXT," + // 28: followersCount
                "\"FOODY_NAME\" TEXT," + // 29: foodyName
                "\"FOODY_PHONE\" TEXT," + // 30: foodyPhone
                "\"FILTER_TIME_SLOT_ID\" TEXT," + // 31: filterTimeSlotId
                "\"BUDDY_PROFILE_THUMB\" TEXT," + // 32: buddyProfileThumb
                "\"BUDDY_TOTAL_SERVINGS\" TEXT," + // 33: filterTimeSlotId
                "\"DAY\" TEXT," + //34: day
                "\"DOOR_NUM\" TEXT," + //35: doorNum
                "\"BLOCK\" TEXT," + //36: block
                "\"DELIVERY_START_TIME\" TEXT," + // 37: deliveryStartTime
                "\"IS_EXACT_DELIVERY_SLOT\" TEXT," + // 38: isExactDeliverySlot
                "\"IS_PRIVATE_KITCHEN_ORDER\" TEXT);"); // 39: isPrivateKitchenOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the DROP carries IF EXISTS and is a no-op on a missing table; with
        // false, dropping a table that is absent raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PENDING_ORDERS\"";
        // The drop deletes all stored pending orders along with the table; nothing here copies
        // rows elsewhere first.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, PendingOrders entity) {
        // greenDAO reuses one compiled statement for many entities, so bindings from the previous
        // entity must be cleared first. Each null field below is then skipped and stays unbound,
        // which SQLite treats as NULL. Without this call a null field would keep the last entity's
        // value.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so each field binds at its Properties ordinal plus one:
        // id, ordinal 0, goes to parameter 1.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String dishContent = entity.getDishContent();
        if (dishContent != null) {
            stmt.bindString(4, dishContent);
        }
 
        String dishType = entity.getDishType();
        if (dishType != null) {
            stmt.bindString(5, dishType);
        }
 
        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(6, cost);
        }
 
        String serviceCharge = entity.getServiceCharge();
        if (serviceCharge != null) {
            stmt.bindString(7, serviceCharge);
        }
 
        String netCost = entity.getNetCost();
        if (netCost != null) {
            stmt.bindString(8, netCost);
        }
 
        String addressId = entity.getAddressId();
        if (addressId != null) {
            stmt.bindString(9, addressId);
        }
 
        String buddyId = entity.getBuddyId();
        if (buddyId != null) {
            stmt.bindString(10, buddyId);
        }
 
        // The key goes to parameter 11 (ordinal 10 plus one). A null orderId is left unbound and
        // written as NULL, since the column has no NOT NULL constraint.
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(11, orderId);
        }
 
        String foodyId = entity.getFoodyId();
        if (foodyId != null) {
            stmt.bindString(12, foodyId);
        }
 
        String orderedUnits = entity.getOrderedUnits();
        if (orderedUnits != null) {
            stmt.bindString(13, orderedUnits);
        }
 
        String totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindString(14, totalCost);
        }
 
        String addressType = entity.getAddressType();
        if (addressType != null) {
            stmt.bindString(15, addressType);
        }
 
        String orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindString(16, orderStatus);
        }
 
        String suggestion = entity.getSuggestion();
        if (suggestion != null) {
            stmt.bindString(17, suggestion);
        }
 
        String paymentType = entity.getPaymentType();
        if (paymentType != null) {
            stmt.bindString(18, paymentType);
        }
 
        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(19, deliveryTime);
        }
 
        String walletAmount = entity.getWalletAmount();
        if (walletAmount != null) {
            stmt.bindString(20, walletAmount);
        }
 
        // Variable keeps the property name hubNameTextView, but the value comes from getHubName
        // and fills parameter 21, which is the HUB_NAME column.
        String hubNameTextView = entity.getHubName();
        if (hubNameTextView != null) {
            stmt.bindString(21, hubNameTextView);
        }
 
        String hubType = entity.getHubType();
        if (hubType != null) {
            stmt.bindString(22, hubType);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }
 
        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(24, landmark);
        }
 
        String locality = entity.getLocality();
        if (locality != null) {
            stmt.bindString(25, locality);
        }
 
        String buddyName = entity.getBuddyName();
        if (buddyName != null) {
            stmt.bindString(26, buddyName);
        }
 
        String buddyPhone = entity.getBuddyPhone();
        if (buddyPhone != null) {
            stmt.bindString(27, buddyPhone);
        }
 
        String buddyProfile = entity.getBuddyProfile();
        if (buddyProfile != null) {
            stmt.bindString(28, buddyProfile);
        }
 
        String followersCount = entity.getFollowersCount();
        if (followersCount != null) {
            stmt.bindString(29, followersCount);
        }
 
        String foodyName = entity.getFoodyName();
        if (foodyName != null) {
            stmt.bindString(30, foodyName);
        }
 
        String foodyPhone = entity.getFoodyPhone();
        if (foodyPhone != null) {
            stmt.bindString(31, foodyPhone);
        }
 
        String filterTimeSlotId = entity.getFilterTimeSlotId();
        if (filterTimeSlotId != null) {
            stmt.bindString(32, filterTimeSlotId);
        }
 
        String buddyProfileThumb = entity.getBuddyProfileThumb();
        if (buddyProfileThumb != null) {
            stmt.bindString(33, buddyProfileThumb);
        }

        // Parameter 34 is the BUDDY_TOTAL_SERVINGS column, ordinal 33, even though the comment
        // next to that column in createTable names filterTimeSlotId.
        String buddyTotalServings = entity.getBuddyTotalServings();
        if (buddyTotalServings != null) {
            stmt.bindString(34, buddyTotalServings);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(35, day);
        }

        String doorNum = entity.getDoorNum();
        if (doorNum != null) {
            stmt.bindString(36, doorNum);
        }

        String block = entity.getBlock();
        if (block != null) {
            stmt.bindString(37, block);
        }

        String deliveryStartTime = entity.getDeliveryStartTime();
        if (deliveryStartTime != null) {
            stmt.bindString(38, deliveryStartTime);
        }

        String isExactDeliverySlot = entity.getIsExactDeliverySlot();
        if (isExactDeliverySlot != null) {
            stmt.bindString(39, isExactDeliverySlot);
        }

        // The final parameter, 40, matches the 40 columns; a new column added to the table needs
        // its own bind here at the next index.
        String isPrivateKitchenOrder = entity.getIsPrivateKitchenOrder();
        if (isPrivateKitchenOrder != null) {
            stmt.bindString(40, isPrivateKitchenOrder);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(PendingOrders entity) {
        // Returns the order id as the key, which greenDAO uses for its identity scope and for
        // update and delete. A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public PendingOrders readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset. The offset lets a query that joins
        // or selects extra columns first still read this table's columns, for example offset 5
        // puts orderId at cursor column 15. Every column is checked with isNull so SQL NULL
        // becomes Java null. The argument order has to match the PendingOrders constructor's
        // parameter order exactly, because every argument is a String and a swap would still
        // compile.
        PendingOrders entity = new PendingOrders( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dishContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dishType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cost
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serviceCharge
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // netCost
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addressId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // buddyId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orderId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // foodyId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // orderedUnits
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // totalCost
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // addressType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // orderStatus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // suggestion
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // paymentType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // deliveryTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // walletAmount
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // hubNameTextView
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // hubType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // address
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // landmark
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // locality
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // buddyName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // buddyPhone
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // buddyProfile
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // followersCount
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // foodyName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // foodyPhone
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // filterTimeSlotId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // buddyProfileThumb
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33),
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34),//day
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35),//doorNum
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36),//block
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // deliveryStartTime
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // isExactDeliverySlot
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // isPrivateKitchenOrder
        );
        // Returns a fresh object each call; the DAO base class decides whether to cache it by key.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PendingOrders entity, int offset) {
        // Fills an existing entity instead of making a new one, as when greenDAO refreshes an
        // object. Every field is overwritten, including with null where the column is NULL, so
        // nothing set earlier in memory survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDishContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDishType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCost(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServiceCharge(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNetCost(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddressId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBuddyId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The key field is overwritten too, so refreshing from a row whose ORDER_ID differs
        // changes which order this object represents.
        entity.setOrderId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFoodyId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrderedUnits(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTotalCost(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddressType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOrderStatus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSuggestion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPaymentType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDeliveryTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWalletAmount(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHubName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHubType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAddress(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLandmark(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLocality(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setBuddyName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBuddyPhone(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBuddyProfile(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFollowersCount(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFoodyName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFoodyPhone(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFilterTimeSlotId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBuddyProfileThumb(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBuddyTotalServings(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDay(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDoorNum(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setBlock(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDeliveryStartTime(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setIsExactDeliverySlot(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Offset 39 is the last column, the same position that bindValues fills as parameter 40.
        entity.setIsPrivateKitchenOrder(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(PendingOrders entity, long rowId) {
        // The key is a String the caller supplies, not the SQLite row id, so the rowId that the
        // insert returns is ignored and the key the entity already holds is returned unchanged.
        return entity.getOrderId();
    }
      
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at position 10 from the offset, so greenDAO can look up a
        // cached entity before it builds a new one from the row; a NULL key comes back as null.
        return cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }    
 
    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // Returning true tells greenDAO this entity may be updated and refreshed in place, which
        // is what lets it use the readEntity overload that fills an existing object.
        return true;
    }
}
