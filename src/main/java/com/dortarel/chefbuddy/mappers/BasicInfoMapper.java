/*
 * Fetches the user's basic info over Retrofit and spreads it across shared preferences and local
 * database tables. getBasicInfo and getBasicInfoVersionCheck both store the listener and context
 * in fields and then enqueue the one shared callback, which reads those fields when the reply
 * arrives, so a second request on the same instance replaces the listener and context for both. On
 * a successful reply with data, the callback writes user status, wallet credits, cost details and
 * hub data, then replaces the filter, address and delivery charge rows, and only after that
 * notifies the listener. Error replies and network failures hide the progress dialog, show a
 * message and never reach the listener.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.DeliveryChargeOperations;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.db.operations.FilterTimeSlotOperations;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.gson.BasicInfoData;
import com.dortarel.chefbuddy.gson.BasicInfoResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicInfoMapper
{
    /**
     * Set by each get method; the callback calls it only for successful replies.
     */
    private BasicInfoListener basicInfoListener;
    /**
     * Set by each get method and read inside the callback to build Preferences and the database
     * operation objects.
     */
    private Context ctx;

    /**
     * ***********************
     * Basic Info  CallBack
     * ***********************
     */
    public Callback<BasicInfoResponse> basicInfoCallBack = new Callback<BasicInfoResponse>()
    {
        @Override
        public void onResponse(Call<BasicInfoResponse> call, Response<BasicInfoResponse> response)
        {
            // Built from the ctx field, so a get method must have run before this callback fires.
            Preferences preferences = new Preferences(ctx);

            if (response.isSuccessful())
            {
                BasicInfoResponse basicInfoResponse = response.body();

                // When data is null no stored value changes, but the listener below is still
                // called with the body.
                if (basicInfoResponse.getData() != null)
                {
                    setUserStatus(preferences,basicInfoResponse.getData());

                    // The wallet string is parsed as a float and truncated toward zero by
                    // intValue. For example "125.75" becomes 125 and is stored as "125", and
                    // "-3.9" becomes "-3". Text that is not a number makes parseFloat throw
                    // NumberFormatException.
                    if (basicInfoResponse.getData().getWalletAmount() != null)
                        preferences.setFoodyBuddyCredits("" + Float.valueOf(Float.parseFloat(basicInfoResponse.getData().getWalletAmount())).intValue());

                    // setHubData runs clearHubData only when the hub list is non-null, so each
                    // store step decides on its own whether to overwrite what is already saved.
                    setCostDetails(preferences,basicInfoResponse.getData());

                    setHubData(preferences,basicInfoResponse.getData());

                    setFilterData(basicInfoResponse.getData());

                    setAddressData(basicInfoResponse.getData());

                    setDeliveryCharges(basicInfoResponse.getData());

                }
                // Reached for every successful reply, including one whose data was null.
                basicInfoListener.onSuccess(response.body());

            }
            else
            {
                // The listener is not called on an error reply, so the caller gets no callback for
                // this case.
                FoodyBuddyApplication.hideProgressDialog();

                FoodyBuddyApplication.showRetrofitErrorResponse(response.message());
            }
        }

        @Override
        public void onFailure(Call<BasicInfoResponse> call, Throwable t)
        {
            FoodyBuddyApplication.hideProgressDialog();

            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    private void setUserStatus(Preferences preferences, BasicInfoData data){

        // User status must be non-null here. Any value other than "ACTIVE", compared without case,
        // counts as blocked: "active" leaves the user unblocked, while "SUSPENDED" stores
        // "BLOCKED".
        if(!data.getUserStatus().equalsIgnoreCase("ACTIVE")){
            preferences.setIsUserBlocked("BLOCKED");
        }

        else {
            // An empty string is what marks the user as not blocked.
            preferences.setIsUserBlocked("");
        }

    }

    /**
     * ****************************
     * Method clears the hub data
     * in the shared preferences
     * ****************************
     *
     * @param preferences
     */
    private void clearHubData(Preferences preferences)
    {
        // Runs before the hub loops so that hubs missing from this response do not leave old
        // apartment, office or buddy data behind.
        preferences.setApartmentData(null);
        // Office data is cleared as well, because either hub loop may set it again.
        preferences.setOfficeData(null);
        // "0" is the default; only a BOTH or BUDDY hub in the loops below sets it back to "1".
        preferences.setIsBuddy("0");
    }
    /**
     * ************************************
     * Method sets up the hub data
     * ************************************
     *
     * @param preferences
     * @param data
     */
    private void setHubData(Preferences preferences, BasicInfoData data)
    {

        // A null hub list skips the clear as well, so the hub data saved by earlier calls stays in
        // place.
        if (data.getHubs() != null)
        {
            List<ApartmentListData> apartmentListDataList = data.getHubs();
            // A missing primary hub id is treated as "0", which sends control to the first branch.
            // The id's value is not otherwise compared against the hubs.
            String primaryHubId = data.getPrimaryHubId()!=null?data.getPrimaryHubId():"0";

            clearHubData(preferences);
            // Every apartment or locality hub overwrites the hub id and apartment data, so the
            // last one in the list wins. For example, hubs [A apartment, B locality] leave B's id
            // stored. Office hubs overwrite the office data the same way.
            if(primaryHubId.equals("0"))
            {
                for (int i = 0; i < apartmentListDataList.size(); i++)
                {
                    // Hub types are compared without case. Types other than apartment, locality
                    // and office are ignored in this branch.
                    if (apartmentListDataList.get(i).getHubType().equalsIgnoreCase("apartment") ||
                            apartmentListDataList.get(i).getHubType().equalsIgnoreCase("locality"))
                    {
                        // isBuddy is reset in clearHubData and set to "1" here only for BOTH hubs.
                        if (apartmentListDataList.get(i).getType().equalsIgnoreCase("BOTH"))
                        {
                            preferences.setIsBuddy("1");
                        }

                        preferences.setHubID(String.valueOf(apartmentListDataList.get(i).getHubId()));
                        preferences.setApartmentData(apartmentListDataList.get(i));
                        preferences.savePrimaryHubStatus(apartmentListDataList.get(i).getStatus());

                    }

                    else if (apartmentListDataList.get(i).getHubType().equalsIgnoreCase("office"))
                    {
                        preferences.setOfficeData(apartmentListDataList.get(i));
                    }


                }
            }

            else
            {
                // Scans apartment or locality hubs until the first one of type BOTH. FOODY hubs
                // met before it overwrite one another, and the BOTH hub then overwrites them. For
                // example, [FOODY A, BOTH B, FOODY C] stores B, and C is never visited.
                for (int i = 0; i < apartmentListDataList.size(); i++) {



                    //--------------Apartment Block-----------------------
                    if (apartmentListDataList.get(i).getHubType().equalsIgnoreCase("apartment") ||
                            apartmentListDataList.get(i).getHubType().equalsIgnoreCase("locality")) {


                        if (apartmentListDataList.get(i).getType().equalsIgnoreCase("BOTH")) {
                            preferences.setIsBuddy("1");
                            preferences.setHubID(String.valueOf(apartmentListDataList.get(i).getHubId()));
                            preferences.setApartmentData(apartmentListDataList.get(i));
                            preferences.savePrimaryHubStatus(apartmentListDataList.get(i).getStatus());
                            // The break ends the whole loop, so any office hubs listed after this
                            // hub are never read.
                            break;
                        }

                        else if (apartmentListDataList.get(i).getType().equalsIgnoreCase("FOODY"))
                        {
                            preferences.setHubID(String.valueOf(apartmentListDataList.get(i).getHubId()));
                            preferences.setApartmentData(apartmentListDataList.get(i));
                            preferences.savePrimaryHubStatus(apartmentListDataList.get(i).getStatus());
                        }
                    }
                    else
                        //----------------------office Block----------------------
                    {

                        // In this branch every hub that is not apartment or locality falls here. A
                        // BUDDY hub only raises the buddy flag and stores no office data.
                        if (apartmentListDataList.get(i).getType().equalsIgnoreCase("BUDDY"))
                        {
                            preferences.setIsBuddy("1");
                        }

                        else if (apartmentListDataList.get(i).getType().equalsIgnoreCase("FOODY"))
                        {
                            // FOODY hubs are saved as office data only when their hub type is
                            // office; other hub types are dropped.
                            if (apartmentListDataList.get(i).getHubType().equalsIgnoreCase("office"))
                            {
                                // If several FOODY office hubs appear, the last one's id and data
                                // remain.
                                preferences.setSelectedOfficeId(String.valueOf(apartmentListDataList.get(i).getHubId()));
                                preferences.setOfficeData(apartmentListDataList.get(i));
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * *******************************
     *  Method sets the filter data
     *  in the local database
     * ******************************
     *
     * @param data
     */
    private void setFilterData(BasicInfoData data)
    {
        // Each list is replaced as a whole: old rows are cleared, then the new ones are added. A
        // null list keeps the old rows, while an empty list clears them.
        if (data.getTimeSlots() != null)
        {
            FilterTimeSlotOperations filterTimeSlotOperations = new FilterTimeSlotOperations(ctx);

            filterTimeSlotOperations.clearTimeSlots();
            filterTimeSlotOperations.addTimeSlots(data.getTimeSlots());
        }
        if (data.getDishTypes() != null)
        {
            FilterDishTypeOperations filterDishTypeOperations = new FilterDishTypeOperations(ctx);

            filterDishTypeOperations.clearDishTypes();
            filterDishTypeOperations.addDishTypes(data.getDishTypes());
        }
    }
    /**
     * ****************************
     * Method contains address data
     * saving operations
     **************************
     *
     * @param data
     */
    private void setAddressData(BasicInfoData data)
    {
        // The same replace-all rule applies: null keeps the saved addresses, and a non-null list
        // clears them first.
        if (data.getAddresses() != null)
        {
            UserAddressOperations userAddressOperations = new UserAddressOperations(ctx);

            userAddressOperations.clearUserAddresses();

            // The user id comes from preferences, not from the reply, so the addresses are tied to
            // whoever is stored as the current user.
            userAddressOperations.addAddresses(data.getAddresses(),new Preferences(ctx).getUserID());
        }
    }

    /**
     * ******************************
     * Method contains delivery charges
     * saving operations
     **************************
     *
     * @param data
     */
    private void setDeliveryCharges(BasicInfoData data)
    {

        // Null keeps the stored charges. Otherwise clearUserAddresses on this operations object
        // removes the old rows before the new list is added.
        if (data.getDeliveryChargesList() != null)
        {

            DeliveryChargeOperations deliveryChargeOperations = new DeliveryChargeOperations(ctx);

            deliveryChargeOperations.clearUserAddresses();

            deliveryChargeOperations.addDeliveryCharges(data.getDeliveryChargesList());
        }
    }
    /**
     * *******************************
     * Sets Cost Details in
     * local storage
     * *******************************
     *
     * @param preferences
     * @param data
     */
    private void setCostDetails(Preferences preferences,BasicInfoData data)
    {

        // Only the delivery charge is turned into a string; the other three values are passed on
        // exactly as the reply holds them.
        preferences.setDeliveryCharge(String.valueOf(data.getDeliveryCharge()));


        preferences.setBasePrice(data.getBasePrice());
        preferences.setMinServiceCharge(data.getMinServiceCharge());
        preferences.setServiceChargeDivider(data.getServiceChargeDivider());
    }

    /**
     * Does nothing; the listener and context are set only by the get methods.
     */
    public BasicInfoMapper()
    {

    }

    /**
     * *******************************
     * Get Basic Info Api called
     * *******************************
     *
     * @param mContext
     * @param basicInfoListener
     */

    public void getBasicInfo(Context mContext, BasicInfoListener basicInfoListener)
    {
        // Both fields must be assigned before enqueue, because the callback reads them when the
        // reply arrives.
        this.basicInfoListener = basicInfoListener;
        this.ctx=mContext;
        UserServices userServices = SetUpRetrofit.createService(mContext, UserServices.class);
        // The access token saved in preferences is the only argument sent.
        Call<BasicInfoResponse> basicInfoResponseCall = userServices.getBasicInfo(new Preferences(mContext).getAccessToken());

        basicInfoResponseCall.enqueue(basicInfoCallBack);

    }

    /**
     * Sends the same request plus the version code as a decimal string and the platform "android";
     * for example, 42 is sent as "42". The reply is handled by the same callback as getBasicInfo.
     */
    public void getBasicInfoVersionCheck(Context mContext, BasicInfoListener basicInfoListener, int versionCode)
    {
        this.basicInfoListener = basicInfoListener;
        this.ctx=mContext;
        UserServices userServices = SetUpRetrofit.createService(mContext, UserServices.class);
        Call<BasicInfoResponse> basicInfoResponseCall = userServices.getBasicInfo(new Preferences(mContext).getAccessToken(), ""+versionCode, "android");

        basicInfoResponseCall.enqueue(basicInfoCallBack);
    }

    /**
     * Called only for successful replies; errors are shown through the application and never reach
     * this listener.
     */
    public interface BasicInfoListener
    {
        void onSuccess(BasicInfoResponse basicInfoResponse);
    }
}
