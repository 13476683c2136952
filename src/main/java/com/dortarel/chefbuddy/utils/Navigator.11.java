package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.deliveryservices.activities.SuccessMultiDeliveryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsTotalEarningDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsUpdateAdvancePaymentStatusActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuThemeFullScreenPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.SmartScanParentActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreAddBankDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreAllOnlinePaymentsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreAllSettlementsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreAnalyticsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionShareSelectThemeActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionViewsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionsListActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreOnlinePaymentSummaryActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreOnlinePaymentsSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreProductViewsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreSettingsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreSetupOnlinePaymentEntryActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreSetupPaymentActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderAdvancePaymentMergedData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionView;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.ui.TopicsExpertInActivity;
import com.dortarel.chefbuddy.ui.activities.DishtionaryLandingActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileShareTestimonialPreviewActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileTestimonialDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.StoreProductDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.ThankyouCharitySurveyActivity;
import com.dortarel.chefbuddy.ui.activities.TopicAnswerSharedActivity;
import com.dortarel.chefbuddy.ui.activities.TopicDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.TopicExpertRewardsLearnMoreActivity;
import com.dortarel.chefbuddy.ui.activities.TopicExpertiseShareActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionAllAnswersActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionFollowedActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionFollowedSearchActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionsAnsweredActivity;
import com.dortarel.chefbuddy.ui.activities.TopicReplyActivity;
import com.dortarel.chefbuddy.ui.activities.TopicWiseUserExpertiseActivity;
import com.dortarel.chefbuddy.ui.activities.TopicsMainActivity;
import com.dortarel.chefbuddy.ui.activities.TrendingDishDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Launches app screens from the held context. Every screen except the Topic* ones then gets the
 * slide_in/slide_out transition. Screens opened for a result use these request codes, which the
 * calling activity's onActivityResult must match: 11243, 11244, 11245, 11247 (shared by three
 * screens), 11248, 100, 113, 1056 and 2115.
 */
public class Navigator {

    /**
     * Must be an Activity for nearly every method here. Results, and the transition overrides, are
     * cast from this field, so another Context type throws ClassCastException.
     */
    private Context context;

