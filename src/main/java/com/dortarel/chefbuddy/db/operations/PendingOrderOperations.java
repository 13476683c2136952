/*
 * Stores orders in a local pending orders table and reads them back filtered by day, status and
 * optional extra properties, rebuilding each row with createOrderObject. Writes use
 * insertOrReplace, so adding or updating an order with a stored key replaces its row. Methods
 * taking a status array run the single-status query once per status and concatenate the results,
 * so lists are grouped by status in array order and sorted by delivery time only within a group.
 * The distinct id methods query the session's database with raw SQL, while distinct dates are
 * collected in memory.
 */
package com.dortarel.chefbuddy.db.operations;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.dao.DaoSession;
import com.dortarel.chefbuddy.db.dao.PendingOrders;
import com.dortarel.chefbuddy.db.dao.PendingOrdersDao;
import com.dortarel.chefbuddy.retrofit.pojo.Order;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class PendingOrderOperations {
    private Context context;
    private PendingOrdersDao pendingOrdersDao;
    /**
     * Held so the raw SQL methods reach the database of the same session the DAO came from.
     */
    private DaoSession daoSession;

    public PendingOrderOperations(Context context) {
        this.context = context;
        daoSession = FoodyBuddyApplication.getDaoMaster(context).newSession();
        pendingOrdersDao = daoSession.getPendingOrdersDao();
    }

    public void add(List<Order> orders) {
        for (Order order : orders) {
            add(order);
        }
    }

    /**
     * Converts through the PendingOrders constructor and relies on insertOrReplace, so an order
     * whose key is already stored replaces the old row.
     */
    private void add(Order order) {
        PendingOrders pendingOrders = new PendingOrders(order, context);
        pendingOrdersDao.insertOrReplace(pendingOrders);
    }

    /**
     * The caller picks one extra column as property and its value; for statuses {A, B} the result
     * is all A matches followed by all B matches. An empty status array returns an empty list.
     */
    public List<Order> getDaysOrders(String day, Property property, String propertyValue, String[] orderStatus) {
        ArrayList<Order> orders = new ArrayList<>();
        for (int i = 0; i < orderStatus.length; i++) {
            List<Order> list = getDaysOrders(day, property, propertyValue, orderStatus[i]);
            orders.addAll(list);
        }
        return orders;
    }

    /**
     * Matches day, the given property and status together, ordered ascending by delivery time.
     */
    public List<Order> getDaysOrders(String day, Property propertyValue, String value, String orderStatus) {
        QueryBuilder<PendingOrders> builder = pendingOrdersDao.queryBuilder();
        builder.where(PendingOrdersDao.Properties.Day.eq(day), propertyValue.eq(value), PendingOrdersDao.Properties.OrderStatus.eq(orderStatus));
        builder.orderAsc(PendingOrdersDao.Properties.DeliveryTime);
        List<PendingOrders> list = builder.list();
        List<Order> orders = new ArrayList<>();
        for (PendingOrders pendingOrders : list) {
            orders.add(pendingOrders.createOrderObject());
        }
        return orders;
    }

    /**
     * Like the one-property overload, with a second property and value added to the filter.
     */
    public List<Order> getDaysOrders(String day, Property propertyValue, String value, Property property2, String value2, String[] orderStatus) {
        List<Order> orders = new ArrayList<>();
        for (String orderStatu : orderStatus) {
            List<Order> list = getDaysOrders(day, propertyValue, value, property2, value2, orderStatu);
            orders.addAll(list);
        }
        return orders;
    }

    public List<Order> getDaysOrders(String day, Property propertyValue, String value, Property property2, String value2, String orderStatus) {
        QueryBuilder<PendingOrders> builder = pendingOrdersDao.queryBuilder();
        builder.where(PendingOrdersDao.Properties.Day.eq(day), propertyValue.eq(value), property2.eq(value2), PendingOrdersDao.Properties.OrderStatus.eq(orderStatus));
        builder.orderAsc(PendingOrdersDao.Properties.DeliveryTime);
        List<PendingOrders> list = builder.list();
        List<Order> orders = new ArrayList<>();
        for (PendingOrders pendingOrders : list) {
            orders.add(pendingOrders.createOrderObject());
        }
        return orders;
    }

    public List<Order> getDaysOrders(String day, String[] orderStatus) {
        ArrayList<Order> orders = new ArrayList<>();
        for (int i = 0; i < orderStatus.length; i++) {
            List<Order> list = getDaysOrders(day, orderStatus[i]);
            orders.addAll(list);
        }
        return orders;
    }

    /**
     * Unlike the other single-status queries, this one sets no ordering, so rows come back in
     * whatever order the database returns.
     */
    public List<Order> getDaysOrders(String day, String orderStatus) {
        QueryBuilder<PendingOrders> builder = pendingOrdersDao.queryBuilder();
        builder.where(PendingOrdersDao.Properties.Day.eq(day), PendingOrdersDao.Properties.OrderStatus.eq(orderStatus));
        List<PendingOrders> list = builder.list();
        List<Order> orders = new ArrayList<>();
        for (PendingOrders pendingOrders : list) {
            orders.add(pendingOrders.createOrderObject());
        }
        return orders;
    }

    /**
     * Sums the single-status counts; a status listed twice is counted twice.
     */
    public int getDaysOrdersCount(String day, String[] orderStatus) {
        int count = 0;
        for (int i = 0; i < orderStatus.length; i++) {
            count += getDaysOrdersCount(day, orderStatus[i]);
        }
        return count;
    }

    public int getDaysOrdersCount(String day, String orderStatus) {
        QueryBuilder<PendingOrders> builder = pendingOrdersDao.queryBuilder();
        builder.where(PendingOrdersDao.Properties.Day.eq(day), PendingOrdersDao.Properties.OrderStatus.eq(orderStatus));
        builder.orderAsc(PendingOrdersDao.Properties.DeliveryTime);
        List<PendingOrders> list = builder.list();
        return list.size();
    }

    public List<Order> getDaysOrdersLikeDate(String day, String date, String[] orderStatus) {
        ArrayList<Order> orders = new ArrayList<>();
        for (int i = 0; i < orderStatus.length; i++) {
            List<Order> list = getDaysOrdersLikeDate(day, date, orderStatus[i]);
            orders.addAll(list);
        }
        return orders;
    }

    /**
     * Matches delivery times that start with the given date text through a LIKE prefix, so passing
     * the date part of a delivery time selects every order on that date; a percent or underscore
     * inside date acts as a wildcard.
     */
    public List<Order> getDaysOrdersLikeDate(String day, String date, String orderStatus) {
        QueryBuilder<PendingOrders> builder = pendingOrdersDao.queryBuilder();
        builder.where(PendingOrdersDao.Properties.Day.eq(day), PendingOrdersDao.Properties.DeliveryTime.like(date + "%"), PendingOrdersDao.Properties.OrderStatus.eq(orderStatus));
        builder.orderAsc(PendingOrdersDao.Properties.DeliveryTime);
        List<PendingOrders> list = builder.list();
        List<Order> orders = new ArrayList<>();
        for (PendingOrders pendingOrders : list) {
            orders.add(pendingOrders.createOrderObject());
        }
        return orders;
    }

    public void clearAll() {
        pendingOrdersDao.deleteAll();
    }

    /**
     * Looks up by id and converts the first match; with no match, get(0) on the empty list throws
     * IndexOutOfBoundsException.
     */
    public Order getOrder(String dishId) {
        QueryBuilder<PendingOrders> builder = pendingOrdersDao.queryBuilder();
        builder.where(PendingOrdersDao.Properties.Id.eq(dishId));
        return builder.list().get(0).createOrderObject();
    }

    /**
     * Same conversion and insertOrReplace as add, so it overwrites the stored row with the same
     * key or inserts one if none exists.
     */
    public void updateOrder(Order order) {
        PendingOrders pendingOrders = new PendingOrders(order, context);
        pendingOrdersDao.insertOrReplace(pendingOrders);
    }

    // Doubles single quotes so a value can sit inside an SQL string literal.
    private static String escape(String value) {
        // String.valueOf turns null into the text null before quotes are doubled; for example it's
        // becomes it''s.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds raw SQL selecting distinct ids for one day and status, with both values escaped and
     * quoted; the cursor is closed in finally even if reading fails.
     */
    public List<String> getUniqueDishIdForDay(String day, String orderStatus) {
        String query = "SELECT DISTINCT " + PendingOrdersDao.Properties.Id.columnName + " FROM " + "PENDING_ORDERS" + " WHERE "
                + PendingOrdersDao.Properties.Day.columnName + "=" + "'" + escape(day) + "'" + " AND "
                + PendingOrdersDao.Properties.OrderStatus.columnName + "=" + "'" + escape(orderStatus) + "';";

        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
        try {
            // moveToFirst is false for an empty result, so the do-while runs only when there is at
            // least one row.
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * Joins the escaped statuses into a quoted, comma separated list for an IN clause; for example
     * {a, b} gives 'a', 'b'.
     */
    public List<String> getUniqueDishIdForDay(String day, String[] orderStatus) {
        String orderStatusSpace = "";
        for (int i = 0; i < orderStatus.length; i++) {
            if (i != 0) {
                orderStatusSpace += ", ";
            }
            orderStatusSpace += "'" + escape(orderStatus[i]) + "'";
        }

        ArrayList<String> list = new ArrayList<>();
        // An empty status array leaves the list blank, so the query is skipped and an empty list
        // is returned instead of sending IN ().
        if (!TextUtils.isEmpty(orderStatusSpace) && orderStatus.length > 0) {
            String query = "SELECT DISTINCT " + PendingOrdersDao.Properties.Id.columnName + " FROM " + "PENDING_ORDERS" + " WHERE "
                    + PendingOrdersDao.Properties.Day.columnName + "=" + "'" + escape(day) + "'" + " AND "
                    + PendingOrdersDao.Properties.OrderStatus.columnName + " IN (" + orderStatusSpace + ");";

            Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Collects distinct delivery dates of orders whose day is "other" and whose status is in the
     * array, keeping first-seen order. Only delivery times of at least 11 characters count, and
     * their first 10 characters form the date, so a 19-character timestamp contributes its first
     * 10.
     */
    public List<String> getUniqueDatesForOthers(String[] orderStatus) {
        String orderStatusSpace = "";
        for (int i = 0; i < orderStatus.length; i++) {
            if (i != 0) {
                orderStatusSpace += ", ";
            }
            orderStatusSpace += "'" + orderStatus[i] + "'";
        }

        ArrayList<String> list = new ArrayList<>();
        QueryBuilder<PendingOrders> builder = pendingOrdersDao.queryBuilder();
        // The cast passes the array as varargs values for the IN condition rather than as a single
        // object.
        builder.where(PendingOrdersDao.Properties.Day.eq("other"), PendingOrdersDao.Properties.OrderStatus.in((Object[]) orderStatus));
        List<PendingOrders> list2 = builder.list();
        for (PendingOrders pendingOrders : list2) {
            if (pendingOrders.getDeliveryTime() != null && pendingOrders.getDeliveryTime().length() >= 11) {
                String dateOnly = pendingOrders.getDeliveryTime().substring(0, 10);
                if (!list.contains(dateOnly)) {
                    list.add(dateOnly);
                }
            }
        }

        return list;
    }
}
