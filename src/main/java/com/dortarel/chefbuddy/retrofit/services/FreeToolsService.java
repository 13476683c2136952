/*
 * Declares the HTTP contract that Retrofit turns into a working client. Each method maps one Java
 * call onto an HTTP verb, a path relative to the base URL, headers, query values and an optional
 * JSON or multipart body. It returns an unexecuted Call whose reply the configured converter
 * parses into the named type. Credentials reach the server in one of two ways: a single "token"
 * header, or a header map the caller builds. Sibling methods on the same resource do not always
 * use the same style. Many endpoints are reached by several overloads that differ only in which
 * query names they send, and the interface enforces no order among calls that share path ids.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.BankAccountWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionCategoryPostData;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionMenuItemPostData;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionSequenceMenuItemData;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTemplateResponse;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionViewsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerInsightInfoResponse;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerInsightScanResponse;
import com.dortarel.chefbuddy.retrofit.pojo.DishInsightResponse;
import com.dortarel.chefbuddy.retrofit.pojo.EmailPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.ExcelOrderDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FileFormatDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddMultipleBuyersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvanceAmountPostRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsContestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsCreateOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPaymentStatusRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQLanguagesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuCardByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetOrderByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetSurveyResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetV2MenuCardsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreOrdersCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreWhatsAppMessageCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategoriesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategoryCreateRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemNotifRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentDetailsRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentsReminderMessageRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPendingOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostBulkOrdersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDishesToMenuItemsRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostExpenseNameRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostExpenseRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStoreItemsPojo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardThemeSelectionRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemImageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostNewMenuResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderReportRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostTosAcceptanceRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutAlternatePhoneRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutMenuCardDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutMenuCardItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutOrderRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutSurveyRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutSurveySeenRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSaveItemsRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSaveSettingsRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdateStoreItemRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserFeedbackPostObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsVerifyOTPRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreetoolsMenuCardShareRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MergeContactMenuItemPostData;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequestPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.PostCollectionImageData;
import com.dortarel.chefbuddy.retrofit.pojo.PostFileAndFetchUrlResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuItemVariantWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.ProductViewsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ReviewFileImportResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ReviewNewBuyerPostData;
import com.dortarel.chefbuddy.retrofit.pojo.ReviewNewMenuItemWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreAnalyticsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreBankAccountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionCategoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionDetailsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreDashboardResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StorePayOutListResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StorePaymentSummaryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreStaticInfoResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreVisitorAnalyticsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.pojo.UploadedFileResponse;
import com.dortarel.chefbuddy.retrofit.pojo.WhatsappSettingResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAddMultipleBuyersResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAppLanguagesResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerDeliveryAddressResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerTransactionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsContestParticipantsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsContestVouchersResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsCovidSurveyDataResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsCustomersNearSSMSResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveriesTransactionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryEstimationResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryPutBankAccountResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryCountsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpenseSummaryByMonthResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpenseSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpensesHistoryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetBankAccountsReponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveriesResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveryByIdResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveryStaticInfoResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetExpenseNameResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetPaymentDetailMsgResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetSettingsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetStatisticsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetStoreFrontOrderResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLanguageTranslationsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLocalizationConfigResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPaymentReminderMessageResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPaymentReminderTemplateResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPaymentRequestResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPickupAddressResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostExpenseNameResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostLiveStoreOrderResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostMenuItemResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostMenuItemsBatchResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsProductsNearSSMSResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPutBankAccountDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSSAfterOrderResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSmartScanInsightsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSmartScanMenuItemInfoResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSmartScanProductInfoResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsUpdateStoreOrderRequest;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FreeToolsService {

    @Headers("Content-Type: application/json")
    @POST("users/{userId}/supportCallbackRequests")
    Call<SuccessAndMessageResponseOnly> callbackRequest(@Header("token") String token, @Path("userId") String userId);


    /**
     * Creates many buyers in one request through the "/batch" sub-path. The whole list travels
     * inside the single request object. The reply type differs from addNewBuyer below, which
     * parses its reply as one FreeToolsBuyerObject.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/buyers/batch")
    Call<FreeToolsAddMultipleBuyersResponse> addNewBuyers(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsAddMultipleBuyersRequestObject freeToolsAddMultipleBuyersRequestObject);

    /**
     * Posts one buyer to the same collection that the batch call extends. It reuses the request
     * type that updateBuyer and patchBuyer send later, so one built object can feed creation and
     * both kinds of update.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/buyers")
    Call<FreeToolsBuyerObject> addNewBuyer(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject);


    /**
     * First of several getFreeToolsBuyers overloads on the same GET path; each sends only the
     * query names it declares. A null page or limit drops that parameter. For example,
     * getFreeToolsBuyers(t, "7", 2, null) requests users/7/buyers?page=2.
     */
    @GET("users/{userId}/buyers")
    Call<FreeToolsBuyerListResponse> getFreeToolsBuyers(@Header("token") String token, @Path("userId") String userId, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Date-range overload. searchTerm, orderTimeStart and orderTimeEnd are appended in that order
     * when non-null. With all three null, the request is a bare users/{userId}/buyers with no
     * paging values at all.
     */
    @GET("users/{userId}/buyers")
    Call<FreeToolsBuyerListResponse> getFreeToolsBuyers(@Header("token") String token, @Path("userId") String userId, @Query("searchTerm") String searchTerm, @Query("orderTimeStart") String orderTimeStart, @Query("orderTimeEnd") String orderTimeEnd);


    /**
     * Same as the date-range overload plus isSmartScanAvailable. The flag is a boxed Boolean, so
     * passing null omits it, and the URL is then exactly the one the overload above would build.
     */
    @GET("users/{userId}/buyers")
    Call<FreeToolsBuyerListResponse> getFreeToolsBuyers(@Header("token") String token, @Path("userId") String userId, @Query("searchTerm") String searchTerm, @Query("orderTimeStart") String orderTimeStart, @Query("orderTimeEnd") String orderTimeEnd, @Query("isSmartScanAvailable") Boolean isUserBySmartScanFilter);


    /**
     * Full listing overload with sort, filter and page. These values pass through as opaque
     * strings, so the formats the server accepts are not constrained by this interface.
     */
    @GET("users/{userId}/buyers")
    Call<FreeToolsBuyerListResponse> getFreeToolsBuyers(@Header("token") String token, @Path("userId") String userId, @Query("searchTerm") String searchTerm, @Query("sort") String sort, @Query("filter") String filter, @Query("page") Integer page, @Query("orderTimeStart") String orderTimeStart, @Query("orderTimeEnd") String orderTimeEnd);


    /**
     * Adds the boxed isSmartScanAvailable flag to the full listing. With every optional argument
     * null except page=3, the request is users/{userId}/buyers?page=3.
     */
    @GET("users/{userId}/buyers")
    Call<FreeToolsBuyerListResponse> getFreeToolsBuyers(@Header("token") String token, @Path("userId") String userId, @Query("searchTerm") String searchTerm, @Query("sort") String sort, @Query("filter") String filter, @Query("page") Integer page, @Query("orderTimeStart") String orderTimeStart, @Query("orderTimeEnd") String orderTimeEnd, @Query("isSmartScanAvailable") Boolean isUserBySmartScanFilter);

    /**
     * Here the flag is a primitive boolean, so isSmartScanAvailable is always sent, as "false"
     * when false is passed. Callers who want the flag absent must use a boxed overload instead.
     */
    @GET("users/{userId}/buyers")
    Call<FreeToolsBuyerListResponse> getFreeToolsBuyers(@Header("token") String token, @Path("userId") String userId, @Query("searchTerm") String searchTerm, @Query("sort") String sort, @Query("filter") String filter, @Query("page") Integer page, @Query("isSmartScanAvailable") boolean scannedBuyers);

    /**
     * Reads one buyer. Both ids are path segments, so Retrofit URL-encodes them, and a null in
     * either throws while the request is built.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/buyers/{buyerId}")
    Call<FreeToolsBuyerObject> getBuyerById(@Header("token") String token, @Path("userId") String userId, @Path("buyerId") String buyerId);

    /**
     * Looks a buyer up by phone through the list endpoint. The result therefore arrives as a
     * FreeToolsBuyerListResponse rather than a single buyer object. A null phone drops the filter
     * and makes this an unfiltered listing.
     */
    @GET("users/{userId}/buyers")
    Call<FreeToolsBuyerListResponse> getFreeToolsBuyerByPhone(@Header("token") String token, @Path("userId") String userId, @Query("phone") String phone);


    /**
     * First call that authenticates through a header map instead of a token string. The caller
     * fills the map, and Retrofit adds every entry as a request header. Any null key or value
     * fails before network traffic starts.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/insightsAndSmartScanData")
    Call<FreeToolsSmartScanInsightsResponse> getInsightsAndSmartScanData(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId);


    /**
     * Takes no query parameters, so repeated calls for the same user and headers build identical
     * requests.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/buyerSmartScanInfo")
    Call<CustomerInsightInfoResponse> getCustomerScanInfo(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId);

    /**
     * buyerId is an Integer path value converted with toString, so 12 becomes the segment "12" and
     * null throws. startTime and endTime are optional and dropped when null.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/buyers/{buyerId}/smartScan")
    Call<CustomerInsightScanResponse> getCustomerScanResult(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("buyerId") Integer buyerId, @Query("startTime") String startTime, @Query("endTime") String endTime);


    /**
     * Menu-item counterpart of the buyer scan call. It is keyed by a String menuItemId and has no
     * time window.
     */
    @GET("users/{userId}/menuItems/{menuItemId}/smartScan")
    Call<FreeToolsSmartScanProductInfoResponse> getProductSmartScan(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("menuItemId") String menuItemId);


    /**
     * Unlike getCustomerScanInfo, this GET declares no fixed Content-Type header. Neither call
     * sends a body, so only the request headers differ.
     */
    @GET("users/{userId}/menuItemSmartScanInfo")
    Call<FreeToolsSmartScanMenuItemInfoResponse> getProductSmartScanInfo(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId);

    /**
     * ids is one string that the caller assembles and sends as a single query parameter, not one
     * parameter per id. Every query argument is boxed, so any of them can be left out by passing
     * null.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/buyersNearSmartScanMilestone")
    Call<FreeToolsCustomersNearSSMSResponse> getBuyersNearSmartScanMilestone(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("page") Integer page, @Query("limit") Integer limit, @Query("ids") String ids, @Query("isSmartScanRecentlyEnabled") Boolean isSmartScanRecentlyEnabled);

    /**
     * Mirrors the buyers milestone call for menu items, with the same four optional query
     * parameters in the same order.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/menuItemsNearSmartScanMilestone")
    Call<FreeToolsProductsNearSSMSResponse> getMenuItemsNearSmartScanMilestone(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("page") Integer page, @Query("limit") Integer limit, @Query("ids") String ids, @Query("isSmartScanRecentlyEnabled") Boolean isSmartScanRecentlyEnabled);

    /**
     * Both id lists are single query strings. A null list is omitted, so passing only menuItemIds
     * sends no buyerIds parameter at all.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/smartScanBuyersAndMenuItemsAfterOrder")
    Call<FreeToolsSSAfterOrderResponse> smartScanBuyersAndMenuItemsAfterOrder(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("menuItemIds") String menuItemIds, @Query("buyerIds") String buyerIds);

    /**
     * dayOfWeek and dayOfWeekOccurances are primitive ints, so both are always present. A zero is
     * sent as "0" rather than being left out.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/menuItemInsights")
    Call<DishInsightResponse> getDishInsights(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("dayOfWeek") int dayOfWeek, @Query("dayOfWeekOccurances") int dayOfWeekOccurances);

    /**
     * Searches menu items with an include value. It shares GET users/{userId}/menuItems with
     * getMenuItems, the category variants and getRecommendedMenuItems, which differ only in the
     * query names they send.
     */
    @GET("users/{userId}/menuItems")
    Call<FreeToolsGetMenuItemsResponse> searchMenuItems(@Header("token") String token, @Path("userId") String userId, @Query("searchTerm") String searchTerm, @Query("include") String include);


    /**
     * Reads the opt-in resource under the notify/v1 prefix. Because that prefix sits inside the
     * relative path, it is appended to the same base URL as every other call.
     */
    @Headers("Content-Type: application/json")
    @GET("notify/v1/users/{userId}/whatsappOptIns")
    Call<WhatsappSettingResponse> getWhatsappSetting(@Header("token") String token, @Path("userId") String userId);


    /**
     * DELETE on the same resource as the GET above and the PUT below, with no body. The verb alone
     * tells the server which action to take.
     */
    @Headers("Content-Type: application/json")
    @DELETE("notify/v1/users/{userId}/whatsappOptIns")
    Call<SuccessAndMessageResponseOnly> deleteWhatsappSetting(@Header("token") String token, @Path("userId") String userId);


    @Headers("Content-Type: application/json")
    @PUT("notify/v1/users/{userId}/whatsappOptIns")
    Call<SuccessAndMessageResponseOnly> saveWhatsappSetting(@Header("token") String token, @Path("userId") String userId);


    /**
     * Plain paged listing. A null page or limit drops that parameter from the URL.
     */
    @GET("users/{userId}/menuItems")
    Call<FreeToolsGetMenuItemsResponse> getMenuItems(@Header("token") String token, @Path("userId") String userId, @Query("page") Integer page, @Query("limit") Integer limit);


    /**
     * Overload by searchTerm. The overload below takes a Boolean in the same position, so a
     * literal null third argument is ambiguous and does not compile. A caller must write (String)
     * null or (Boolean) null to choose one.
     */
    @GET("users/{userId}/menuItems")
    Call<FreeToolsGetMenuItemsResponse> getMenuItems(@Header("token") String token, @Path("userId") String userId, @Query("searchTerm") String searchTerm);

    /**
     * Reads the count resource below menuItems, sending no query parameters. Its reply type
     * differs from every listing call on the menuItems path.
     */
    @GET("users/{userId}/menuItems/count")
    Call<FreeToolsMenuItemSyncPendingCountResponse> getMenuItemSyncCount(@Header("token") String token, @Path("userId") String userId);

    /**
     * notSynced is boxed, so null omits the filter. The request then matches an unfiltered listing
     * that carries no paging parameters.
     */
    @GET("users/{userId}/menuItems")
    Call<FreeToolsGetMenuItemsResponse> getMenuItems(@Header("token") String token, @Path("userId") String userId, @Query("notSynced") Boolean notSynced);

    /**
     * menuItemCategoryIds is one caller-built string. A null value sends the bare listing request.
     */
    @GET("users/{userId}/menuItems")
    Call<FreeToolsGetMenuItemsResponse> getMenuItemsInCategory(@Header("token") String token, @Path("userId") String userId, @Query("menuItemCategoryIds") String menuItemCategoryIds);

    /**
     * Combines include, category ids and search term. Any null among them is left out of the
     * query, so all-null gives the bare menuItems listing.
     */
    @GET("users/{userId}/menuItems")
    Call<FreeToolsGetMenuItemsResponse> getMenuItemsWithCategory(@Header("token") String token, @Path("userId") String userId, @Query("include") String include, @Query("menuItemCategoryIds") String menuItemCategoryIds, @Query("searchTerm") String searchTerm);

    /**
     * Extends the combined search with a boxed isSmartScanAvailable plus primitive limit and page.
     * limit and page are always sent, so passing 0 for both sends "limit=0&page=0" literally.
     */
    @GET("users/{userId}/menuItems")
    Call<FreeToolsGetMenuItemsResponse> getMenuItemsWithCategory(@Header("token") String token, @Path("userId") String userId, @Query("include") String include, @Query("menuItemCategoryIds") String menuItemCategoryIds, @Query("searchTerm") String searchTerm, @Query("isSmartScanAvailable") Boolean isSmartScanAvailable, @Query("limit") int limit, @Query("page") int page);


    /**
     * Uses a header map, although most menuItems calls take a plain token. Code calling both
     * styles must supply credentials in both forms.
     */
    @GET("users/{userId}/menuItems/{menuItemId}")
    Call<FreeToolsGetMenuItemByIdResponse> getMenuItemById(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("menuItemId") String menuItemId);


    /**
     * Batch-creates menu items from the dish request object in a single POST to the "/batch"
     * sub-path. The reply is the batch response type, not the single-item response used by
     * postNewMenuItem.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/menuItems/batch")
    Call<FreeToolsPostMenuItemsBatchResponse> postDishesToMenuItems(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsPostDishesToMenuItemsRequestObject freeToolsPostDishesToMenuItemsRequestObjectl);

    /**
     * Reads FAQs of one type from the singular "faq" path. isFeatured is boxed, so null omits it.
     * No user path is involved, so any user context rides on the token header.
     */
    @Headers("Content-Type: application/json")
    @GET("faq")
    Call<FreeToolsFAQsResponse> getFreeToolsFAQ(@Header("token") String token, @Query("faqType") String faqType, @Query("isFeatured") Boolean isFeatured);


    @Headers("Content-Type: application/json")
    @GET("faqs")
    Call<FreeToolsFAQResponse> getFreeToolsFAQLanding(@Header("token") String token, @Query("faqTypes") String faqType, @Query("isFeatured") Boolean isFeatured);

    /**
     * Same GET stores/{storeId} as getLiveStore further down, but this version authenticates with
     * a header map. A null include simply drops that query value.
     */
    @Headers("Content-Type: application/json")
    @GET("stores/{storeId}")
    Call<FreeToolsPostLiveStorePojo> getStoreWithCollections(@HeaderMap Map<String, String> headerMaps, @Path("storeId") String storeId, @Query("include") String include);

    @Headers("Content-Type: application/json")
    @GET("users/{userId}/deliveries/{deliveryId}")
    Call<FreeToolsGetDeliveryByIdResponse> getDeliveryById(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("deliveryId") String id);


    /**
     * The fixed query include=alternatePhone is written into the relative path itself, so it is
     * sent on every call. No other query value can be added through this method.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/settings?include=alternatePhone")
    Call<FreeToolsGetSettingsResponse> getFreeToolsSettings(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId);


    /**
     * Reads the user's bank accounts. getStoreBankAccounts issues the same GET on the same path
     * but parses the reply into a different class.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/bankAccounts")
    Call<FreeToolsGetBankAccountsReponse> getBankAccountDetails(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId);


    /**
     * Replaces bank account details with a PUT. Its body type lives in the responses package but
     * is serialised by the converter like any other body.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/bankAccounts")
    Call<FreeToolsDelhiveryPutBankAccountResponse> putBankAccountDetails(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsPutBankAccountDetails freeToolsPutBankAccountDetails);

    /**
     * PUTs the phone request body to the alternatePhones resource. The verify and resendOtp
     * sub-paths of that resource are the next two calls.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/alternatePhones")
    Call<SuccessAndMessageResponseOnly> putAlternatePhones(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsPutAlternatePhoneRequestObject freeToolsPutAlternatePhoneRequestObject);


    /**
     * PUT to the verify sub-path with the OTP request object. Nothing in this interface links it
     * to a preceding putAlternatePhones call, so any ordering is kept by the caller.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/alternatePhones/verify")
    Call<SuccessAndMessageResponseOnly> verifyAlternatePhone(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsVerifyOTPRequestObject freeToolsVerifyOTPRequestObject);


    @Headers("Content-Type: application/json")
    @POST("users/{userId}/alternatePhones/resendOtp")
    Call<SuccessAndMessageResponseOnly> resendOtp(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId);

    /**
     * Has no user path segment, so the account comes from the headers alone. startTime, endTime
     * and group are free-form strings that are omitted when null.
     */
    @Headers("Content-Type: application/json")
    @GET("sellerEarningStatistics")
    Call<FreeToolsGetStatisticsResponse> getStatistics(@HeaderMap Map<String, String> headerMaps, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("group") String group);

    /**
     * Takes only headers, so no value supplied by the caller shapes this request.
     */
    @Headers("Content-Type: application/json")
    @GET("deliveryStaticInfo")
    Call<FreeToolsGetDeliveryStaticInfoResponse> getDeliveryStaticInfo(@HeaderMap Map<String, String> headerMaps);

    /**
     * POSTs the same request object type as postDeliveries. One built object can therefore be sent
     * here first and later to the creation call unchanged.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/deliveryEstimation")
    Call<FreeToolsDelhiveryEstimationResponse> getDeliveryEstimate(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject);

    /**
     * Creates a delivery. Its reply is parsed with the same class as getDeliveryById, so one
     * handler can read both.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/deliveries")
    Call<FreeToolsGetDeliveryByIdResponse> postDeliveries(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject);

    /**
     * Cancels through a POST to a cancel sub-path, not a DELETE. No body is attached, so only the
     * two path ids select the delivery.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/deliveries/{id}/cancel")
    Call<SuccessAndMessageResponseOnly> cancelDelivery(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("id") String id);

    /**
     * Top-level path with no user id, so only the header map and the address body reach the
     * server. The reply type is shared with postPickupAddresses.
     */
    @Headers("Content-Type: application/json")
    @POST("deliveryAddresses")
    Call<FreeToolsDelhiveryPostAddressResponse> postBuyerDeliveryAddress(@HeaderMap Map<String, String> headerMaps, @Body FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject);


    /**
     * Filters by buyerUserId. A null value omits the filter and sends a bare GET
     * deliveryAddresses.
     */
    @Headers("Content-Type: application/json")
    @GET("deliveryAddresses")
    Call<FreeToolsBuyerDeliveryAddressResponse> getBuyerDeliveryAddress(@HeaderMap Map<String, String> headerMaps, @Query("buyerUserId") String buyerUserId);

    /**
     * PATCH on one address by id. It shares its request type with postBuyerDeliveryAddress, so the
     * same object shape serves creation and partial update.
     */
    @Headers("Content-Type: application/json")
    @PATCH("deliveryAddresses/{id}")
    Call<SuccessAndMessageResponseOnly> patchBuyerDeliveryAddress(@HeaderMap Map<String, String> headerMaps, @Path("id") String id, @Body FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject);


    /**
     * Deletes by the address id alone; no user or buyer id appears in the path.
     */
    @Headers("Content-Type: application/json")
    @DELETE("deliveryAddresses/{id}")
    Call<SuccessAndMessageResponseOnly> deleteBuyerDeliveryAddress(@HeaderMap Map<String, String> headerMaps, @Path("id") String id);


    /**
     * Pickup addresses reuse the delivery-address request and response types but sit under
     * users/{userId} rather than at the top level.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/pickupAddresses")
    Call<FreeToolsDelhiveryPostAddressResponse> postPickupAddresses(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject);


    /**
     * Lists pickup addresses with a dedicated response type. The creation call above instead
     * shares its reply type with buyer addresses.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/pickupAddresses")
    Call<FreeToolsPickupAddressResponse> getPickupAddresses(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId);

    /**
     * Both userId and the address id are required path segments. The body type matches
     * postPickupAddresses.
     */
    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/pickupAddresses/{id}")
    Call<SuccessAndMessageResponseOnly> patchPickupAddresses(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("id") String id, @Body FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject);

    /**
     * DELETE with no body under the user's pickupAddresses path; both ids must be non-null.
     */
    @Headers("Content-Type: application/json")
    @DELETE("users/{userId}/pickupAddresses/{id}")
    Call<SuccessAndMessageResponseOnly> deletePickupAddresses(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("id") String id);

    /**
     * Creates a payment request. getPaymentStatus reads paymentRequests/{id} under the same user
     * path and returns the same response type.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/paymentRequests")
    Call<FreeToolsPaymentRequestResponse> paymentRequest(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsPaymentRequestObject freeToolsPaymentRequestObject);

    /**
     * Reads one payment request by id, parsed into the same class that paymentRequest returns.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/paymentRequests/{id}")
    Call<FreeToolsPaymentRequestResponse> getPaymentStatus(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("id") String id);

    /**
     * Time-window listing. page and limit are primitive ints and always sent, while a null
     * startTime or endTime is dropped. For example, page=1, limit=10 with null times gives
     * deliveries?page=1&limit=10.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/deliveries")
    Call<FreeToolsGetDeliveriesResponse> getDeliveries(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("page") int page, @Query("limit") int limit);

    /**
     * Filters the same deliveries path by phone. The Java name driverPhone goes out as the query
     * name deliveryAgentPhone.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/deliveries")
    Call<FreeToolsGetDeliveriesResponse> getDeliveriesForAgent(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("deliveryAgentPhone") String driverPhone);


    /**
     * Wallet summary built from the header map and user id only.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/deliveryWalletSummary")
    Call<FreeToolsDeliveryWalletSummaryResponse> getDeliveryWalletSummary(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId);

    /**
     * purpose is optional. With page=1, limit=20 and a null purpose, the URL ends in
     * deliveryWalletTransactions?page=1&limit=20.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/deliveryWalletTransactions")
    Call<FreeToolsDelhiveriesTransactionsResponse> getDelhiveriesTransactionsHistory(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("page") Integer page, @Query("limit") Integer limit, @Query("purpose") String purpose);


    /**
     * Pages by cursor rather than by page number. cursor is a String and is omitted when null,
     * while limit is a primitive int and always sent.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/onlineStoreAndStoreFrontPendingOrders")
    Call<FreeToolsPendingOrderResponse> getPendingOrders(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("cursor") String cursor, @Query("limit") int limit);

    /**
     * POSTs to the wallet transactions path that the history call above reads, using the
     * payment-status request type as the body.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/deliveryWalletTransactions")
    Call<SuccessAndMessageResponseOnly> postPaymentStatus(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsDelhiveryPaymentStatusRequestObject freeToolsDelhiveryPaymentStatusRequestObject);

    /**
     * Creates one order under the user. The reply is the order-creation type, unlike the batch
     * call below, which gets the generic success reply.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/orders")
    Call<FreeToolsCreateOrderResponse> postFTOrder(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsPostOrderRequestObject freeToolsPostOrderRequestObject);
    /**
     * Posts many orders in one request to the orders/batch sub-path.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/orders/batch")
    Call<SuccessAndMessageResponseOnly> postFTBulkOrders(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsPostBulkOrdersRequestObject freeToolsPostBulkOrdersRequestObject);
    /**
     * Replaces an order via PUT. orderId is a required path segment, and the body is the PUT
     * request type rather than the creation type.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/orders/{orderId}")
    Call<SuccessAndMessageResponseOnly> updateFTOrder(@Header("token") String token, @Path("userId") String userId, @Path("orderId") String orderId, @Body FreeToolsPutOrderRequestObject freeToolsPutOrderRequestObject);


    @GET("users/{userId}/orders/{orderId}")
    Call<FreeToolsGetOrderByIdResponse> getOrderById(@Header("token") String token, @Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * Storefront orders live under a separate storefrontOrders path and use a reply type distinct
     * from getOrderById.
     */
    @GET("users/{userId}/storefrontOrders/{orderId}")
    Call<FreeToolsGetStoreFrontOrderResponse> getstorefrontOrderId(@Header("token") String token, @Path("userId") String userId, @Path("orderId") String orderId);


    /**
     * Reuses the menuItems listing with aggregate and name query values; only the non-null ones
     * are sent.
     */
    @GET("users/{userId}/menuItems")
    Call<FreeToolsGetMenuItemsResponse> getRecommendedMenuItems(@Header("token") String token, @Path("userId") String userId, @Query("aggregate") String aggregate, @Query("name") String name);


    /**
     * Buyer counterpart of the recommendation call. It sends the name under the query name
     * fullName.
     */
    @GET("users/{userId}/buyers")
    Call<FreeToolsBuyerListResponse> getRecommendedBuyers(@Header("token") String token, @Path("userId") String userId, @Query("aggregate") String aggregate, @Query("fullName") String fullName);

    /**
     * Deliveries overload with only aggregate. It sends no page or limit, unlike the time-window
     * overload, whose primitive ints can never be omitted.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/deliveries")
    Call<FreeToolsGetDeliveriesResponse> getDeliveries(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("aggregate") String aggregate);

    /**
     * Six optional query values are sent in parameter order when non-null: groupName,
     * contestEventId, sortAsc, embed, page, limit.
     */
    @Headers("Content-Type: application/json")
    @GET("contestParticipants")
    Call<FreeToolsContestParticipantsResponse> getContestParticipants(@HeaderMap Map<String, String> headerMaps, @Query("groupName") String groupName, @Query("contestEventId") String contestEventId, @Query("sortAsc") String sortAsc, @Query("embed") String embed, @Query("page") Integer page, @Query("limit") Integer limit);


    /**
     * Fetches voucher types with headers only.
     */
    @Headers("Content-Type: application/json")
    @GET("contestVoucherTypes")
    Call<FreeToolsContestVouchersResponse> getVouchers(@HeaderMap Map<String, String> headerMaps);

    /**
     * PATCH on contestParticipants/{contestEventId}. The contest event id sits in the path here,
     * whereas getContestParticipants sends it as a query value.
     */
    @Headers("Content-Type: application/json")
    @PATCH("contestParticipants/{contestEventId}")
    Call<SuccessAndMessageResponseOnly> patchContestData(@HeaderMap Map<String, String> headerMaps, @Path("contestEventId") String contestEventId, @Body FreeToolsContestData freeToolsContestData);

    /**
     * Same GET as getContestParticipants, but filtered by userId with sortDesc. Both parse into
     * the same response type.
     */
    @Headers("Content-Type: application/json")
    @GET("contestParticipants")
    Call<FreeToolsContestParticipantsResponse> getContestData(@HeaderMap Map<String, String> headerMaps, @Query("userId") String userId, @Query("sortDesc") String sortDesc);


    /**
     * POST to the expenses collection. getExpensesHistory and deleteExpenses act on the same path
     * with GET and DELETE.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/expenses")
    Call<SuccessAndMessageResponseOnly> postExpense(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsPostExpenseRequestObject freeToolsPostExpenseRequestObject);

    /**
     * Paged history with include. All three query values are boxed or String, so each is left out
     * when null.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/expenses")
    Call<FreeToolsExpensesHistoryResponse> getExpensesHistory(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("include") String include, @Query("page") Integer page, @Query("limit") Integer limit);


    /**
     * ids travels as one query value rather than a path segment. A null ids sends a DELETE on the
     * bare expenses path with no parameter.
     */
    @Headers("Content-Type: application/json")
    @DELETE("users/{userId}/expenses")
    Call<SuccessAndMessageResponseOnly> deleteExpenses(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("ids") String ids);

    /**
     * Summary over a time window; both bounds are optional strings.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/expensesSummary")
    Call<FreeToolsExpenseSummaryResponse> getExpensesSummary(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("startTime") String startTime, @Query("endTime") String endTime);


    /**
     * Month breakdown with no parameters beyond the user id and headers.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/expensesByMonth")
    Call<FreeToolsExpenseSummaryByMonthResponse> getExpensesByMonth(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId);


    /**
     * Looks up expense names by searchTerm. A null term sends the request without any filter.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/expenseNames")
    Call<FreeToolsGetExpenseNameResponse> getExpenseNames(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Query("searchTerm") String searchTerm);


    /**
     * Creates an expense name. Its reply type is distinct from the one returned by the name
     * listing above.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/expenseNames")
    Call<FreeToolsPostExpenseNameResponse> postExpenseName(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsPostExpenseNameRequestObject freeToolsPostExpenseNameRequestObject);


    /**
     * Sends a POST despite the method's name. Its reply is parsed into the same class as its
     * request body.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/tosAcceptances")
    Call<FreeToolsPostTosAcceptanceRequest> putTosAcceptances(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsPostTosAcceptanceRequest freeToolsPostTosAcceptanceRequest);


    /**
     * PUT to users/{userId}/settings without the include query that getFreeToolsSettings writes
     * into its path.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/settings")
    Call<SuccessAndMessageResponseOnly> saveFreeToolsSettings(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Body FreeToolsSaveSettingsRequestObject freeToolsSaveSettingsRequestObject);

    /**
     * Feedback uses a plain token header, so it needs no header map.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/appFeedbacks")
    Call<SuccessAndMessageResponseOnly> postFeedback(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsUserFeedbackPostObject freeToolsUserFeedbackPostObject);

    /**
     * Theme purchase POST with token credentials; the reply is the generic success type.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/purchaseThemes")
    Call<SuccessAndMessageResponseOnly> postThemePurchase(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsThemePurchaseRequestObject freeToolsThemePurchaseRequestObject);


    /**
     * page and limit are Strings here, so null drops them. isText is primitive and always sent,
     * for example as "isText=false".
     */
    @GET("users/{userId}/menuCards")
    Call<FreeToolsGetV2MenuCardsResponse> getV2MenuCards(@Header("token") String token, @Path("userId") String userId, @Query("page") String page, @Query("limit") String limit, @Query("isText") boolean isText);


    /**
     * Shares POST users/{userId}/menuCards with postNewMenu. The two differ only in body type, so
     * the method chosen decides the JSON shape sent.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/menuCards")
    Call<FreeToolsPostNewMenuResponse> postNonLegacyMenu(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsPostMenuCardObject freeToolsPostMenuCardObject);

    /**
     * Same endpoint and reply type as postNonLegacyMenu, but taking the request-object form of a
     * menu card.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/menuCards")
    Call<FreeToolsPostNewMenuResponse> postNewMenu(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsPostMenuCardRequestObject freeToolsPostMenuCardRequestObject);

    /**
     * Updates card details. Item contents go through the separate menuCardItems sub-path below.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/menuCards/{menuCardId}")
    Call<SuccessAndMessageResponseOnly> putMenuCardDetails(@Header("token") String token, @Path("userId") String userId, @Path("menuCardId") String menuCardId, @Body FreeToolsPutMenuCardDetails freeToolsAddMenuCardObject);


    /**
     * Replaces the card's item list with its own PUT, independent of the detail update above.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/menuCards/{menuCardId}/menuCardItems")
    Call<SuccessAndMessageResponseOnly> putMenuCardItems(@Header("token") String token, @Path("userId") String userId, @Path("menuCardId") String menuCardId, @Body FreeToolsPutMenuCardItems freeToolsPutMenuCardItems);


    /**
     * DELETE on the card path with no body; both ids are required.
     */
    @Headers("Content-Type: application/json")
    @DELETE("users/{userId}/menuCards/{menuCardId}")
    Call<SuccessAndMessageResponseOnly> deleteMenuCard(@Header("token") String token, @Path("userId") String userId, @Path("menuCardId") String menuCardId);

    /**
     * Reads one card. No fixed Content-Type header is declared on this GET.
     */
    @GET("users/{userId}/menuCards/{menuCardId}")
    Call<FreeToolsGetMenuCardByIdResponse> getMenuCardById(@Header("token") String token, @Path("userId") String userId, @Path("menuCardId") String menuCardId);


    /**
     * Surveys for a screen; screen and include are optional query values.
     */
    @Headers("Content-Type: application/json")
    @GET("surveys")
    Call<FreeToolsGetSurveyResponse> getSurveys(@Header("token") String token, @Query("screen") String screen, @Query("include") String include);

    /**
     * Uses a "v1/" prefixed path and takes only the token.
     */
    @Headers("Content-Type: application/json")
    @GET("v1/covidMealsInfo")
    Call<FreeToolsCovidSurveyDataResponse> getCovidSurvey(@Header("token") String token);


    /**
     * PUT on the surveyParticipants sub-path of one survey. surveyId is required, and the body is
     * the seen-request type.
     */
    @Headers("Content-Type: application/json")
    @PUT("surveys/{surveyId}/surveyParticipants")
    Call<SuccessAndMessageResponseOnly> putSurveySeen(@Header("token") String token, @Path("surveyId") String surveyId, @Body FreeToolsPutSurveySeenRequest freeToolsPutSurveySeenRequest);

    /**
     * Batch PUT of survey responses, sent to a path separate from the seen marker above.
     */
    @Headers("Content-Type: application/json")
    @PUT("surveys/{surveyId}/surveyResponses/batch")
    Call<SuccessAndMessageResponseOnly> putSurveyResponse(@Header("token") String token, @Path("surveyId") String surveyId, @Body FreeToolsPutSurveyRequest freeToolsPutSurveyRequest);

    /**
     * Theme listing with optional filter, page and limit, all boxed or String.
     */
    @GET("users/{userId}/menuCardThemes")
    Call<FreeToolsGetMenuCardThemesResponse> getMenuCardThemes(@Header("token") String token, @Path("userId") String userId, @Query("filter") String filter, @Query("page") Integer page, @Query("limit") Integer limit);


    /**
     * Creates a category. updateMenuItemCategory reuses the same request type for edits.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/menuItemCategories")
    Call<SuccessAndMessageResponseOnly> addMenuItemCategories(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsMenuItemCategoryCreateRequest freeToolsMenuItemCategoryCreateRequest);


    /**
     * Lists categories without include. getMenuItemCategoriesWithCount adds that query on the same
     * path.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/menuItemCategories")
    Call<FreeToolsMenuItemCategoriesResponse> getMenuItemCategories(@Header("token") String token, @Path("userId") String userId);

    /**
     * Same GET with an include value. A null include makes this request identical to
     * getMenuItemCategories.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/menuItemCategories")
    Call<FreeToolsMenuItemCategoriesResponse> getMenuItemCategoriesWithCount(@Header("token") String token, @Path("userId") String userId, @Query("include") String include);


    /**
     * PUT on one category. The category id is a required path segment, and the body type matches
     * creation.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/menuItemCategories/{menuItemCategoryId}")
    Call<SuccessAndMessageResponseOnly> updateMenuItemCategory(@Header("token") String token, @Path("userId") String userId, @Path("menuItemCategoryId") String menuItemCategoryId, @Body FreeToolsMenuItemCategoryCreateRequest freeToolsMenuItemCategoryCreateRequest);


    /**
     * Creates a menu item from the classic request object. createNewMenuItem posts to the same
     * path with a variant wrapper body.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/menuItems")
    Call<FreeToolsPostMenuItemResponse> postNewMenuItem(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsPostMenuItemRequestObject freeToolsPostMenuItemRequestObject);

    /**
     * Top-level POST not scoped by a user path, so the header map and body carry all identifying
     * data.
     */
    @Headers("Content-Type: application/json")
    @POST("menuItemNotifications")
    Call<SuccessAndMessageResponseOnly> notifyBuyer(@HeaderMap Map<String, String> headerMaps, @Body FreeToolsMenuItemNotifRequestObject freeToolsMenuItemNotifRequestObject);


    /**
     * Variant-wrapper form of menu item creation, with the same path and reply type as
     * postNewMenuItem.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/menuItems")
    Call<FreeToolsPostMenuItemResponse> createNewMenuItem(@Header("token") String token, @Path("userId") String userId, @Body PostMenuItemVariantWrapperData postMenuItemVariantWrapperData);

    @PUT("users/{userId}/menuItems/{menuItemId}")
    Call<SuccessAndMessageResponseOnly> updateMenuItem(@Header("token") String token, @Path("userId") String userId, @Path("menuItemId") String menuItemId, @Body PostMenuItemVariantWrapperData postMenuItemVariantWrapperData);

    /**
     * Same PUT path as updateMenuItem, but with the classic request body. It also lacks a fixed
     * Content-Type header.
     */
    @PUT("users/{userId}/menuItems/{menuItemId}")
    Call<SuccessAndMessageResponseOnly> putMenuItem(@Header("token") String token, @Path("userId") String userId, @Path("menuItemId") String menuItemId, @Body FreeToolsPostMenuItemRequestObject freeToolsPostMenuItemRequestObject);

    /**
     * Full PUT of a buyer using the same request type as addNewBuyer. patchBuyer sends that type
     * via PATCH.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/buyers/{buyerId}")
    Call<SuccessAndStatusCodeResponse> updateBuyer(@Header("token") String token, @Path("userId") String userId, @Path("buyerId") String buyerId, @Body FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject);

    /**
     * PATCH on the fixed "save" sub-path under menuItems. No menu item id is in the path, so the
     * body is the only per-item input.
     */
    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/menuItems/save")
    Call<SuccessAndMessageResponseOnly> putSavedItems(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsSaveItemsRequestObject freeToolsSaveItemsRequestObject);


    /**
     * PUT and PATCH on profiles share request and reply types; only the verb differs.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/profiles")
    Call<FreeToolsUserProfileResponse> putUserProfile(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsUserProfileRequest freeToolsUserProfileRequest);

    /**
     * PATCH form of the profile update, with the same body and reply classes as putUserProfile.
     */
    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/profiles")
    Call<FreeToolsUserProfileResponse> patchUserProfile(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsUserProfileRequest freeToolsUserProfileRequest);

    /**
     * Partial buyer update, sending the same body type as updateBuyer.
     */
    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/buyers/{buyerId}")
    Call<SuccessAndStatusCodeResponse> patchBuyer(@Header("token") String token, @Path("userId") String userId, @Path("buyerId") String buyerId, @Body FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject);

    /**
     * Reads the profile with token credentials and no fixed Content-Type header.
     */
    @GET("users/{userId}/profiles")
    Call<FreeToolsUserProfileResponse> getUserProfile(@Header("token") String token, @Path("userId") String userId);

    @Multipart
    @POST("files/categories/profile")
    Call<PostFileAndFetchUrlResponse> getFileUrl(@Header("token") String token, @Part MultipartBody.Part filePart);


    /**
     * The time zone goes into an x-timezone header taken from the caller. A null value leaves that
     * header out.
     */
    @GET("users/{userId}/buyers/{buyerId}/summary")
    Call<FreeToolsBuyerSummaryResponse> getFTBuyerSummary(@Header("token") String token, @Path("userId") String userId, @Path("buyerId") String buyerId, @Header("x-timezone") String currentTimeZone);


    /**
     * Lists transactions using a header map, while the add and delete calls for the same buyer
     * take a single token.
     */
    @GET("users/{userId}/buyers/{buyerId}/advancePaymentsTransactions")
    Call<FreeToolsBuyerTransactionsResponse> getFTBuyerTransactions(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("buyerId") String buyerId, @Query("page") Integer page);

    /**
     * Records an advance payment. No fixed Content-Type header is declared, so the converter's
     * media type applies.
     */
    @POST("users/{userId}/buyers/{buyerId}/advancePayments")
    Call<SuccessAndMessageResponseOnly> postAdvAmount(@Header("token") String token, @Path("userId") String userId, @Path("buyerId") String buyerId, @Body FreeToolsAdvanceAmountPostRequestObject freeToolsAdvanceAmountPostRequestObject);

    /**
     * DELETE addressed by three required path ids and no body.
     */
    @DELETE("users/{userId}/buyers/{buyerId}/advancePayments/{advancePaymentId}")
    Call<SuccessAndMessageResponseOnly> deleteAdvAmount(@Header("token") String token, @Path("userId") String userId, @Path("buyerId") String buyerId, @Path("advancePaymentId") String advancePaymentId);

    /**
     * POST that creates payment details. The get and update calls below share its response type.
     */
    @POST("users/{userId}/paymentDetails")
    Call<FreeToolsGetPaymentDetailMsgResponse> createPaymntDetailMsg(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsPaymentDetailsRequestObject freeToolsPaymentDetailsRequestObject);


    /**
     * Reads payment details with no query parameters.
     */
    @GET("users/{userId}/paymentDetails")
    Call<FreeToolsGetPaymentDetailMsgResponse> getPaymntDetailMsg(@Header("token") String token, @Path("userId") String userId);


    /**
     * PUT on one payment-detail entry by id, with the same body type as creation.
     */
    @PUT("users/{userId}/paymentDetails/{id}")
    Call<FreeToolsGetPaymentDetailMsgResponse> updatePaymntDetailMsg(@Header("token") String token, @Path("userId") String userId, @Path("id") String id, @Body FreeToolsPaymentDetailsRequestObject freeToolsPaymentDetailsRequestObject);


    /**
     * buyerId travels as a query value, so a null buyerId requests the templates without that
     * parameter.
     */
    @GET("users/{userId}/paymentRemiderMessageTemplates")
    Call<FreeToolsPaymentReminderTemplateResponse> getPaymentRemiderMsgTemplate(@Header("token") String token, @Path("userId") String userId, @Query("buyerId") String buyerId);


    /**
     * Creates a reminder message. The list and update calls below use the same path and reply
     * type.
     */
    @POST("users/{userId}/paymentRemiderMessages")
    Call<FreeToolsPaymentReminderMessageResponse> createPaymentRemiderMessages(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsPaymentsReminderMessageRequestObject freeToolsPaymentsReminderMessageRequestObject);

    /**
     * Lists reminder messages, optionally for one buyer through the buyerId query.
     */
    @GET("users/{userId}/paymentRemiderMessages")
    Call<FreeToolsPaymentReminderMessageResponse> getPaymentRemiderMessages(@Header("token") String token, @Path("userId") String userId, @Query("buyerId") String buyerId);


    /**
     * Updates one reminder message by id, using the body type that creation uses.
     */
    @PUT("users/{userId}/paymentRemiderMessages/{id}")
    Call<FreeToolsPaymentReminderMessageResponse> updatePaymentRemiderMessages(@Header("token") String token, @Path("userId") String userId, @Path("id") String id, @Body FreeToolsPaymentsReminderMessageRequestObject freeToolsPaymentsReminderMessageRequestObject);


    /**
     * FAQ language list from the unversioned "languages" path, distinct from
     * localization/v1/languages used by getAppLanguages.
     */
    @GET("languages")
    Call<FreeToolsFAQLanguagesResponse> getFAQLanguages(@Header("token") String token);


    /**
     * page and limit are primitive ints and always sent, so page=0 appears as "page=0". include,
     * collectionId and the time bounds drop out when null.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/stores/{storeId}/menuItemViews")
    Call<ProductViewsResponse> getProductViews(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("storeId") String storeId, @Query("include") String include, @Query("collectionId") String collectionId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("page") int page, @Query("limit") int limit);


    /**
     * Collection views with the same paging rules as getProductViews but no collectionId filter.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/stores/{storeId}/collectionViews")
    Call<CollectionViewsResponse> getCollectionViews(@HeaderMap Map<String, String> headerMaps, @Path("userId") String userId, @Path("storeId") String storeId, @Query("include") String include, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("page") int page, @Query("limit") int limit);

    /**
     * Incremental overload. A null updatedAfter omits that parameter, which yields the same
     * request as the overload below.
     */
    @Headers("Content-Type: application/json")
    @GET("localization/v1/translations")
    Call<FreeToolsLanguageTranslationsResponse> getAppLanguageTranslations(@Header("token") String token, @Query("language") String language, @Query("updatedAfter") String updatedAfter, @Query("limit") int limit);

    /**
     * Full-fetch overload; limit is primitive and always sent.
     */
    @Headers("Content-Type: application/json")
    @GET("localization/v1/translations")
    Call<FreeToolsLanguageTranslationsResponse> getAppLanguageTranslations(@Header("token") String token, @Query("language") String language, @Query("limit") int limit);

    /**
     * Lists app languages under localization/v1, separate from the FAQ language path.
     */
    @Headers("Content-Type: application/json")
    @GET("localization/v1/languages")
    Call<FreeToolsAppLanguagesResponse> getAppLanguages(@Header("token") String token);


    /**
     * Static info with headers only.
     */
    @Headers("Content-Type: application/json")
    @GET("staticInfo")
    Call<StoreStaticInfoResponse> getStoreStaticInfo(@HeaderMap Map<String, String> headerMaps);


    /**
     * The Java parameter id fills users/{id}; include is optional.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{id}/paymentSummary")
    Call<StorePaymentSummaryResponse> getStorePaymentSummary(@HeaderMap Map<String, String> headerMaps, @Path("id") String id, @Query("include") String include);

    /**
     * Payout requests filtered by status and purpose, each omitted when null. page is boxed, so it
     * can be omitted too.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{id}/payoutRequests")
    Call<StorePayOutListResponse> getStoreSettlements(@HeaderMap Map<String, String> headerMaps, @Path("id") String id, @Query("status") String status, @Query("purpose") String purpose, @Query("page") Integer page);

    /**
     * Event POST with no path ids; the token and body carry everything.
     */
    @Headers("Content-Type: application/json")
    @POST("events/menuCardShare")
    Call<SuccessAndMessageResponseOnly> postMenuCardShare(@Header("token") String token, @Body FreetoolsMenuCardShareRequestObject freetoolsMenuCardShareRequestObject);

    /**
     * A PATCH to the card's theme sub-path, despite the "post" in its name.
     */
    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/menuCards/{menuCardId}/theme")
    Call<SuccessAndMessageResponseOnly> postMenuCardThemeSelection(@Header("token") String token, @Path("userId") String userId, @Path("menuCardId") String menuCardId, @Body FreeToolsPostMenuCardThemeSelectionRequestObject freeToolsPostMenuCardThemeSelectionRequestObject);


    /**
     * Same path as getStoreWithCollections, but with token credentials instead of a header map.
     */
    @Headers("Content-Type: application/json")
    @GET("stores/{storeId}")
    Call<FreeToolsPostLiveStorePojo> getLiveStore(@Header("token") String token, @Path("storeId") String storeId, @Query("include") String include);

    /**
     * PUT of the store that parses the reply into the same pojo type it sends.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/stores/{storeId}")
    Call<FreeToolsPostLiveStorePojo> updateLiveStore(@Header("token") String token, @Path("userId") String userId, @Path("storeId") String storeId, @Body FreeToolsPostLiveStorePojo freeToolsPostLiveStorePojo);

    /**
     * Creates a store under the user. Request and reply share FreeToolsPostLiveStorePojo, as in
     * the update above.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/stores")
    Call<FreeToolsPostLiveStorePojo> postLiveStore(@Header("token") String token, @Path("userId") String userId, @Body FreeToolsPostLiveStorePojo freeToolsPostLiveStorePojo);

    /**
     * The Java parameter storeId fills the users/{id} segment. It shares that path and verb with
     * putBankAccountDetails but sends a different body type.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{id}/bankAccounts")
    Call<SuccessAndMessageResponseOnly> updateStoreBankAccount(@HeaderMap Map<String, String> headerMaps, @Path("id") String storeId, @Body BankAccountWrapperData bankAccountWrapperData);

    /**
     * Same GET as getBankAccountDetails, parsed into a different reply class.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{id}/bankAccounts")
    Call<StoreBankAccountResponse> getStoreBankAccounts(@HeaderMap Map<String, String> headerMaps, @Path("id") String storeId);


    /**
     * Dashboard read with token credentials only.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/dashboard")
    Call<StoreDashboardResponse> getStoreDashboardData(@Header("token") String token, @Path("userId") String userId);

    /**
     * PATCH on the bare orders path. The body is the list-response type, serialised by the
     * converter.
     */
    @Headers("Content-Type: application/json")
    @PATCH("orders")
    Call<SuccessAndMessageResponseOnly> updateStoreOrderStatus(@Header("token") String token, @Body FreeToolsLiveStoreOrderListResponse freeToolsLiveStoreOrderListResponse);

    /**
     * Overload for one order id, sending an update request body instead of a list object.
     */
    @Headers("Content-Type: application/json")
    @PATCH("orders/{orderId}")
    Call<SuccessAndMessageResponseOnly> updateStoreOrderStatus(@Header("token") String token, @Path("orderId") String orderId, @Body FreeToolsUpdateStoreOrderRequest freeToolsUpdateStoreOrderRequest);

    /**
     * Paged order list by seller. limit and page are boxed, and every filter drops out when null.
     */
    @Headers("Content-Type: application/json")
    @GET("orders")
    Call<FreeToolsLiveStoreOrderListResponse> getStoreOrders(@Header("token") String token, @Query("sellerUserId") String sellerUserId, @Query("limit") Integer limit, @Query("page") Integer page, @Query("status") String status, @Query("embed") String embed);


    /**
     * Adds two boxed flags before sellerUserId. With both flags null, it sends the same filters as
     * the overload above, minus embed.
     */
    @Headers("Content-Type: application/json")
    @GET("orders")
    Call<FreeToolsLiveStoreOrderListResponse> getStoreOrders(@Header("token") String token, @Query("onlyLoggedInBuyers") Boolean onlyLoggedInBuyers, @Query("isDeliveryExpired") Boolean isDeliveryExpired, @Query("sellerUserId") String sellerUserId, @Query("limit") Integer limit, @Query("page") Integer page, @Query("status") String status);

    /**
     * Counts summary fetched with the token only.
     */
    @Headers("Content-Type: application/json")
    @GET("orderCountsSummary")
    Call<FreeToolsLiveStoreOrdersCountResponse> getStoreOrdersCount(@Header("token") String token);

    /**
     * Same orders path, with aggregate and a buyer-name search, parsed into the order list type.
     */
    @Headers("Content-Type: application/json")
    @GET("orders")
    Call<FreeToolsLiveStoreOrderListResponse> getStoreOrdersPaymentStatus(@Header("token") String token, @Query("sellerUserId") String sellerUserId, @Query("limit") Integer limit, @Query("page") Integer page, @Query("aggregate") String aggregate, @Query("searchBuyerName") String searchBuyerName);

    /**
     * Message count path filtered by sellerUserId; null drops the filter.
     */
    @Headers("Content-Type: application/json")
    @GET("whatsappMessages/count")
    Call<FreeToolsLiveStoreWhatsAppMessageCountResponse> getStoreWhatsAppMessageCount(@Header("token") String token, @Query("sellerUserId") String sellerUserId);


    /**
     * Localization config fetched with the token only.
     */
    @Headers("Content-Type: application/json")
    @GET("localization/config")
    Call<FreeToolsLocalizationConfigResponse> getLocalizationConfig(@Header("token") String token);

    /**
     * The Java parameter mergeContactId fills the {buyerId} segment under newBuyers. The merge
     * body type is shared with mergeMenuItem.
     */
    @Headers("Content-Type: application/json")
    @PATCH("ordersImportRequests/{requestId}/newBuyers/{buyerId}")
    Call<SuccessAndMessageResponseOnly> mergeContact(@Header("token") String token, @Path("requestId") String requestId, @Path("buyerId") String mergeContactId, @Body MergeContactMenuItemPostData mergeContactMenuItemPostData);

    /**
     * itemId here fills the {itemId} segment under newMenuItems, not a buyer segment.
     */
    @Headers("Content-Type: application/json")
    @PATCH("ordersImportRequests/{requestId}/newMenuItems/{itemId}")
    Call<SuccessAndMessageResponseOnly> mergeMenuItem(@Header("token") String token, @Path("requestId") String requestId, @Path("itemId") String itemId, @Body MergeContactMenuItemPostData mergeContactMenuItemPostData);


    /**
     * The Java parameter orderImportId fills {id}, the same import-request id that the other
     * ordersImportRequests calls place in their paths.
     */
    @Headers("Content-Type: application/json")
    @POST("ordersImportRequests/{id}/newMenuItemsConfirmation")
    Call<SuccessAndMessageResponseOnly> postNewMenuItems(@Header("token") String token, @Path("id") String orderImportId, @Body ReviewNewMenuItemWrapperData reviewNewMenuItemWrapperData);


    /**
     * The Java parameter orderId fills {id} under ordersImportRequests, so it takes the
     * import-request id, not an order id.
     */
    @Headers("Content-Type: application/json")
    @POST("ordersImportRequests/{id}/newBuyersConfirmation")
    Call<SuccessAndMessageResponseOnly> postNewBuyers(@Header("token") String token, @Path("id") String orderId, @Body ReviewNewBuyerPostData reviewNewBuyerPostData);


    @Multipart
    @POST("live-store")
    Call<UploadedFileResponse> uploadStoreImage(@Header("token") String token, @Part MultipartBody.Part file);


    /**
     * Multipart upload that also sends include as a URL query value, outside the multipart body.
     */
    @Multipart
    @POST("collection-images")
    Call<UploadedFileResponse> uploadCollectionImage(@Header("token") String token, @Part MultipartBody.Part file, @Query("include") String include);

    /**
     * Attaches images to a collection with a JSON body. The Java parameter id fills
     * {collectionId}.
     */
    @Headers("Content-Type: application/json")
    @POST("collections/{collectionId}/images")
    Call<SuccessAndMessageResponseOnly> postCollectionImage(@HeaderMap Map<String, String> headerMaps, @Path("collectionId") String id, @Body PostCollectionImageData postCollectionImageData);


    /**
     * Visitor analytics with optional graphType and time bounds; both path ids are required.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/stores/{storeId}/storeVisitorAnalytics")
    Call<StoreVisitorAnalyticsResponse> getStoreVisitorAnalytics(@HeaderMap Map<String, String> headers, @Path("userId") String userId, @Path("storeId") String storeId, @Query("graphType") String graphType, @Query("startTime") String startTime, @Query("endTime") String endTime);


    /**
     * Store analytics with optional time bounds, without the graphType filter of the visitor call.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/stores/{storeId}/storeAnalytics")
    Call<StoreAnalyticsResponse> getStoreAnalytics(@HeaderMap Map<String, String> headers, @Path("userId") String userId, @Path("storeId") String storeId, @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * Deletes a collection; both path ids are required.
     */
    @Headers("Content-Type: application/json")
    @DELETE("stores/{storeId}/collections/{collectionId}")
    Call<SuccessAndMessageResponseOnly> deleteCollection(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Path("collectionId") String collectionId);

    /**
     * Creates a collection and parses the reply into the same class as the request body.
     */
    @Headers("Content-Type: application/json")
    @POST("stores/{storeId}/collections")
    Call<StoreCollectionPostData> postCollection(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Body StoreCollectionPostData storeCollectionPostData);


    /**
     * Email POST with only the token and body.
     */
    @Headers("Content-Type: application/json")
    @POST("emailFileUrlRequests")
    Call<SuccessAndMessageResponseOnly> sendEmail(@Header("token") String token, @Body EmailPostWrapperData emailPostWrapperData);


    /**
     * PUT with no body to the process sub-path, so Retrofit sends an empty application/json body.
     */
    @Headers("Content-Type: application/json")
    @PUT("ordersImportRequests/{id}/process")
    Call<SuccessAndMessageResponseOnly> saveExcelOrders(@Header("token") String token, @Path("id") String id);


    /**
     * Creates an import request from a wrapper body, with no ids in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("ordersImportRequests")
    Call<ReviewFileImportResponse> postOrderImportRequest(@HeaderMap Map<String, String> headers, @Body OrdersImportRequestPostWrapperData ordersImportRequestPostWrapperData);

    /**
     * Multipart upload to the file/v1 menu-items path with token credentials.
     */
    @Multipart
    @POST("file/v1/files/menu-items")
    Call<FreeToolsPostMenuItemImageResponse> uploadMenuItemImage(@Header("token") String token, @Part MultipartBody.Part multipartSelectedImage);

    /**
     * Uses a header map and shares its reply type with uploadMenuItemImage, though the path is
     * order-import-xlsx.
     */
    @Multipart
    @POST("file/v1/files/order-import-xlsx")
    Call<FreeToolsPostMenuItemImageResponse> uploadExcelFile(@HeaderMap Map<String,String> headerMaps, @Part MultipartBody.Part multipartSelectedImage);


    /**
     * Reads file-format data with the token only.
     */
    @Headers("Content-Type: application/json")
    @GET("fileFormatUrl")
    Call<FileFormatDataResponse> getExcelFileFormat(@Header("token") String token);


    /**
     * Lists the order imports belonging to one import request.
     */
    @Headers("Content-Type: application/json")
    @GET("ordersImportRequests/{id}/orderImports")
    Call<ExcelOrderDataResponse> getExcelOrders(@Header("token") String token, @Path("id") String id);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * Collection details with an optional embed value.
     */
    @Headers("Content-Type: application/json")
    @GET("stores/{storeId}/collections/{collectionId}")
    Call<StoreCollectionDetailsResponse> getCollectionDetails(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Path("collectionId") String collectionId, @Query("embed") String embed);

    /**
     * Categories of a collection with an optional embed value.
     */
    @Headers("Content-Type: application/json")
    @GET("stores/{storeId}/collections/{collectionId}/categories")
    Call<StoreCollectionCategoryResponse> getCollectionMenuItemsCategories(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Path("collectionId") String collectionId, @Query("embed") String embed);


    /**
     * categoryId is an Integer path value, so null throws while the request is built. The body
     * carries the item sequence.
     */
    @Headers("Content-Type: application/json")
    @PUT("stores/{storeId}/collections/{collectionId}/categories/{categoryId}/sequenceStoreItemIds")
    Call<SuccessAndMessageResponseOnly> updateCollectionMenuItemsOrder(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Path("collectionId") String collectionId, @Path("categoryId") Integer categoryId, @Body CollectionSequenceMenuItemData collectionSequenceMenuItemData);


    /**
     * Reorders a collection's categories with a PUT to sequenceCategoryIds.
     */
    @Headers("Content-Type: application/json")
    @PUT("stores/{storeId}/collections/{collectionId}/sequenceCategoryIds")
    Call<SuccessAndMessageResponseOnly> updateCollectionCategoriesOrder(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Path("collectionId") String collectionId, @Body CollectionCategoryPostData collectionCategoryPostData);


    /**
     * Lists a collection's store items with no query parameters.
     */
    @Headers("Content-Type: application/json")
    @GET("stores/{storeId}/collections/{collectionId}/storeItems")
    Call<StoreCollectionMenuItemsResponse> getCollectionMenuItems(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Path("collectionId") String collectionId);

    /**
     * Batch PUT of collection items to the "/batch" sub-path.
     */
    @Headers("Content-Type: application/json")
    @PUT("stores/{storeId}/collections/{collectionId}/storeItems/batch")
    Call<SuccessAndMessageResponseOnly> updateCollectionMenuItems(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Path("collectionId") String collectionId, @Body CollectionMenuItemPostData collectionMenuItemPostData);


    /**
     * PATCH of collection fields, using the same body type as postCollection.
     */
    @Headers("Content-Type: application/json")
    @PATCH("stores/{storeId}/collections/{collectionId}")
    Call<SuccessAndMessageResponseOnly> updateCollection(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Path("collectionId") String collectionId, @Body StoreCollectionPostData storeCollectionPostData);


    /**
     * Templates fetched with headers only.
     */
    @Headers("Content-Type: application/json")
    @GET("collectionTemplates")
    Call<CollectionTemplateResponse> getCollectionTemplates(@HeaderMap Map<String, String> headers);

    /**
     * Delivery counts under the fixed deliveries/counts sub-path.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/deliveries/counts")
    Call<FreeToolsDeliveryCountsResponse> getDeliveriesCount(@HeaderMap Map<String, String> headers, @Path("userId") String userId);

    /**
     * Removes one item from a collection; all three path ids are required.
     */
    @Headers("Content-Type: application/json")
    @DELETE("stores/{storeId}/collections/{collectionId}/storeItems/{storeItemId}")
    Call<SuccessAndMessageResponseOnly> deleteItemFromCollection(@HeaderMap Map<String, String> headers, @Path("storeId") String storeId, @Path("collectionId") String collectionId, @Path("storeItemId") String storeItemId);

    /**
     * PATCH of one store item under the user's store.
     */
    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/stores/{storeId}/storeItems/{storeItemId}")
    Call<SuccessAndMessageResponseOnly> updateLiveStoreItem(@Header("token") String token, @Path("userId") String userId, @Path("storeId") String storeId, @Path("storeItemId") String storeItemId, @Body FreeToolsUpdateStoreItemRequest freeToolsUpdateStoreItemRequest);


    /**
     * Deletes one store item; no body is sent.
     */
    @Headers("Content-Type: application/json")
    @DELETE("users/{userId}/stores/{storeId}/storeItems/{storeItemId}")
    Call<SuccessAndMessageResponseOnly> deleteLiveStoreItem(@Header("token") String token, @Path("userId") String userId, @Path("storeId") String storeId, @Path("storeItemId") String storeItemId);


    /**
     * Batch PUT of store items under the user's store.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/stores/{storeId}/storeItems/batch")
    Call<SuccessAndMessageResponseOnly> postLiveStoreItems(@Header("token") String token, @Path("userId") String userId, @Path("storeId") String storeId, @Body FreeToolsPostLiveStoreItemsPojo freeToolsPostLiveStoreItemsPojo);


    /**
     * Reads one order through the top-level orders/{orderId} path.
     */
    @Headers("Content-Type: application/json")
    @GET("orders/{orderId}")
    Call<FreeToolsPostLiveStoreOrderResponse> getLiveStoreOrder(@Header("token") String token, @Path("orderId") String orderId);


    /**
     * Requests an order report via POST with a header map.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/ordersReportRequests")
    Call<SuccessAndMessageResponseOnly> postReportRequest(@HeaderMap Map<String, String> headerMap, @Path("userId") String userID, @Body FreeToolsPostOrderReportRequestObject freeToolsPostOrderReportRequestObject);


    /**
     * DELETE with no fixed Content-Type header and no body.
     */
    @DELETE("users/{userId}/menuItems/{menuItemId}")
    Call<SuccessAndMessageResponseOnly> deleteMenuItem(@Header("token") String token, @Path("userId") String userId, @Path("menuItemId") String menuItemId);

    /**
     * Deletes the orders named in one ids query value. A null ids sends a DELETE to the bare
     * orders path.
     */
    @Headers("Content-Type: application/json")
    @DELETE("orders")
    Call<SuccessAndMessageResponseOnly> deleteStoreOrders(@Header("token") String token, @Query("ids") String ids);
}
