/*
 * Keeps one local row per push notification kind and target, so repeats of the same notification
 * collapse into a single entry. Each add method reads pns_type and one target id from the push
 * data, looks for a row matching both, and either updates it or inserts a new one holding the push
 * data serialized as JSON. The two id fields that do not apply are set to "-1". Counting rows for
 * a pns_type therefore gives the number of distinct targets, and clearNotifications removes them
 * all for that type.
 */
package com.dortarel.chefbuddy.db.operations;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.dao.Notifications;
import com.dortarel.chefbuddy.db.dao.NotificationsDao;
import com.google.gson.Gson;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.Map;

public class NotificationOperations {

    private NotificationsDao notificationsDao;

    public NotificationOperations(Context context) {
        notificationsDao = FoodyBuddyApplication.getDaoMaster(context).newSession().getNotificationsDao();
    }

    /**
     * Ignores data that is null or lacks pns_type. A missing foody_id becomes "-1", so all such
     * pushes of one type share a row. On a match only the id fields are rewritten; the stored JSON
     * keeps the first push's data.
     */
    public void addBuddyFollowedNotification(Map<String, String> data) {
        if (data != null && data.containsKey("pns_type")) {
            String pnsType = data.get("pns_type");
            String foodyId;
            if (data.containsKey("foody_id")) {
                foodyId = data.get("foody_id");
            } else {
                foodyId = "-1";
            }
            QueryBuilder<Notifications> builder = notificationsDao.queryBuilder();
            builder.where(NotificationsDao.Properties.PnsType.eq(pnsType), NotificationsDao.Properties.FoodyId.eq(foodyId));
            List<Notifications> list = builder.list();
            if (list.size() > 0) {
                list.get(0).setFoodyId(foodyId);
                list.get(0).setBuddyId("-1");
                list.get(0).setDishId("-1");
                notificationsDao.update(list.get(0));
            } else {
                Notifications notification = new Notifications();
                notification.setPnsType(pnsType);
                notification.setFoodyId(foodyId);
                notification.setBuddyId("-1");
                notification.setDishId("-1");
                String json = new Gson().toJson(data);
                notification.setData(json);
                notificationsDao.insert(notification);
            }
        }
    }

    /**
     * Same dedupe by pns_type, keyed on dish_id; when dish_id is missing a different default from
     * the "-1" of the other two methods is used, so such rows only match each other.
     */
    public void addBookMarkPostNotification(Map<String, String> data) {
        if (data != null && data.containsKey("pns_type")) {
            String pnsType = data.get("pns_type");
            String dishId;
            if (data.containsKey("dish_id")) {
                dishId = data.get("dish_id");
            } else {
                dishId = "";
            }
            QueryBuilder<Notifications> builder = notificationsDao.queryBuilder();
            builder.where(NotificationsDao.Properties.PnsType.eq(pnsType), NotificationsDao.Properties.DishId.eq(dishId));
            List<Notifications> list = builder.list();
            if (list.size() > 0) {
                list.get(0).setDishId(dishId);
                list.get(0).setBuddyId("-1");
                list.get(0).setFoodyId("-1");
                notificationsDao.update(list.get(0));
            } else {
                Notifications notification = new Notifications();
                notification.setPnsType(pnsType);
                notification.setDishId(dishId);
                notification.setBuddyId("-1");
                notification.setFoodyId("-1");
                String json = new Gson().toJson(data);
                notification.setData(json);
                notificationsDao.insert(notification);
            }
        }
    }

    /**
     * Same pattern keyed on buddy_id, with "-1" when it is absent; foody and dish ids are set to
     * "-1" on both the update and insert paths.
     */
    public void addDishPostedNotification(Map<String, String> data) {
        if (data != null && data.containsKey("pns_type")) {
            String pnsType = data.get("pns_type");
            String buddyId;
            if (data.containsKey("buddy_id")) {
                buddyId = data.get("buddy_id");
            } else {
                buddyId = "-1";
            }
            QueryBuilder<Notifications> builder = notificationsDao.queryBuilder();
            builder.where(NotificationsDao.Properties.PnsType.eq(pnsType), NotificationsDao.Properties.BuddyId.eq(buddyId));
            List<Notifications> list = builder.list();
            if (list.size() > 0) {
                list.get(0).setBuddyId(buddyId);
                list.get(0).setFoodyId("-1");
                list.get(0).setDishId("-1");
                notificationsDao.update(list.get(0));
            } else {
                Notifications notification = new Notifications();
                notification.setPnsType(pnsType);
                notification.setBuddyId(buddyId);
                notification.setFoodyId("-1");
                notification.setDishId("-1");
                String json = new Gson().toJson(data);
                notification.setData(json);
                notificationsDao.insert(notification);
            }
        }
    }

    /**
     * Loads every row of the given type and deletes them one by one.
     */
    public void clearNotifications(String pnsType) {
        QueryBuilder<Notifications> builder = notificationsDao.queryBuilder();
        builder.where(NotificationsDao.Properties.PnsType.eq(pnsType));
        List<Notifications> list = builder.list();
        for (Notifications notification : list) {
            notificationsDao.delete(notification);
        }
    }

    /**
     * Counts rows of the given type by loading them all; since each add method keeps one row per
     * target id, three pushes about two dishes count as 2.
     */
    public int getUnClickedNotificationCount(String pnsType) {
        QueryBuilder<Notifications> builder = notificationsDao.queryBuilder();
        builder.where(NotificationsDao.Properties.PnsType.eq(pnsType));
        List<Notifications> list = builder.list();
        return list.size();
    }
}
