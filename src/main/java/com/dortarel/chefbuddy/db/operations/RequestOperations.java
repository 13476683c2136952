/*
 * Stores friend requests locally, split by user type, FOODY "0" or BUDDY "1", and converts them
 * back into Request models. For FOODY every request is saved with insertOrReplace; for other user
 * types only live requests are saved, and closed or expired ones are removed from the table if
 * already present.
 */
package com.dortarel.chefbuddy.db.operations;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.dao.DaoSession;
import com.dortarel.chefbuddy.db.dao.RequestDao;
import com.dortarel.chefbuddy.db.dao.Requests;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class RequestOperations {

    public static final String FOODY = "0";
    public static final String BUDDY = "1";

    private Context context;
    private RequestDao requestDao;
    private DaoSession daoSession;

    public RequestOperations(Context context) {
        this.context = context;
        daoSession = FoodyBuddyApplication.getDaoMaster(context).newSession();
        requestDao = daoSession.getRequestDao();
    }

    public void add(ArrayList<Request> requests, String userType) {
        for (Request request : requests) {
            add(request, userType);
        }
    }

    public void add(Request request, String userType) {
        if (userType.equals(FOODY)) {
            Requests pendingOrders = new Requests(request, userType);
            requestDao.insertOrReplace(pendingOrders);
        } else {
            // Statuses that mark a request as closed; a request in any of these, or one that is
            // expired, is not kept for this user type.
            String[] or = new String[]{"request_confirmed", "request_rejected", "request_expired"};
            if (!request.isExpired() && !request.isExistsInTheList(or)) {
                Requests pendingOrders = new Requests(request, userType);
                requestDao.insertOrReplace(pendingOrders);
            } else {
                // Logs the creation time when the lowercase status is a substring of request_sent.
                if ("request_sent".contains(request.getRequestStatus().toLowerCase())) {
                    CustomLog.d("expired createsAt", request.getCreatedAt());
                }

                // Deletes only when a row with this id and user type is stored.
                if (checkIfExists(request, userType)) {
                    delete(request, userType);
                }
            }
        }
    }

    /**
     * True when at least one row has this request's id and the given user type.
     */
    public boolean checkIfExists(Request request, String userType) {
        QueryBuilder<Requests> builder = requestDao.queryBuilder();
        builder.where(RequestDao.Properties.Id.eq(request.getId()), RequestDao.Properties.UserType.eq(userType));
        List<Requests> list = builder.list();
        return list.size() > 0;
    }

    public void clearAll() {
        requestDao.deleteAll();
    }

    /**
     * Builds an entity from the request and deletes by that entity's key through the DAO.
     */
    public void delete(Request request, String userType) {
        Requests requests = new Requests(request, userType);
        requestDao.delete(requests);
        QueryBuilder<Requests> builder = requestDao.queryBuilder();
        builder.where(RequestDao.Properties.Id.eq(request.getId()));
    }

    /**
     * Returns every stored request of the given user type, converted back; none gives an empty
     * list.
     */
    public ArrayList<Request> getRequests(String userType) {
        QueryBuilder<Requests> builder = requestDao.queryBuilder();
        builder.where(RequestDao.Properties.UserType.eq(userType));
        List<Requests> requests = builder.list();
        ArrayList<Request> requestsList = new ArrayList<>();
        for (Requests request : requests) {
            requestsList.add(request.createRequestObject());
        }
        return requestsList;
    }
}
