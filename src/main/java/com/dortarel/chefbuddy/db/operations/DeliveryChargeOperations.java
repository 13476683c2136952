/*
 * Caches delivery charges in a local greenDAO table and maps them back to the network model. Ids
 * and amounts are stored as text via toString and read back with Integer.parseInt, so each stored
 * value must be an integer string or reading fails with NumberFormatException.
 */
package com.dortarel.chefbuddy.db.operations;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.dao.DeliveryCharges;
import com.dortarel.chefbuddy.db.dao.DeliveryChargesDao;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryCharge;

import java.util.ArrayList;
import java.util.List;

public class DeliveryChargeOperations {

    private DeliveryChargesDao deliveryChargesDao;

    public DeliveryChargeOperations(Context context) {
        deliveryChargesDao = FoodyBuddyApplication.getDaoMaster(context).newSession().getDeliveryChargesDao();
    }

    /**
     * Uses insertOrReplace, so saving a charge whose id is already stored overwrites that row; for
     * example id 3 with charge 40 is stored as the strings "3" and "40".
     */
    public void addDeliveryCharge(DeliveryCharge deliveryCharge) {
        DeliveryCharges single = new DeliveryCharges();
        single.setId(deliveryCharge.getId().toString());
        single.setDeliveryCharges(deliveryCharge.getCharge().toString());
        deliveryChargesDao.insertOrReplace(single);
    }

    public void addDeliveryCharges(List<DeliveryCharge> deliveryCharges) {
        for(DeliveryCharge single : deliveryCharges) {
            addDeliveryCharge(single);
        }
    }

    /**
     * Empties the whole delivery charge table in one deleteAll call.
     */
    public void clearUserAddresses() {
        deliveryChargesDao.deleteAll();
    }

    public List<DeliveryCharge> getAllDeliveryCharges() {
        List<DeliveryCharge> list = new ArrayList<>();
        List<DeliveryCharges> deliveryChargeses = deliveryChargesDao.loadAll();
        for(DeliveryCharges single : deliveryChargeses) {
            DeliveryCharge charge = new DeliveryCharge();
            charge.setId(Integer.parseInt(single.getId()));
            charge.setCharge(Integer.parseInt(single.getDeliveryCharges()));
            list.add(charge);
        }
        return list;
    }
}