    /**
     * The isForOrder argument travels under the key "isFromOrderedItems". The receiving screen has
     * to read that key, not the parameter name.
     */
    public void gotoStoreActivity(int itemId,String imageUrl,boolean isForOrder){
        Intent intent=new Intent(context, StoreProductDetailsActivity.class);
        intent.putExtra("itemId",itemId);
        intent.putExtra("imageUrl",imageUrl);
        intent.putExtra("isFromOrderedItems",isForOrder);
        context.startActivity(intent);
        // overridePendingTransition only affects the transition just requested, so it has to run
        // right after the start call. Both branches make the same call, since an AppCompatActivity
        // is an Activity. The else branch still casts, so a non-Activity context throws here.
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Request code 11247 is shared with gotoStoreSetupOnlinePaymentEntry and
     * gotoStoreSetupPayment. The caller cannot tell these three results apart by code alone.
     */
    public void gotoStoreAddBankDetails(boolean isEditMode,String storeId){
        Intent intent=new Intent(context, StoreAddBankDetailsActivity.class);
        intent.putExtra("storeId",storeId);
        intent.putExtra("isEdit",isEditMode);
        ((AppCompatActivity)context).startActivityForResult(intent,11247);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoStoreAllPayments(){
        Intent intent=new Intent(context, StoreAllOnlinePaymentsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoStoreAllSettlements(){
        Intent intent=new Intent(context, StoreAllSettlementsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoStoreAnalytics(){
        Intent intent=new Intent(context, StoreAnalyticsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Result comes back under request code 11244. The collection is passed as an extra, so the
     * details screen gets its own deserialized instance, not the caller's object.
     */
    public void gotoStoreCollectionDetails(StoreCollection storeCollection){
        Intent intent=new Intent(context, StoreCollectionDetailsActivity.class);
        intent.putExtra("storeCollection",storeCollection);
        ((AppCompatActivity)context).startActivityForResult(intent,11244);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoStoreCollectionSelectTheme(StoreCollection storeCollection){
        Intent intent=new Intent(context, StoreCollectionShareSelectThemeActivity.class);
        intent.putExtra("storeCollection",storeCollection);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoStoreCollectionViews(){
        Intent intent=new Intent(context, StoreCollectionViewsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Result comes back under request code 11245.
     */
    public void gotoStoreCollectionsList(){
        Intent intent=new Intent(context, StoreCollectionsListActivity.class);
        ((AppCompatActivity)context).startActivityForResult(intent,11245);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Result comes back under request code 11248.
     */
    public void gotoStoreOnlinePaymentSummary(){
        Intent intent=new Intent(context, StoreOnlinePaymentSummaryActivity.class);
        ((AppCompatActivity)context).startActivityForResult(intent,11248);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoStoreProductViews(StoreCollectionView collection){
        Intent intent=new Intent(context, StoreProductViewsActivity.class);
        intent.putExtra("collection",collection);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoStoreSearchPayments(){
        Intent intent=new Intent(context, StoreOnlinePaymentsSearchActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoStoreSettings(){
        Intent intent=new Intent(context, StoreSettingsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Shares request code 11247 with gotoStoreAddBankDetails and gotoStoreSetupPayment.
     */
    public void gotoStoreSetupOnlinePaymentEntry(String storeId){
        Intent intent=new Intent(context, StoreSetupOnlinePaymentEntryActivity.class);
        intent.putExtra("storeId",storeId);
        ((AppCompatActivity)context).startActivityForResult(intent,11247);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Shares request code 11247 with gotoStoreAddBankDetails and gotoStoreSetupOnlinePaymentEntry.
     */
    public void gotoStoreSetupPayment(String storeId){
        Intent intent=new Intent(context, StoreSetupPaymentActivity.class);
        intent.putExtra("storeId",storeId);
        ((AppCompatActivity)context).startActivityForResult(intent,11247);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Result comes back under request code 11243. The ArrayList and HashMap resolve to
     * putExtra(String, Serializable), so their contents must serialize when the intent is sent.
     * The Float is also Serializable, so that overload is picked over the float one, and a null
     * deliveryCharge is stored as null instead of throwing on unboxing.
     */
    public void gotoSuccessMultiDeliveryActivity(String trackingUrl, ArrayList<FreeToolsActiveOrdersDatum> datumList, HashMap<Integer, FreeToolsDelhiveryAddress> addressHashMap, FreeToolsDelhiveryAddress deliveryDetails, String deliveryTime, Float deliveryCharge){
        // The pickup details are stored as "pickupAddress" and the deliveryTime argument as
        // "pickupTime".
        Intent intent=new Intent(context, SuccessMultiDeliveryActivity.class);
        intent.putExtra("trackingUrl",trackingUrl);
        intent.putExtra("orders",datumList);
        intent.putExtra("addresses",addressHashMap);
        intent.putExtra("pickupAddress",deliveryDetails);
        intent.putExtra("pickupTime",deliveryTime);
        intent.putExtra("deliveryCharge",deliveryCharge);
        ((AppCompatActivity)context).startActivityForResult(intent, 11243);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Result comes back under request code 100.
     */
    public void gotoTestimonialDetails(ProfileTestimonialData testimonialData, FeaturedFeedback featuredFeedback){
        Intent intent=new Intent(context, ProfileTestimonialDetailsActivity.class);
        intent.putExtra("testimonialData",testimonialData);
        intent.putExtra("feedback",featuredFeedback);
        ((AppCompatActivity)context).startActivityForResult(intent,100);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoTestimonialSharePreview(FeaturedFeedback featuredFeedback){
        Intent intent=new Intent(context, ProfileShareTestimonialPreviewActivity.class);
        intent.putExtra("featuredFeedback",featuredFeedback);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Result comes back under request code 1056. Both start branches cast to an Activity type, so
     * a non-Activity context fails at the start call. It never reaches the guarded transition
     * block below.
     */
    public void gotoThankyouCharitySurvey(){
        Intent intent=new Intent(context, ThankyouCharitySurveyActivity.class);
        if(context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, 1056);
        }else{
            ((Activity)context).startActivityForResult(intent,1056);
        }
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoThemeFullScreenPreview(String imageUrl){
        Intent intent=new Intent(context, MenuThemeFullScreenPreviewActivity.class);
        intent.putExtra("imageUrl",imageUrl);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * An Integer argument matches putExtra(String, Serializable) before any unboxing overload. A
     * null position is therefore stored rather than causing a NullPointerException.
     */
    public void gotoToolSmartScan(Integer position){
        Intent intent=new Intent(context, SmartScanParentActivity.class);
        intent.putExtra("position",position);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }


    /**
     * Topic screens open with a plain startActivity and no transition override, so the platform
     * default animation applies. They also work from a non-Activity context only if the platform
     * allows starting from it.
     */
    public void gotoTopicAnswerSharedActivity(String questionId, String answerId) {
        Intent intent=new Intent(context, TopicAnswerSharedActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("answerId", answerId);
        context.startActivity(intent);
    }

    public void gotoTopicDetailsActivity(String topicId) {
        Intent intent=new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    public void gotoTopicExpertRewardsLearnMoreActivity() {
        Intent intent=new Intent(context, TopicExpertRewardsLearnMoreActivity.class);
        context.startActivity(intent);
    }

    /**
     * The rank is stored under the key "experRank". Renaming either this key or the receiver's
     * lookup breaks the hand-off.
     */
    public void gotoTopicExpertiseShareActivity(String topicId, String topicName, String topicType, int expertiseRank) {
        Intent intent=new Intent(context, TopicExpertiseShareActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("experRank", expertiseRank);
        intent.putExtra("topicType", topicType);
        intent.putExtra("topicName", topicName);
        context.startActivity(intent);
    }

    /**
     * The uid argument is stored under the key "topicName", not under a uid key.
     */
    public void gotoTopicQuestionAllAnswersActivity(String questionId, String uid) {
        Intent intent=new Intent(context, TopicQuestionAllAnswersActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("topicName", uid);
        context.startActivity(intent);
    }

    public void gotoTopicQuestionFollowedActivity() {
        Intent intent=new Intent(context, TopicQuestionFollowedActivity.class);
        context.startActivity(intent);
    }

    public void gotoTopicQuestionFollowedSearchActivity() {
        Intent intent=new Intent(context, TopicQuestionFollowedSearchActivity.class);
        context.startActivity(intent);
    }

    public void gotoTopicQuestionsAnsweredActivity() {
        Intent intent=new Intent(context, TopicQuestionsAnsweredActivity.class);
        context.startActivity(intent);
    }

    /**
     * Arguments go under keys that differ from the parameter names: replyPostedBy → "postedBy",
     * repliedText → "postedString", postedTime → "postedAt", replyId → "postedId",
     * isReplyForColumn → "isReplyingToAnswer", isReplyForTopAnswer → "isTopAnswer", questionId →
     * "answerId", openKeyboard → "showKeyboard". The boxed Integer and Boolean values take the
     * Serializable overload, so nulls are stored as-is. The result comes back under request code
     * 113, and the context must be an AppCompatActivity.
     */
    public void gotoTopicReplyActivity(String replyPostedBy, String postedByProfile, String repliedText, String postedTime, String replyId, Integer expertiseRank, Boolean isReplyForColumn, Boolean isReplyForTopAnswer, String topicId, String questionId, Boolean openKeyboard) {
        Intent intent=new Intent(context, TopicReplyActivity.class);
        intent.putExtra("postedBy", replyPostedBy);
        intent.putExtra("postedByProfile", postedByProfile);
        intent.putExtra("postedString", repliedText);
        intent.putExtra("postedAt", postedTime);
        intent.putExtra("postedId", replyId);
        intent.putExtra("expertiseRank", expertiseRank);
        intent.putExtra("isReplyingToAnswer", isReplyForColumn);
        intent.putExtra("isTopAnswer", isReplyForTopAnswer);
        intent.putExtra("topicId", topicId);
        intent.putExtra("answerId", questionId);
        intent.putExtra("showKeyboard", openKeyboard);
        ((AppCompatActivity) context).startActivityForResult(intent,113);
    }

    /**
     * showShare is always written, even when null.
     */
    public void gotoTopicWiseUserExpertiseActivity(Boolean isCurrentUser, String buddyId, String buddyName) {
        Intent intent=new Intent(context, TopicWiseUserExpertiseActivity.class);
        intent.putExtra("showShare", isCurrentUser);

        // buddyId and buddyName are written only when non-null. A caller passing null leaves the
        // key absent, so the receiver can tell "not given" apart with hasExtra.
        if(buddyId!=null)
            intent.putExtra("buddyId", buddyId);

        if(buddyName!=null)
            intent.putExtra("buddyName", buddyName);

        context.startActivity(intent);
    }

    public void gotoTopicsExpertInActivity() {
        Intent intent=new Intent(context, TopicsExpertInActivity.class);
        context.startActivity(intent);
    }

    /**
     * Despite the method name, this opens DishtionaryLandingActivity. TopicsMainActivity is
     * reached through gotoTopicsMainActivity1.
     */
    public void gotoTopicsMainActivity() {
        Intent intent=new Intent(context, DishtionaryLandingActivity.class);
        context.startActivity(intent);
    }

    public void gotoTopicsMainActivity1() {
        Intent intent=new Intent(context, TopicsMainActivity.class);
        context.startActivity(intent);
    }

    public void gotoTotalEarningDetails(){
        Intent intent=new Intent(context, FreeToolsTotalEarningDetailsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The (Serializable) cast compiles for any List but throws ClassCastException at runtime if
     * the passed implementation is not Serializable. ArrayList is Serializable. The element type
     * must serialize as well. itemId goes under "dishId", and each boolean flag gets an "isFrom"
     * prefix in its key.
     */
    public void gotoTrendingDishDetailsPage(List<TrendingImagesCombinedData> imageCombinedDataList, int startPosition,int itemId,boolean isSellerGallery,boolean islikedImages,String buddyId,boolean isOwnGallery,int offset){
        Intent intent=new Intent(context, TrendingDishDetailsActivity.class);
        intent.putExtra("trendingImageList", (Serializable) imageCombinedDataList);
        intent.putExtra("startPosition",startPosition);
        intent.putExtra("dishId",itemId);
        intent.putExtra("isFromSellerGallery",isSellerGallery);
        intent.putExtra("isFromLikedImages",islikedImages);
        intent.putExtra("buddyId",buddyId);
        intent.putExtra("isFromOwnGallery",isOwnGallery);
        intent.putExtra("offset",offset);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Only this method and gotoThankyouCharitySurvey start for a result through a plain Activity
     * cast rather than AppCompatActivity. The result comes back under request code 2115. Both
     * lists go through the same Serializable cast as gotoTrendingDishDetailsPage, so each List
     * implementation and its elements must be Serializable.
     */
    public void gotoUpdateAdvancePayment(List<FreeToolsOrderAdvancePaymentMergedData> advancePaymentsList,List<FreeToolsActiveOrdersDatum> noAdvancePaymentsList){
        Intent intent=new Intent(context, FreeToolsUpdateAdvancePaymentStatusActivity.class);
        intent.putExtra("advancePaymentList", (Serializable) advancePaymentsList);
        intent.putExtra("noAdvancePaymentList", (Serializable) noAdvancePaymentsList);
        ((Activity)context).startActivityForResult(intent,2115);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
