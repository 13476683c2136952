/*
 * Shows the user's buyers as a paged list fetched from a remote service, keeps sort and filter
 * choices in preferences, and lets the user add buyers by hand, from one picked contact or from
 * many, and share a balance check link. getBuyerList is the hub: it sends the current page with
 * the committed filter and sort keys, and its callback either replaces the list (page 1) or
 * appends to it. The scroll listener raises page to fetch more until an empty or failed reply sets
 * isLastPage. Every add path (activity results, uploadImage, addNewBuyer, addMultipleBuyers) ends
 * by resetting page to 1 and reloading. The three bottom sheets (filters, add options, share
 * targets) are built once from findViews and afterwards only shown or hidden.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.CustomersHeaderPagerAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsBuyersAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerSelectionListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuyerSmartScanInfo;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerInsightInfoResponse;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddMultipleBuyersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.PostFileAndFetchUrlResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAddMultipleBuyersResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.WrapContentHeightCustomViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.onegravity.contactpicker.contact.Contact;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsBuyerListFragment extends FoodyLandingFragment implements FreeToolsBuyerSelectionListener {
    private BottomSheetDialog bottomSheetDialog;
    public RelativeLayout copyLayout;
    public TextView shareLink;
    public TextView copyIcon;
    private FreeToolsBuyersAdapter freeToolsBuyersAdapter;
    /**
     * Request code passed to requestPermissions from displaySlotBuyAlert and matched again in
     * onRequestPermissionsResult when the system answers.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 10011;
    /**
     * Request code matched in onActivityResult for a single contact whose row is read through a
     * content resolver cursor.
     */
    private static final int RESULT_PICK_CONTACT = 10012;

    private View sheetView;
    private View addBuyerSheetView;
    private View shareSheetView;
    private BottomSheetDialog addBuyerBottomSheetDialog;
    private BottomSheetDialog shareBottomSheetDialog;

    private ImageView recentlyAddedTick;
    private ImageView ordersCountTick;
    private ImageView showOnlyBuyersWhoYouOweTick;
    private ImageView showOnlyBuyersWhoOweYouTick;
    private ImageView closeBottomSheet;

    private RobotoMediumTextView recentlyAddedText, sortByHeaderText, filterByHeaderText;
    private RobotoRegularTextView instagramShareText;
    private RobotoMediumTextView warningText;
    private RobotoMediumTextView telegramText;
    private RobotoMediumTextView ordersCountText;
    private RobotoRegularTextView whatsAppText;
    private RobotoRegularTextView otherText;
    private RobotoMediumTextView showOnlyBuyersWhoOweYouText;
    private RobotoMediumTextView showOnlyBuyersWhoYouOweText;
    private RobotoMediumTextView applyFilters;
    private RobotoMediumTextView resetFilters;
    private RobotoMediumTextView okay;
    private RobotoRegularTextView buyerDisclaimerText;
    private RobotoRegularTextView shareLinkInfoText;
    private RobotoBoldTextView transactionHistoryHeaderText;
    private LinearLayout recentlyAdded;
    private LinearLayout ordersCountLL;
    private LinearLayout showOnlyBuyersWhoYouOwe;
    private LinearLayout showOnlyBuyersWhoOweYou;
    private LinearLayout importLayout;
    private LinearLayout toastMsgLayout;
    private RobotoMediumTextView importNow;
    private RobotoMediumTextView importLater;
    private RobotoMediumTextView shareBalanceCheckUrl;
    private RobotoMediumTextView balanceCheckUrl;
    private RobotoMediumTextView headerText;

    private LinearLayout searchLayout;

    private LinearLayout transactionHistoryLayout;
    private LinearLayout shareProfileLinkLayout;
    private LinearLayout disclaimerLayout;
    private LinearLayout noResultsLayout;
    private LinearLayout shareWhatsap;
    private LinearLayout shareTelegram;
    private LinearLayout shareInstaStories;
    private LinearLayout shareInstaFeed;
    private LinearLayout shareInstaDirect;
    private LinearLayout shareMessenger;
    private LinearLayout shareOther;
    private LinearLayout addNewItem;

    public TextView transactionHistoryText;
    public TextView transactionHistoryMsg;
    private TextView searchTextView;

    private LinearLayout filtersLayout;
    private NestedScrollView nestedScrollView;
    private LinearLayout atleastOneResultLayout;
    private RobotoMediumTextView addNewItemText;

    private RecyclerView itemList;
    /**
     * Values sent as the filter and sort keys of the list request. updateFilterUI and updateSortUI
     * copy one of them into filterRequestString or sortRequestString only when a choice is
     * committed; null there means no key is sent.
     */
    private static String FT_BUYER_FILTER_OWES_YOU = "owesYou";
    private static String FT_BUYER_FILTER_YOU_OWE = "youOwe";
    private static String FT_BUYER_SORT_CREATED_AT = "createdAt";
    private static String FT_BUYER_SORT_ORDERS_COUNT = "ordersCount";

    private ImageView sadSmiley;
    private RobotoMediumTextView noResultsTitle;
    private RobotoRegularTextView noResultsText;
    private RobotoMediumTextView addManually;
    private RobotoMediumTextView contactsAccess;
    private RobotoRegularTextView filterHeader;
    private RobotoRegularTextView noOfItems;
    /**
     * Buyer last reported through onSelect. shareBuyerOnWhatsapp reads its phone, and the field
     * keeps its value after sharing until another buyer is selected.
     */
    private FreeToolsBuyer freeToolsBuyer;

    private WrapContentHeightCustomViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Buyers loaded so far over all pages. A page-1 reply replaces it with the list object taken
     * from the response; each later page is appended to it, and the adapter is refilled from it.
     */
    private ArrayList<FreeToolsBuyer> freeToolsBuyerArrayList = new ArrayList<>();
    private Preferences preferences;
    private Navigator navigator;

    private LinearLayoutManager mLayoutManager;
    /**
     * One-based page number sent with every list request. Each reload path sets it back to 1
     * before calling getBuyerList, and the scroll listener adds one to fetch the next page.
     */
    private Integer page = 1;
    private boolean loadMore = true;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 3;
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * sortState is 0 for none, 1 for recently added, 2 for orders count; filtersState is 0 for
     * none, 1 for owes you, 2 for you owe. Because the filter is one int, only one filter can be
     * active at a time. Both are written to preferences on a committed update and read back in
     * onViewCreated.
     */
    private int sortState = 0, filtersState = 0;
    /**
     * The two request strings change only when updateSortUI or updateFilterUI runs with
     * isFinalUpdate true, so they can lag behind the ticks in the sheet until apply or reset.
     * orderTimeStart and orderTimeEnd go out with each list request and to buyer search, and the
     * empty layout is shown only when at least one of them is null.
     */
    private String sortRequestString = null, filterRequestString = null, orderTimeStart = null, orderTimeEnd = null;
    private boolean isThisWeek;

    /**
     * When true as the view is created, the add-buyer sheet opens at once at the end of
     * onViewCreated.
     */
    private boolean showAddContactsBottomSheet = false;
    /**
     * Contact data set in onActivityResult and read later by uploadImage and addNewBuyer.
     * addNewBuyer takes the name and phone from these fields even when it runs from the upload
     * callback, so a new pick before that callback arrives replaces what gets sent.
     */
    private String phoneNo = null;
    private String name = null;
    private String photoUri = null;

    /**
     * Cache file written by getContactBitmapFromURI for the current photo upload.
     */
    private File imageFile = null;

    /**
     * Starts true and turns false after the first non-empty list reply. From then on a failed
     * page-1 reload keeps filters, search and the add button visible instead of switching the
     * screen to the empty layout.
     */
    private Boolean showNoResultsLayout = true;

    /**
     * isLoading is true from the moment getBuyerList sends until its callback runs; isLastPage is
     * set by an empty or failed reply and cleared by the next getBuyerList call. The scroll
     * listener asks for a page only while both are false.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;

    /**
     * Plain factory; the fragment takes no arguments bundle.
     */
    public static FreeToolsBuyerListFragment newInstance() {
        return new FreeToolsBuyerListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater0, ViewGroup container0, Bundle savedInstanceState0) {
        return inflater0.inflate(R.layout.free_tools_buyer_list_fragment, container0, false);
    }

    /**
     * Reloads from page 1 with the committed filter and sort keys and refreshes the shown link
     * from a fresh Preferences. The adapter is not cleared here; a non-empty page-1 reply replaces
     * it, and an empty one clears it.
     */
    @Override
    public void callService(int position) {
        page = 1;
        previousTotal = 0;
        isLoading = false;
        getBuyerList(filterRequestString, sortRequestString);
        shareLink.setText(new Preferences(getActivity()).getAdvancebalanceCheckUrl());
    }

    // Loads the next page once the list is scrolled down to its bottom
    private NestedScrollView.OnScrollChangeListener scrollListener =
            new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    View view = nestedScrollView.getChildAt(nestedScrollView
                            .getChildCount() - 1);
                    if (view == null) {
                        return;
                    }
                    // diff is how far the content can scroll: the last child's measured height
                    // minus the scroll view's own height. For example, content 2400 px tall in a
                    // 1600 px view gives 800, so a downward scroll that reaches scrollY 800 asks
                    // for the next page. The scrollY > oldScrollY check ignores upward movement
                    // near the bottom, and isLoading blocks a second request while one is pending;
                    // page = page += 1 simply adds one.
                    int diff = (view.getMeasuredHeight() - nestedScrollView
                            .getMeasuredHeight());
                    if (scrollY >= diff) {
                        if (scrollY > oldScrollY) {
                            if (!isLoading && !isLastPage) {
                                page = page += 1;
                                getBuyerList(filterRequestString, sortRequestString);
                            }
                        }
                    }
                }
            };

    /**
     * This and the next few overrides from the parent fragment do nothing on this screen.
     */
    @Override
    public void dishDataChanged(Dish dish, int dishPosition, boolean addToSchedule) {
    }

    @Override
    public void updateFollowersCount(String followersCount, String followersCountLabel) {

    }

    @Override
    public void hubSelected(int position) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    /**
     * Decodes the image at the URI, recompresses it as JPEG at quality 70 and writes the bytes to
     * a file named "temp" in the app cache directory, returning that file. The path is the same on
     * every call, so each upload overwrites the last one. It returns null only when the input
     * stream cannot be opened; write errors are printed and the file is returned anyway.
     */
    public File getContactBitmapFromURI(Uri uri) {
        InputStream input = null;
        try {
            input = getActivity().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (input == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compression goes to memory first; the byte array is then written to the cache file in
        // one call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
        byte[] byteArray = bytes.toByteArray();

        File file = new File(getActivity().getCacheDir(), "temp");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(byteArray);
            fos.flush();
            fos.close();
            bytes.flush();
            bytes.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;

    }

    /**
     * Handles four request codes, each only on RESULT_OK; any other result code is only logged.
     * Every branch that adds or edits a buyer ends with a page-1 reload through getBuyerList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_PICK_CONTACT) {
                try {
                    // The query uses no projection, selection or sort order, so every column of
                    // the returned row is available.
                    Uri uri = data.getData();

                    // Values come from the first row. A missing row or column ends in the catch
                    // below, which shows a message.
                    Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                    long contract_id;
                    try {
                        cursor.moveToFirst();

                        // retrieve the data of the selected contact
                        int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        int imageUri = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
                        this.phoneNo = cursor.getString(phoneIndex);
                        this.name = cursor.getString(nameIndex);
                        this.photoUri = cursor.getString(imageUri);
                        contract_id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // The id read from the same row is turned into the contact's content URI.
                    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contract_id);

                    // A named contact with a photo goes through uploadImage, which then calls
                    // addNewBuyer with the stored file name; a named contact without a photo is
                    // added straight away; a contact without a name opens the manual add screen
                    // prefilled with the phone and name.
                    if (this.name != null && this.name.length() > 0) {
                        if (photoUri != null) {
                            uploadImage();
                        } else {
                            addNewBuyer(null);
                        }
                    } else {
                        navigator.gotoFreeToolsAddNewBuyerActivity(phoneNo, name);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getActivity(), ((BaseActivity) (getActivity())).getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == Constants.FREE_TOOLS_ADD_BUYER) {
                if (!getActivity().isFinishing() && data != null && data.hasExtra("freeToolsBuyer")) {
                    FreeToolsBuyer freeToolsBuyer = (FreeToolsBuyer) data.getParcelableExtra("freeToolsBuyer");
                    warningText.setText(String.format(((BaseActivity) (getActivity())).getFTString("added_to_buyer_list", R.string.added_to_buyer_list), freeToolsBuyer.getFullName()));
                    toastMsgLayout.setVisibility(View.VISIBLE);
                    page = 1;
                    previousTotal = 0;
                    loadMore = true;
                    isLoading = false;
                    getBuyerList(filterRequestString, sortRequestString);
                }
            } else if (requestCode == Constants.FREE_TOOLS_UPDATE_BUYER) {
                if (!getActivity().isFinishing() && data != null && data.hasExtra("freeToolsBuyer")) {
                    FreeToolsBuyer freeToolsBuyer = (FreeToolsBuyer) data.getParcelableExtra("freeToolsBuyer");
                    page = 1;
                    loadMore = true;
                    previousTotal = 0;
                    if (freeToolsBuyersAdapter != null) {
                        freeToolsBuyersAdapter.clear();
                    }
                    isLoading = false;
                    getBuyerList(filterRequestString, sortRequestString);
                }
            } else if (requestCode == Constants.CONTACT_PICKER_REQUEST) {
                if (data != null && data.hasExtra("RESULT_CONTACT_DATA")) {
                    List<Contact> selectedContactList = (List<Contact>) data.getSerializableExtra("RESULT_CONTACT_DATA");
                    ArrayList<FreeToolsAddNewBuyerObject> buyers = new ArrayList<>();
                    FreeToolsAddMultipleBuyersRequestObject freeToolsAddNewBuyerRequestObject = null;
                    if (selectedContactList != null && selectedContactList.size() > 1) {
                        freeToolsAddNewBuyerRequestObject = new FreeToolsAddMultipleBuyersRequestObject();
                        // Contacts without a display name are skipped, so three picked contacts
                        // with one nameless give a batch of two. Each buyer gets source id 1, as
                        // in addNewBuyer, and the mobile-type phone. If every contact lacks a
                        // name, the batch is still sent with an empty list.
                        for (Contact contact : selectedContactList) {
                            if (contact != null && contact.getDisplayName() != null && contact.getDisplayName().length() > 0) {
                                FreeToolsAddNewBuyerObject freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerObject();
                                freeToolsAddNewBuyerObject.setFullName(contact.getDisplayName());
                                freeToolsAddNewBuyerObject.setSourceId(1);
                                freeToolsAddNewBuyerObject.setPhone(contact.getPhone(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
                                buyers.add(freeToolsAddNewBuyerObject);
                            }
                        }
                        freeToolsAddNewBuyerRequestObject.setBuyers(buyers);
                        addMultipleBuyers(freeToolsAddNewBuyerRequestObject);
                    } else if (selectedContactList != null && selectedContactList.size() == 1) {
                        // Same branching as the cursor path above; any exception, including a
                        // failed upload setup, ends in the error toast.
                        try {
                            Contact contact = selectedContactList.get(0);
                            this.phoneNo = contact.getPhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                            this.name = contact.getDisplayName();
                            if (contact.getPhotoUri() != null) {
                                this.photoUri = contact.getPhotoUri().toString();
                            } else {
                                this.photoUri = null;
                            }

                            if (this.name != null && this.name.length() > 0) {
                                if (photoUri != null) {
                                    uploadImage();
                                } else {
                                    addNewBuyer(null);
                                }
                            } else {
                                navigator.gotoFreeToolsAddNewBuyerActivity(phoneNo, name);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), ((BaseActivity) (getActivity())).getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else {
            CustomLog.e("Failed", "Not able to pick contact");
        }
    }

    /**
     * Handles only the contacts permission code. A grant in the first result opens the contacts
     * screen; a denial, or an empty result array from a cancelled request, shows a toast. The case
     * then runs on into default, which only breaks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {


        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    navigator.gotoAddContactsActivity(true);
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("grant_permission_to_display_contacts", R.string.grant_permission_to_display_contacts), Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }


    /**
     * The order of calls matters here. preferences and navigator are created before findViews
     * because findViews reads preferences and wires listeners that use navigator. The stored sort
     * and filter states are committed with isFinalUpdate true so that the request strings and the
     * header are rebuilt before the first getBuyerList. getScanInfo and the list request run at
     * the same time, each with its own progress dialog.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState0) {
        super.onViewCreated(view, savedInstanceState0);
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());
        findViews(view);
        setLocalizationStaticLabels();
        addNewItem.setVisibility(View.VISIBLE);
        getScanInfo();
        sortState = preferences.getFreeToolsBuyerListSort();
        filtersState = preferences.getFreeToolsBuyerListFilter();
        updateSortUI(true);
        updateFilterUI(true);
        getBuyerList(filterRequestString, sortRequestString);
        if (showAddContactsBottomSheet && addBuyerBottomSheetDialog != null) {
            addBuyerBottomSheetDialog.show();
        }
    }

    /**
     * Skipped when the activity is gone or finishing, since it is called from a network callback.
     * The offscreen limit of 3 keeps up to three pages on each side of the current one alive. The
     * adapter is attached 50 ms later through a Handler on the calling thread, while
     * setupWithViewPager links the tabs right away; its true argument makes the tab layout refill
     * its tabs when the adapter changes.
     */
    private void setUpViewPager(String balanceCheckUrl, int minOrdersRequired, int recommendedScansRequired) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            CustomersHeaderPagerAdapter pagerAdapter = new CustomersHeaderPagerAdapter(getActivity(), balanceCheckUrl, minOrdersRequired, recommendedScansRequired);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(0);
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(() -> setPagerAdapter(pagerAdapter), 50);
            tabLayout.setupWithViewPager(viewPager, true);
        }
    }

    /**
     * Each label is looked up by getFTString from a key plus a fallback string resource.
     * findViews, and the findBottomSheetViews it calls, must have run first, since several of
     * these views are found there.
     */
    private void setLocalizationStaticLabels() {
        buyerDisclaimerText.setText(((BaseActivity) getActivity()).getFTString("your_buyer_details_will_not_be_used", R.string.your_buyer_details_will_not_be_used));
        transactionHistoryHeaderText.setText(((BaseActivity) getActivity()).getFTString("buyer_transaction_history", R.string.buyer_transaction_history));
        shareLinkInfoText.setText(((BaseActivity) getActivity()).getFTString("share_this_link_with_your_buyers", R.string.share_this_link_with_your_buyers));
        shareBalanceCheckUrl.setText(((BaseActivity) getActivity()).getFTString("share_balance_check_link", R.string.share_balance_check_link));
        addNewItemText.setText(((BaseActivity) getActivity()).getFTString("add_new_buyer", R.string.add_new_buyer));
        searchTextView.setText(((BaseActivity) getActivity()).getFTString("search_buyers", R.string.search_buyers));
        noResultsTitle.setText(((BaseActivity) getActivity()).getFTString("add_buyers", R.string.add_buyers));
        noResultsText.setText(((BaseActivity) getActivity()).getFTString("no_buyer", R.string.no_buyer));
        addManually.setText(((BaseActivity) getActivity()).getFTString("add_buyer_manually", R.string.add_buyer_manually));
        contactsAccess.setText(((BaseActivity) getActivity()).getFTString("add_buyer_from_contacts", R.string.add_buyer_from_contacts));
    }


    /**
     * Finds the main views, sets their labels and click handlers, then builds the three bottom
     * sheets. The transaction history block is hidden when no balance check URL is stored.
     */
    private void findViews(View view) {
        transactionHistoryLayout = view.findViewById(R.id.transactionHistoryLayout);
        transactionHistoryText = (TextView) view.findViewById(R.id.transactionHistoryText);
        transactionHistoryMsg = (TextView) view.findViewById(R.id.transactionHistoryMsg);
        copyLayout = (RelativeLayout) view.findViewById(R.id.copyLayout);
        shareLink = (TextView) view.findViewById(R.id.shareLink);
        copyIcon = (TextView) view.findViewById(R.id.copy_icon);
        shareLink.setText(preferences.getAdvancebalanceCheckUrl());
        transactionHistoryText.setText(((BaseActivity) getActivity()).getFTString("transaction_history", R.string.transaction_history));
        transactionHistoryMsg.setText(((BaseActivity) getActivity()).getFTString("share_link_with_your_buyers", R.string.share_link_with_your_buyers));
        copyIcon.setText(((BaseActivity) getActivity()).getFTString("copy", R.string.copy));
        copyLayout.setOnClickListener(this::copyShareLink);
        shareLink.setText(new Preferences(getActivity()).getAdvancebalanceCheckUrl());
        nestedScrollView = view.findViewById(R.id.nestedScrollView);

        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tips_tab_layout);
        atleastOneResultLayout = view.findViewById(R.id.atleastOneResultLayout);
        importLayout = view.findViewById(R.id.importLayout);
        noOfItems = view.findViewById(R.id.noOfItems);
        importNow = view.findViewById(R.id.importNow);
        importLater = view.findViewById(R.id.importLater);
        searchLayout = view.findViewById(R.id.searchLayout);
        transactionHistoryLayout = view.findViewById(R.id.transactionHistoryLayout);
        shareProfileLinkLayout = view.findViewById(R.id.shareProfileLinkLayout);
        shareBalanceCheckUrl = view.findViewById(R.id.shareBalanceCheckUrl);
        balanceCheckUrl = view.findViewById(R.id.balanceCheckUrl);
        buyerDisclaimerText = view.findViewById(R.id.buyerDisclaimer);
        shareLinkInfoText = view.findViewById(R.id.share_link_info_text);
        transactionHistoryHeaderText = view.findViewById(R.id.transaction_history_header_text);
        // setOnClickListener keeps one listener per view, so the later assignment to
        // showShareSheet is the one in effect; both open the same share sheet.
        shareBalanceCheckUrl.setOnClickListener(this::showShareDialog);
        shareProfileLinkLayout.setOnClickListener(this::shareBuyerOnWhatsapp);
        searchTextView = (TextView) view.findViewById(R.id.searchTextView);
        filtersLayout = view.findViewById(R.id.filtersLayout);
        itemList = (RecyclerView) view.findViewById(R.id.itemList);
        mLayoutManager = new LinearLayoutManager(getActivity());
        itemList.setLayoutManager(mLayoutManager);
        toastMsgLayout = view.findViewById(R.id.toast_msg_layout);
        warningText = view.findViewById(R.id.warning_text);
        okay = view.findViewById(R.id.okay);
        okay.setOnClickListener(this::hideToastAndReload);
        addNewItem = view.findViewById(R.id.addNewItem);
        addNewItemText = (RobotoMediumTextView) view.findViewById(R.id.addNewItemText);
        shareBalanceCheckUrl.setOnClickListener(this::showShareSheet);

        if (preferences.getAdvancebalanceCheckUrl() != null && preferences.getAdvancebalanceCheckUrl().length() > 0) {
            balanceCheckUrl.setText(preferences.getAdvancebalanceCheckUrl());
        } else {
            transactionHistoryLayout.setVisibility(View.GONE);
        }
        filtersLayout.setOnClickListener(this::showFilterSheet);
        addNewItem.setOnClickListener(this::showAddBuyerSheet);
        searchLayout.setOnClickListener(this::openBuyerSearch);

        // With nested scrolling off on the list, the outer NestedScrollView does the scrolling,
        // which is where the paging listener is attached.
        itemList.setNestedScrollingEnabled(false);
        nestedScrollView.setOnScrollChangeListener(scrollListener);

        findBottomSheetViews(view);
        findAddBuyerBottomSheet();
        initShareBottomSheet();
    }

    /**
     * Inflates the filter sheet with no parent and hosts it in its own BottomSheetDialog. The view
     * argument is the fragment root, used for the empty-state views found at the end.
     */
    private void findBottomSheetViews(View view) {
        sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_free_tools_all_buers_filters, null);
        closeBottomSheet = sheetView.findViewById(R.id.closeBottomSheet);
        resetFilters = sheetView.findViewById(R.id.resetFilters);
        recentlyAdded = sheetView.findViewById(R.id.recentlyAdded);
        recentlyAddedText = sheetView.findViewById(R.id.recentlyAddedText);
        recentlyAddedTick = sheetView.findViewById(R.id.recentlyAddedTick);
        ordersCountLL = sheetView.findViewById(R.id.ordersCountLL);
        ordersCountText = sheetView.findViewById(R.id.ordersCountText);
        ordersCountTick = sheetView.findViewById(R.id.ordersCountTick);
        showOnlyBuyersWhoOweYou = sheetView.findViewById(R.id.showOnlyBuyersWhoOweYou);
        showOnlyBuyersWhoOweYouText = sheetView.findViewById(R.id.showOnlyBuyersWhoOweYouText);
        showOnlyBuyersWhoOweYouTick = sheetView.findViewById(R.id.showOnlyBuyersWhoOweYouTick);
        showOnlyBuyersWhoYouOwe = sheetView.findViewById(R.id.showOnlyBuyersWhoYouOwe);
        showOnlyBuyersWhoYouOweText = sheetView.findViewById(R.id.showOnlyBuyersWhoYouOweText);
        showOnlyBuyersWhoYouOweTick = sheetView.findViewById(R.id.showOnlyBuyersWhoYouOweTick);
        applyFilters = sheetView.findViewById(R.id.applyFilters);
        sortByHeaderText = sheetView.findViewById(R.id.sort_by_header_text);
        filterByHeaderText = sheetView.findViewById(R.id.filter_by_header_text);

        sortByHeaderText.setText(((BaseActivity) getActivity()).getFTString("sort_by", R.string.sort_by));
        recentlyAddedText.setText(((BaseActivity) getActivity()).getFTString("recently_added", R.string.recently_added));
        ordersCountText.setText(((BaseActivity) getActivity()).getFTString("orders_count", R.string.orders_count));
        filterByHeaderText.setText(((BaseActivity) getActivity()).getFTString("filter_by_caps", R.string.filter_by_caps));
        showOnlyBuyersWhoOweYouText.setText(((BaseActivity) getActivity()).getFTString("show_only_buyers_who_owe_you", R.string.show_only_buyers_who_owe_you));
        showOnlyBuyersWhoYouOweText.setText(((BaseActivity) getActivity()).getFTString("show_only_buyers_who_you_owe", R.string.show_only_buyers_who_you_owe));
        applyFilters.setText(((BaseActivity) getActivity()).getFTString("sort_buyer_apply", R.string.sort_buyer_apply));
        resetFilters.setText(((BaseActivity) getActivity()).getFTString("reset", R.string.reset));

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(sheetView);
        // sheetView has a parent only after setContentView, so this lookup of the parent's
        // BottomSheetBehavior must come after it.
        BottomSheetBehavior.from(((View) sheetView.getParent())).setState(BottomSheetBehavior.STATE_EXPANDED);

        closeBottomSheet.setOnClickListener(this::hideFilterSheet);
        recentlyAdded.setOnClickListener(this::toggleRecentlyAddedSort);
        ordersCountLL.setOnClickListener(this::toggleOrdersCountSort);
        showOnlyBuyersWhoOweYou.setOnClickListener(this::toggleOwesYouFilter);
        showOnlyBuyersWhoYouOwe.setOnClickListener(this::toggleYouOweFilter);
        resetFilters.setOnClickListener(this::resetFilterSelection);
        applyFilters.setOnClickListener(this::applyFilterSelection);

        disclaimerLayout = view.findViewById(R.id.disclaimerLayout);
        noResultsLayout = view.findViewById(R.id.noResultsLayout);
        sadSmiley = view.findViewById(R.id.sadSmiley);
        noResultsTitle = view.findViewById(R.id.noResultsTitle);
        noResultsText = view.findViewById(R.id.noResultsText);
        addManually = view.findViewById(R.id.addManually);
        filterHeader = view.findViewById(R.id.filterHeader);
        contactsAccess = view.findViewById(R.id.contactsAccess);
        contactsAccess.setOnClickListener(this::openContactsPicker);
        addManually.setOnClickListener(this::openAddNewBuyerScreen);
    }

    /**
     * Opens buyer search with the current time window; the committed filter and sort keys are not
     * passed.
     */
    private void openBuyerSearch(View view) {
        navigator.gotoFreeToolsBuyerSearchActivity(false, false, null, orderTimeStart, orderTimeEnd);
    }

    private void openAddNewBuyerScreen(View view) {
        navigator.gotoFreeToolsAddNewBuyerActivity(false);
    }


    /**
     * On API 23 and up without READ_CONTACTS, the explanation dialog comes first and the system
     * prompt only follows its button; otherwise the contacts screen opens directly. Below API 23
     * the permission is granted at install time.
     */
    private void openContactsPicker(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            displaySlotBuyAlert();
        } else {
            navigator.gotoAddContactsActivity(true);
        }
    }

    /**
     * hide keeps the dialog and its views for the next show, and sortState and filtersState are
     * not reverted, so an unapplied choice stays ticked and is sent on the next apply.
     */
    private void hideFilterSheet(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Tapping the selected option again clears the sort: 0 or 2 becomes 1, and 1 becomes 0. Only
     * the sheet ticks change here; nothing is stored and the request key is unchanged until apply.
     */
    private void toggleRecentlyAddedSort(View view) {
        if (sortState != 1) {
            sortState = 1;
        } else {
            sortState = 0;
        }
        updateSortUI(false);
    }

    /**
     * Highlights the chosen sort row in the sheet and dims the other. With isFinalUpdate true it
     * also stores sortState, sets sortRequestString and rebuilds the filter header. Any value
     * other than 1 or 2 is drawn and sent as no sort.
     */
    private void updateSortUI(Boolean isFinalUpdate) {
        if (isFinalUpdate) {
            preferences.setFreeToolsBuyerListSort(sortState);
        }
        switch (sortState) {
            case 1:
                if (isFinalUpdate) {
                    sortRequestString = FT_BUYER_SORT_CREATED_AT;
                }
                recentlyAddedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
                recentlyAddedText.setTypeface(Typeface.DEFAULT_BOLD);
                recentlyAddedTick.setVisibility(View.VISIBLE);
                ordersCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                ordersCountText.setTypeface(Typeface.DEFAULT);
                ordersCountTick.setVisibility(View.GONE);
                break;
            case 2:
                if (isFinalUpdate) {
                    sortRequestString = FT_BUYER_SORT_ORDERS_COUNT;
                }
                ordersCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
                ordersCountText.setTypeface(Typeface.DEFAULT_BOLD);
                ordersCountTick.setVisibility(View.VISIBLE);
                recentlyAddedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                recentlyAddedText.setTypeface(Typeface.DEFAULT);
                recentlyAddedTick.setVisibility(View.GONE);
                break;
            default:
                if (isFinalUpdate) {
                    sortRequestString = null;
                }
                recentlyAddedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                recentlyAddedText.setTypeface(Typeface.DEFAULT);
                recentlyAddedTick.setVisibility(View.GONE);
                ordersCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                ordersCountText.setTypeface(Typeface.DEFAULT);
                ordersCountTick.setVisibility(View.GONE);
        }

        // Header text joins the parts: sortState 1 with filtersState 2 gives the recently-added
        // text, ", " and the one-filter-applied text; sortState 0 with filtersState 1 gives the
        // one-filter text alone. This method puts the header drawable at the start side, while
        // updateFilterUI and applyFilterSelection put it at the end side, so whichever runs last
        // decides.
        if (isFinalUpdate) {
            if (filtersState == 0 && sortState == 0) {
                filterHeader.setText(((BaseActivity) (getActivity())).getFTString("sort_filter_by", R.string.sort_filter_by));
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foddy_landing_filter, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font, null));
                else
                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font));
            } else {
                String filterString = "";
                if (sortState == 1) {
                    filterString = filterString + ((BaseActivity) (getActivity())).getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                } else if (sortState == 2) {
                    filterString = filterString + ((BaseActivity) (getActivity())).getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                }
                if (filtersState > 0) {
                    if (filterString.length() > 0) {
                        filterString = filterString + ", " + ((BaseActivity) (getActivity())).getFTString("one_filter_applied", R.string.one_filter_applied);
                    } else {
                        filterString = filterString + ((BaseActivity) (getActivity())).getFTString("one_filter", R.string.one_filter);
                    }
                }

                filterHeader.setText(filterString);
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foddy_landing_selected_filter, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                else
                    filterHeader.setTextColor(getResources().getColor(R.color.primary));
            }
        }
    }

    /**
     * Same toggle as the recently-added row, using value 2: 0 or 1 becomes 2, and 2 becomes 0.
     * Only the sheet is updated.
     */
    private void toggleOrdersCountSort(View view) {
        if (sortState != 2) {
            sortState = 2;
        } else {
            sortState = 0;
        }
        updateSortUI(false);
    }

    /**
     * Since filtersState is one value, choosing this filter replaces the other one; a second tap
     * clears it. Only the sheet is updated.
     */
    private void toggleOwesYouFilter(View view) {
        if (filtersState != 1) {
            filtersState = 1;
        } else {
            filtersState = 0;
        }
        updateFilterUI(false);
    }

    /**
     * OK button of the banner: hides it and reloads page 1 with the committed keys.
     */
    private void hideToastAndReload(View view) {
        if (toastMsgLayout != null) {
            toastMsgLayout.setVisibility(View.GONE);
        }
        page = 1;
        previousTotal = 0;
        loadMore = true;
        isLoading = false;
        getBuyerList(filterRequestString, sortRequestString);
    }

    /**
     * Mirror of toggleOwesYouFilter for value 2.
     */
    private void toggleYouOweFilter(View view) {
        if (filtersState != 2) {
            filtersState = 2;
        } else {
            filtersState = 0;
        }
        updateFilterUI(false);
    }

    /**
     * Same pattern as updateSortUI, for the two filter rows and filterRequestString. With
     * isFinalUpdate true it stores filtersState and rebuilds the header.
     */
    private void updateFilterUI(Boolean isFinalUpdate) {
        if (isFinalUpdate) {
            preferences.setFreeToolsBuyerListFilter(filtersState);
        }
        switch (filtersState) {
            case 1:
                if (isFinalUpdate) {
                    filterRequestString = FT_BUYER_FILTER_OWES_YOU;
                }
                showOnlyBuyersWhoOweYouText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
                showOnlyBuyersWhoOweYouText.setTypeface(Typeface.DEFAULT_BOLD);
                showOnlyBuyersWhoOweYouTick.setVisibility(View.VISIBLE);
                showOnlyBuyersWhoYouOweText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                showOnlyBuyersWhoYouOweText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoYouOweTick.setVisibility(View.GONE);
                break;
            case 2:
                if (isFinalUpdate) {
                    filterRequestString = FT_BUYER_FILTER_YOU_OWE;
                }
                showOnlyBuyersWhoYouOweText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
                showOnlyBuyersWhoYouOweText.setTypeface(Typeface.DEFAULT_BOLD);
                showOnlyBuyersWhoYouOweTick.setVisibility(View.VISIBLE);
                showOnlyBuyersWhoOweYouText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                showOnlyBuyersWhoOweYouText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoOweYouTick.setVisibility(View.GONE);
                break;
            default:
                if (isFinalUpdate) {
                    filterRequestString = null;
                }
                showOnlyBuyersWhoYouOweText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                showOnlyBuyersWhoYouOweText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoYouOweTick.setVisibility(View.GONE);
                showOnlyBuyersWhoOweYouText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                showOnlyBuyersWhoOweYouText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoOweYouTick.setVisibility(View.GONE);
                break;
        }

        // onViewCreated calls this after updateSortUI, so the end-side drawable set here is what
        // the header shows when the screen opens.
        if (isFinalUpdate) {

            if (filtersState == 0 && sortState == 0) {
                filterHeader.setText(((BaseActivity) (getActivity())).getFTString("sort_filter_by", R.string.sort_filter_by));
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_filter, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font, null));
                else
                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font));
            } else {
                String filterString = "";
                if (sortState == 1) {
                    filterString = filterString + ((BaseActivity) (getActivity())).getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                } else if (sortState == 2) {
                    filterString = filterString + ((BaseActivity) (getActivity())).getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                }
                if (filtersState > 0) {
                    if (filterString.length() > 0) {
                        filterString = filterString + ", " + ((BaseActivity) (getActivity())).getFTString("one_filter_applied", R.string.one_filter_applied);
                    } else {
                        filterString = filterString + ((BaseActivity) (getActivity())).getFTString("one_filter", R.string.one_filter);
                    }
                }
                filterHeader.setText(filterString);
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_selected_filter, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                else
                    filterHeader.setTextColor(getResources().getColor(R.color.primary));
            }
        }
    }

    /**
     * Commits zero for both sort and filter, which stores them, nulls both request strings and
     * resets the header, then reloads page 1 and hides the sheet. updateSortUI runs while
     * filtersState still holds the old value, so its header text is briefly stale until
     * updateFilterUI rewrites it.
     */
    private void resetFilterSelection(View view) {
        sortState = 0;
        updateSortUI(true);
        filtersState = 0;
        updateFilterUI(true);
        page = 1;
        previousTotal = 0;
        isLoading = false;
        getBuyerList(filterRequestString, sortRequestString);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Commits the in-memory choices: updateFilterUI then updateSortUI set and store both request
     * strings before the page-1 request goes out. The header block below then rewrites what
     * updateSortUI drew, with the drawable on the end side.
     */
    private void applyFilterSelection(View view) {
        page = 1;
        previousTotal = 0;
        updateFilterUI(true);
        updateSortUI(true);
        isLoading = false;
        getBuyerList(filterRequestString, sortRequestString);
        if (filtersState != 0 || sortState != 0) {
            String filterString = "";
            if (sortState == 1) {
                filterString = filterString + ((BaseActivity) (getActivity())).getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
            } else if (sortState == 2) {
                filterString = filterString + ((BaseActivity) (getActivity())).getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
            }
            if (filtersState > 0) {
                if (filterString.length() > 0) {
                    filterString = filterString + ", " + ((BaseActivity) (getActivity())).getFTString("one_filter_applied", R.string.one_filter_applied);
                } else {
                    filterString = filterString + ((BaseActivity) (getActivity())).getFTString("one_filter", R.string.one_filter);
                }
            }
            filterHeader.setText(filterString);
            filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_selected_filter, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
            else
                filterHeader.setTextColor(getResources().getColor(R.color.primary));
        } else {
            filterHeader.setText(((BaseActivity) (getActivity())).getFTString("sort_filter_by", R.string.sort_filter_by));
            filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_filter, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                filterHeader.setTextColor(getResources().getColor(R.color.profile_font, null));
            else
                filterHeader.setTextColor(getResources().getColor(R.color.profile_font));
        }

        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }


    /**
     * The sheet is set to expanded again before every show, so it never opens half-collapsed.
     */
    private void showFilterSheet(View view) {
        if (bottomSheetDialog != null && sheetView != null) {
            BottomSheetBehavior.from((View) sheetView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetDialog.show();
        }
    }

    /**
     * Fetches one page with the given filter and sort keys and the fields page, orderTimeStart and
     * orderTimeEnd. The service, token and user id are taken fresh each call, and the search
     * argument is null. The progress dialog is cancelable, but cancelling it only dismisses the
     * dialog; the call still completes and its callback still updates the list.
     */
    private void getBuyerList(String filterKey, String sortKey) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        Call<FreeToolsBuyerListResponse> buyersCall = service.getFreeToolsBuyers(new Preferences(getActivity()).getAccessToken(), new Preferences(getActivity()).getUserID(), null, sortKey, filterKey, page, orderTimeStart, orderTimeEnd);
        CustomLog.e("Chef Buddy", buyersCall.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(((BaseActivity) (getActivity())).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The flags are set before enqueue, so scroll events during the call do not request again,
        // and a new query may page past an earlier last page.
        isLoading = true;
        isLastPage = false;
        buyersCall.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(@NonNull Call<FreeToolsBuyerListResponse> call, @NonNull Response<FreeToolsBuyerListResponse> response) {
                progressDialog.dismiss();
                isLoading = false;
                // A reply counts as results only with a successful HTTP status, a true success
                // flag, data and a non-empty buyers list. Anything else, including an empty list
                // for a later page, goes to the else branch and marks the last page.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getBuyers() != null && response.body().getData().getBuyers().size() > 0) {
                    showNoResultsLayout = false;
                    addNewItem.setVisibility(View.VISIBLE);
                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                    // Page 1 gets a new adapter and a new list object. A later page is appended to
                    // the accumulated list and the adapter is refilled wholesale; for example,
                    // replies of 20 and 20 leave 40 rows. If no adapter exists on a later page,
                    // the list starts over with only this page.
                    if (page == 1) {
                        if (freeToolsBuyersAdapter != null) {
                            freeToolsBuyersAdapter.clear();
                        }
                        freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(getActivity(), true, false, false, FreeToolsBuyerListFragment.this);
                        freeToolsBuyerArrayList = response.body().getData().getBuyers();
                        freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                        itemList.setAdapter(freeToolsBuyersAdapter);
                        freeToolsBuyersAdapter.notifyDataSetChanged();
                    } else {
                        freeToolsBuyerArrayList.addAll(response.body().getData().getBuyers());
                        if (freeToolsBuyersAdapter != null) {
                            freeToolsBuyersAdapter.clear();
                            freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                            freeToolsBuyersAdapter.notifyDataSetChanged();
                        } else {
                            freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(getActivity(), true, false, false, FreeToolsBuyerListFragment.this);
                            freeToolsBuyerArrayList = response.body().getData().getBuyers();
                            freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                            itemList.setAdapter(freeToolsBuyersAdapter);
                            freeToolsBuyersAdapter.notifyDataSetChanged();
                        }
                    }
                    itemList.setVisibility(View.VISIBLE);
                    filtersLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    noResultsLayout.setVisibility(View.GONE);
                    loadMore = true;
                } else {
                    isLastPage = true;
                    loadMore = false;
                    if (page == 1) {
                        if (freeToolsBuyersAdapter != null) {
                            freeToolsBuyersAdapter.clear();
                        }
                        if (freeToolsBuyerArrayList != null) {
                            freeToolsBuyerArrayList.clear();
                        }
                        addNewItem.setVisibility(View.GONE);
                        // Tells an account with no buyers apart from a query with no matches. With
                        // no sort or filter key, the empty layout is shown (unless both time
                        // bounds are set) and the results area is hidden. With a key, the results
                        // area, filters and search stay so the user can change the query, and only
                        // the list is hidden. The add button is hidden in both cases.
                        if (page == 1 && TextUtils.isEmpty(sortKey) && TextUtils.isEmpty(filterKey)) {
                            if (orderTimeStart == null || orderTimeEnd == null) {
                                noResultsLayout.setVisibility(View.VISIBLE);
                            }
                            atleastOneResultLayout.setVisibility(View.GONE);
                        } else {
                            atleastOneResultLayout.setVisibility(View.VISIBLE);
                            itemList.setVisibility(View.GONE);
                            filtersLayout.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

            // A failure stops paging like an empty reply. On page 1 the list is hidden, and if no
            // page has ever returned results, filters, search and the add button are hidden too
            // and the empty layout is shown. A toast is shown for every failure.
            @Override
            public void onFailure(@NonNull Call<FreeToolsBuyerListResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                loadMore = false;
                isLoading = false;
                isLastPage = true;
                if (page == 1) {
                    itemList.setVisibility(View.GONE);
                    if (showNoResultsLayout) {
                        filtersLayout.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        addNewItem.setVisibility(View.GONE);
                        if (orderTimeStart == null || orderTimeEnd == null)
                            noResultsLayout.setVisibility(View.VISIBLE);
                    }
                }
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(getActivity(), ((BaseActivity) (getActivity())).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches smart-scan info with the app-wide progress dialog. A successful reply with data
     * passes its orders-required and smart-scan-enabled-buyers values to setUpViewPager as
     * minOrdersRequired and recommendedScansRequired; any other reply or a failure passes 10 and
     * 0. Either way the pager is set up.
     */
    private void getScanInfo() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        Call<CustomerInsightInfoResponse> customerInsightInfoResponseCall = service.getCustomerScanInfo(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID());

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) (getActivity())).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        customerInsightInfoResponseCall.enqueue(new Callback<CustomerInsightInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<CustomerInsightInfoResponse> call, @NonNull Response<CustomerInsightInfoResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null
                        && response.body().getBuyerSmartScanData() != null
                        && response.body().getBuyerSmartScanData().getBuyerSmartScanInfo() != null) {
                    BuyerSmartScanInfo buyerSmartScanInfo = response.body().getBuyerSmartScanData().getBuyerSmartScanInfo();
                    setUpViewPager(preferences.getAdvancebalanceCheckUrl(), buyerSmartScanInfo.getOrdersRequired(), buyerSmartScanInfo.getSmartScanEnabledBuyers());
                } else {
                    setUpViewPager(preferences.getAdvancebalanceCheckUrl(), 10, 0);
                }
            }

            @Override
            public void onFailure(Call<CustomerInsightInfoResponse> call, Throwable t) {
                setUpViewPager(preferences.getAdvancebalanceCheckUrl(), 10, 0);
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Called from the delayed handler post in setUpViewPager.
     */
    private void setPagerAdapter(CustomersHeaderPagerAdapter pagerAdapter) {
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Builds the add-buyer sheet once. Both options hide the sheet before acting; the contacts
     * option goes through the same permission gate as openContactsPicker.
     */
    private void findAddBuyerBottomSheet() {
        addBuyerSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_free_tools_add_buyer, null);
        RobotoRegularTextView addFromContacts = addBuyerSheetView.findViewById(R.id.addFromContacts);
        RobotoRegularTextView enterManually = addBuyerSheetView.findViewById(R.id.enterManually);

        RobotoMediumTextView xheaderText = addBuyerSheetView.findViewById(R.id.options_header_text);
        xheaderText.setText(((BaseActivity) (getActivity())).getFTString("buyer_options", R.string.buyer_options));
        addFromContacts.setText(((BaseActivity) (getActivity())).getFTString("add_from_contacts", R.string.add_from_contacts));
        enterManually.setText(((BaseActivity) (getActivity())).getFTString("buyer_add_manually", R.string.buyer_add_manually));

        addFromContacts.setOnClickListener(v -> addBuyerFromContacts(v));
        enterManually.setOnClickListener(v -> addBuyerManually(v));
        addBuyerBottomSheetDialog = new BottomSheetDialog(getActivity());
        addBuyerBottomSheetDialog.setContentView(addBuyerSheetView);
    }

    private void showAddBuyerSheet(View view) {
        if (addBuyerBottomSheetDialog != null) {
            addBuyerBottomSheetDialog.show();
        }
    }

    /**
     * showShareSheet and showShareDialog do the same thing: they show the share sheet built in
     * initShareBottomSheet.
     */
    private void showShareSheet(View view) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.show();
        }
    }

    private void showShareDialog(View view) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.show();
        }
    }

    /**
     * Hides the add-buyer sheet, then opens the manual add screen; its result comes back under
     * FREE_TOOLS_ADD_BUYER in onActivityResult.
     */
    private void addBuyerManually(View v) {
        if (addBuyerBottomSheetDialog != null) {
            addBuyerBottomSheetDialog.hide();
        }
        navigator.gotoFreeToolsAddNewBuyerActivity(false);

    }

    /**
     * Hides the add-buyer sheet first, then applies the READ_CONTACTS check: the explanation
     * dialog when the permission is missing on API 23 and up, the contacts screen otherwise.
     */
    private void addBuyerFromContacts(View v) {
        if (addBuyerBottomSheetDialog != null) {
            addBuyerBottomSheetDialog.hide();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            displaySlotBuyAlert();
        } else {
            navigator.gotoAddContactsActivity(true);
        }
    }

    /**
     * Runs from the share layout that onSelect shows. It needs a selected buyer whose phone has at
     * least 10 characters before cleanup; otherwise it shows the share sheet. In both branches it
     * then hides the share layout and shows the add button again, and the direct-send branch also
     * clears the adapter's long-click highlight. If the view intent cannot start, the error is
     * only logged.
     */
    private void shareBuyerOnWhatsapp(View view) {
        if (freeToolsBuyer != null && freeToolsBuyer.getPhone() != null && freeToolsBuyer.getPhone().length() >= 10) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_VIEW);
                String countryCode = "91";
                String phone = freeToolsBuyer.getPhone();
                if (phone != null && phone.length() > 0) {
                    phone = phone.replace("+", "");
                    phone = phone.replace(" ", "");
                    // The pattern strips leading zeros but keeps one if the string is all zeros,
                    // so "000" becomes "0".
                    phone = phone.replaceFirst("^0+(?!$)", "");
                    // Example: "+1 234 567 8901 2" becomes "123456789012" after removing "+" and
                    // spaces; at 12 digits its last 10, "3456789012", are kept, and countryCode is
                    // put in front.
                    if (phone.length() > 10) {
                        phone = phone.substring(phone.length() - 10);
                    }
                    phone = countryCode + phone;
                }
                // The localized message and the balance check URL are URL-encoded as UTF-8 into
                // the text parameter; the phone goes in as it stands after cleanup.
                String url = "https://api.whatsapp.com/send?phone=" + phone + "&text="
                        + URLEncoder.encode(((BaseActivity) getActivity()).getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl(), "UTF-8");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setData(Uri.parse(url));
                startActivity(sendIntent);
            } catch (Exception e) {
                CustomLog.e("Sam >>>", "" + e.getMessage());
            }
            if (freeToolsBuyersAdapter != null) {
                freeToolsBuyersAdapter.setlongClickPosition(-1);
                freeToolsBuyersAdapter.notifyDataSetChanged();
            }
        } else {
            if (shareBottomSheetDialog != null) {
                shareBottomSheetDialog.show();
            }
        }
        shareProfileLinkLayout.setVisibility(View.GONE);
        addNewItem.setVisibility(View.VISIBLE);
    }


    /**
     * Shows a non-cancelable message dialog whose OK button only closes it.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message).setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Deselecting a buyer leaves the share layout and add button as they are.
     */
    @Override
    public void deSelect(FreeToolsBuyer freeToolsBuyer) {

    }

    /**
     * Builds the share sheet once. The messenger row and all three Instagram rows are hidden, so
     * only the shareOther, shareTelegram and shareWhatsap rows can be tapped, even though
     * shareInstaDirect has a listener.
     */
    private void initShareBottomSheet() {
        shareSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_share_menu_card, null);
        shareWhatsap = shareSheetView.findViewById(R.id.shareWhatsap);
        shareTelegram = shareSheetView.findViewById(R.id.shareTelegram);
        shareInstaStories = shareSheetView.findViewById(R.id.shareInstaStories);
        shareInstaFeed = shareSheetView.findViewById(R.id.shareInstaFeed);
        shareInstaDirect = shareSheetView.findViewById(R.id.shareInstaDirect);
        shareMessenger = shareSheetView.findViewById(R.id.shareMessenger);
        shareOther = shareSheetView.findViewById(R.id.shareOther);
        instagramShareText = shareSheetView.findViewById(R.id.instagramShareText);
        headerText = shareSheetView.findViewById(R.id.header);
        whatsAppText = shareSheetView.findViewById(R.id.whatsapp_text);
        telegramText = shareSheetView.findViewById(R.id.telegram_text);
        otherText = shareSheetView.findViewById(R.id.share_other_text);

        headerText.setText(((BaseActivity) (getActivity())).getFTString("share_balance_checker_via", R.string.share_balance_checker_via));
        instagramShareText.setText(((BaseActivity) (getActivity())).getFTString("share_insta", R.string.share_insta));
        whatsAppText.setText(((BaseActivity) (getActivity())).getFTString("share_whatsapp", R.string.share_whatsapp));
        telegramText.setText(((BaseActivity) (getActivity())).getFTString("telegram", R.string.telegram));
        otherText.setText(((BaseActivity) (getActivity())).getFTString("share_other", R.string.share_other));

        shareMessenger.setVisibility(View.GONE);
        shareOther.setOnClickListener(v -> shareViaChooser(v));
        shareTelegram.setOnClickListener(v -> shareViaTelegram(v));
        shareWhatsap.setOnClickListener(v -> shareViaWhatsapp(v));
        shareInstaDirect.setOnClickListener(v -> shareViaInstagram(v));
        shareInstaStories.setVisibility(View.GONE);
        shareInstaFeed.setVisibility(View.GONE);
        shareInstaDirect.setVisibility(View.GONE);
        shareBottomSheetDialog = new BottomSheetDialog(getActivity());
        shareBottomSheetDialog.setContentView(shareSheetView);
    }


    /**
     * Hides the sheet and clears the long-click highlight, then sends the localized message plus
     * the balance check URL as plain text to the first package set on the intent. If startActivity
     * throws, for example because no app with that package can take the intent, it retries with
     * the second package, and only after that fails shows a toast.
     */
    private void shareViaWhatsapp(View v) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        if (freeToolsBuyersAdapter != null) {
            freeToolsBuyersAdapter.setlongClickPosition(-1);
            freeToolsBuyersAdapter.notifyDataSetChanged();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp.w4b");
            intent.putExtra(Intent.EXTRA_TEXT, ((BaseActivity) getActivity()).getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
            intent.setType("text/plain");
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, ((BaseActivity) getActivity()).getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
                intent.setType("text/plain");
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(mContext, ((BaseActivity) (getActivity())).getFTString("error_share_balance_whatsapp", R.string.error_share_balance_whatsapp), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Same text share through the system chooser, with an empty title. The chooser starts only
     * when an activity resolves, and any exception is swallowed without a message.
     */
    private void shareViaChooser(View v) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        if (freeToolsBuyersAdapter != null) {
            freeToolsBuyersAdapter.setlongClickPosition(-1);
            freeToolsBuyersAdapter.notifyDataSetChanged();
        }
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, ((BaseActivity) getActivity()).getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
            share.setType("text/plain");

            Intent chooser = Intent.createChooser(share, "");
            if (chooser.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(chooser);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same text share restricted to one package; if startActivity throws, a toast is shown
     * instead.
     */
    private void shareViaTelegram(View v) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        if (freeToolsBuyersAdapter != null) {
            freeToolsBuyersAdapter.setlongClickPosition(-1);
            freeToolsBuyersAdapter.notifyDataSetChanged();
        }
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("org.telegram.messenger");
            share.putExtra(Intent.EXTRA_TEXT, ((BaseActivity) getActivity()).getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
            share.setType("text/plain");
            startActivity(share);
        } catch (Exception e) {
            Toast.makeText(mContext, ((BaseActivity) (getActivity())).getFTString("error_share_balance_telegram", R.string.error_share_balance_telegram), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same text share restricted to one package, with a toast on failure; its row stays hidden by
     * initShareBottomSheet.
     */
    private void shareViaInstagram(View v) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        if (freeToolsBuyersAdapter != null) {
            freeToolsBuyersAdapter.setlongClickPosition(-1);
            freeToolsBuyersAdapter.notifyDataSetChanged();
        }
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setPackage("com.instagram.android");
            share.putExtra(Intent.EXTRA_TEXT, ((BaseActivity) getActivity()).getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
            share.setType("text/plain");
            startActivity(share);
        } catch (Exception e) {
            Toast.makeText(mContext, ((BaseActivity) (getActivity())).getFTString("error_share_balance_insta", R.string.error_share_balance_insta), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Explains why contacts access is needed before the system prompt. The dialog is
     * non-cancelable, so only its two buttons close it, and its width is set to match the parent
     * after show. The allow button dismisses it and requests READ_CONTACTS with
     * PERMISSIONS_REQUEST_READ_CONTACTS; the answer arrives in onRequestPermissionsResult.
     */
    private void displaySlotBuyAlert() {
        View promptView = LayoutInflater.from(getActivity()).inflate(R.layout.hub_level_custom_dialog_layout, null);
        TextView title = (TextView) promptView.findViewById(R.id.title);
        TextView desc = (TextView) promptView.findViewById(R.id.desc);
        TextView cta = (TextView) promptView.findViewById(R.id.cta);
        TextView cancel = (TextView) promptView.findViewById(R.id.cancel);

        title.setText(((BaseActivity) (getActivity())).getFTString("access_to_contacts", R.string.access_to_contacts));
        desc.setText(((BaseActivity) (getActivity())).getFTString("allow_access_to_contacts", R.string.allow_access_to_contacts));

        cta.setText(((BaseActivity) (getActivity())).getFTString("allow_access", R.string.allow_access));
        cancel.setText(((BaseActivity) (getActivity())).getFTString("allow_access_cancel", R.string.allow_access_cancel));

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(promptView);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Copies the stored balance check URL to the clipboard as plain text with the label
     * "storeLink", then confirms with a toast.
     */
    private void copyShareLink(View view) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("storeLink", preferences.getAdvancebalanceCheckUrl());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("buyer_share_link_copied", R.string.buyer_share_link_copied), Toast.LENGTH_SHORT).show();
    }


    /**
     * Adapter callback for a selected buyer: stores it and swaps the add button for the share
     * layout. shareBuyerOnWhatsapp swaps them back.
     */
    @Override
    public void onSelect(FreeToolsBuyer freeToolsBuyer) {
        this.freeToolsBuyer = freeToolsBuyer;
        shareProfileLinkLayout.setVisibility(View.VISIBLE);
        addNewItem.setVisibility(View.GONE);
    }

    /**
     * Sends the batch in one request. On a usable reply while the activity is alive, the banner
     * shows the count when more than one buyer was added, or the name when exactly one was, and
     * nothing when none were; the list is then reloaded from page 1. For example, three added
     * buyers give the count text formatted with 3.
     */
    private void addMultipleBuyers(FreeToolsAddMultipleBuyersRequestObject freeToolsAddNewBuyerRequestObject) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        Call<FreeToolsAddMultipleBuyersResponse> call = service.addNewBuyers(new Preferences(getActivity()).getAccessToken(),
                new Preferences(getActivity()).getUserID(), freeToolsAddNewBuyerRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(((BaseActivity) (getActivity())).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsAddMultipleBuyersResponse>() {
            @Override
            public void onResponse(@NonNull Call<FreeToolsAddMultipleBuyersResponse> call, @NonNull Response<FreeToolsAddMultipleBuyersResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (response.body().getData().getAddedBuyers() != null && response.body().getData().getAddedBuyers().size() > 1) {
                            warningText.setText(String.format(((BaseActivity) (getActivity())).getFTString("successfully_added_buyers", R.string.successfully_added_buyers), response.body().getData().getAddedBuyers().size()));
                            toastMsgLayout.setVisibility(View.VISIBLE);
                        } else if (response.body().getData().getAddedBuyers() != null && response.body().getData().getAddedBuyers().size() == 1) {
                            warningText.setText(String.format(((BaseActivity) (getActivity())).getFTString("added_to_buyer_list", R.string.added_to_buyer_list), response.body().getData().getAddedBuyers().get(0).getFullName()));
                            toastMsgLayout.setVisibility(View.VISIBLE);
                        }
                        page = 1;
                        previousTotal = 0;
                        isLoading = false;
                        getBuyerList(filterRequestString, sortRequestString);
                    }
                } else {
                    // Any reply without data, successful or not, shows the generic add error and
                    // does not reload.
                    Toast.makeText(getActivity(), ((BaseActivity) (getActivity())).getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FreeToolsAddMultipleBuyersResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(getActivity(), ((BaseActivity) (getActivity())).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds a single-buyer request from the name and phoneNo fields; the phone is left out when
     * null or empty, and a null imageUrl sends no image name. On success the banner shows the
     * returned name (only while the activity is not finishing) and page 1 is reloaded in every
     * case. On a reply without a buyer, the server's message is shown if present, otherwise the
     * generic error.
     */
    private void addNewBuyer(String imageUrl) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        FreeToolsAddNewBuyerObject freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerObject();
        FreeToolsBuyerAddress freeToolsBuyerAddress = new FreeToolsBuyerAddress();
        FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject = new FreeToolsAddNewBuyerRequestObject();
        try {
            freeToolsAddNewBuyerObject.setFullName(name);
            if (phoneNo != null && phoneNo.length() > 0) {
                freeToolsAddNewBuyerObject.setPhone(phoneNo);
            }
            freeToolsAddNewBuyerObject.setimageFileName(imageUrl);
            freeToolsAddNewBuyerObject.setSourceId(1);
            freeToolsAddNewBuyerRequestObject.setBuyer(freeToolsAddNewBuyerObject);
        } catch (Exception ex) {

        }
        Call<FreeToolsBuyerObject> call = service.addNewBuyer(new Preferences(getActivity()).getAccessToken(),
                new Preferences(getActivity()).getUserID(), freeToolsAddNewBuyerRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(((BaseActivity) (getActivity())).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsBuyerObject>() {
            @Override
            public void onResponse(@NonNull Call<FreeToolsBuyerObject> call, @NonNull Response<FreeToolsBuyerObject> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getBuyer() != null) {
                    if (!getActivity().isFinishing()) {
                        warningText.setText(String.format(((BaseActivity) (getActivity())).getFTString("added_to_buyer_list", R.string.added_to_buyer_list), response.body().getData().getBuyer().getFullName()));
                        toastMsgLayout.setVisibility(View.VISIBLE);
                    }
                    page = 1;
                    previousTotal = 0;
                    isLoading = false;
                    getBuyerList(filterRequestString, sortRequestString);
                } else if (response != null && response.body() != null && response.body().getMessage() != null) {
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity) (getActivity())).getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FreeToolsBuyerObject> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                // The failure toast adds the throwable's text after the localized error.
                Toast.makeText(getActivity(), ((BaseActivity) (getActivity())).getFTString("error_adding_buyer", R.string.error_adding_buyer) + " : " + t.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * First step of adding a contact with a photo: writes the photo to the cache file and uploads
     * it as a multipart part named "image" with the file's name. If no file could be made, it
     * falls back to addNewBuyer(null) and returns. On success the returned image file name is
     * passed to addNewBuyer as a second request; a failed upload or a missing name shows a toast
     * and no buyer is added.
     */
    private void uploadImage() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        MultipartBody.Part body = null;

        if (photoUri != null) {
            imageFile = getContactBitmapFromURI(Uri.parse(photoUri));
        }
        if (imageFile != null) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/png"), imageFile);

            body =
                    MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);
        } else {
            addNewBuyer(null);
            return;
        }

        RequestBody accessToken =
                RequestBody.create(MediaType.parse("text/plain"), preferences.getAccessToken());


        // The access token goes as a plain argument beside the file part.
        Call<PostFileAndFetchUrlResponse> call = service.getFileUrl(preferences.getAccessToken(), body);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(((BaseActivity) (getActivity())).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<PostFileAndFetchUrlResponse>() {
            @Override
            public void onResponse(@NonNull Call<PostFileAndFetchUrlResponse> call, @NonNull Response<PostFileAndFetchUrlResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getImageFileName() != null) {
                    addNewBuyer(response.body().getData().getImageFileName());
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity) (getActivity())).getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<PostFileAndFetchUrlResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(getActivity(), ((BaseActivity) (getActivity())).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
