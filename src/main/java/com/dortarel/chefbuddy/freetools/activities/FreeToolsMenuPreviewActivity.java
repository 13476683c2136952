/*
 * Previews a menu card as a swipeable set of page images. It shares those images, or a text
 * message carrying the card's quick-order link, through a bottom sheet of share targets. The card
 * either arrives as a parcel in the intent or is fetched by id. Either way, its items are
 * flattened with their variants into menuDishes, and then findViews binds the layout and builds
 * the pager with one index page. Further pages are appended through updateFromFragment. Each
 * page's image file is taken from its fragment the first time it is selected or confirmed, and its
 * content URI is stored in uriMap under its pager position. Confirm steps forward page by page,
 * and the share button replaces it on the last page. Both paths end in
 * shareMultipleImagesOnWhatsapp, which opens the sheet; the sheet's handlers read shareImage to
 * choose image or text mode.
 */
package com.dortarel.chefbuddy.freetools.activities;

import static android.graphics.Typeface.BOLD;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuPreviewPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsIndexPageFragment;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsNonIndexPageFragment;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEvent;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventPayload;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuCardByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreetoolsMenuCardShareRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The intent may carry a "FreeToolsMenuCard" parcel, a "menuCardId" string and a "createFlow"
 * flag. Without the parcel or the id, only the share sheet is built and the preview views are
 * never bound.
 */
public class FreeToolsMenuPreviewActivity extends BaseActivity {
    /**
     * The same dialog instance is shown again on each share request; handlers hide it rather than
     * dismiss it, so it can be reopened.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Holds the pager pages in position order: index 0 is always the FreeToolsIndexPageFragment
     * and every later entry is a FreeToolsNonIndexPageFragment. The capture code casts by position
     * on that basis.
     */
    private ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
    private LinearLayout shareWhatsap,shareTelegram,shareInstaStories,shareInstaFeed,shareInstaDirect,shareMessenger,shareOther;
    private View sheetView;
    private int currentPage;
    private ViewPager menuPreviewPager;
    private FreeToolsMenuPreviewPagerAdapter freeToolsMenuPreviewPagerAdapter;
    private RobotoRegularTextView whatsAppText,instagramShareText,otherText;
    private RobotoMediumTextView telegramText, confirm;
    private CirclePageIndicator pagerIndicator;
    private FreeToolsMenuCard freeToolsMenuCard;
    /**
     * The card's top-level items as received. These, not the flattened list, are what each page
     * fragment receives in its arguments.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> menuDishesList;
    /**
     * Flattened list with each item followed by its variants. Only its size is read here, to
     * decide whether another page is needed.
     */
    private ArrayList<Object> menuDishes;
    private LinearLayout shareOnWhatsApp;
    /**
     * Image files appended in the order they were captured, not keyed by page.
     */
    private ArrayList<File> imagesToShare = new ArrayList<>();
    private ArrayList<Uri> urisToShare = new ArrayList<>();
    /**
     * Maps pager position to the content URI of that page's image. A missing key means the page
     * has not been captured yet, and the values are what every image share sends.
     */
    private HashMap<Integer, Uri> uriMap = new HashMap<>();
    private Toolbar foodyBuddyToolbar;
    private ImageView back,search;
    private RobotoBoldTextView toolbarTitle;
    /**
     * Set once shareAlert runs, so the link prompt appears at most once per activity instance.
     */
    private Boolean isSharePopUpShown = false;
    /**
     * Copied from the intent; when true, extra tracking events are sent on share.
     */
    private Boolean createFlow = false;
    /**
     * True selects image sharing in every sheet handler, and false selects a text message with the
     * quick-order link. shareMultipleImagesOnWhatsapp resets it to true, and the link prompt's
     * positive button sets it to false.
     */
    private Boolean shareImage = true;

    // A page whose image could not be written is not shared: null means the write failed.
    private boolean addScreenShot(File screenShot) {
        if (screenShot == null) {
            Toast.makeText(this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Appends rather than indexing by page, so the list grows by one per successful capture.
        imagesToShare.add(screenShot);
        return true;
    }

    /**
     * Routed through onBackPressed so the toolbar back arrow also returns RESULT_OK.
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Handles the bottom button while it reads as "next". It captures the visible page if needed,
     * then either advances the pager or starts sharing. Without storage permission, it shows the
     * permission dialog and does nothing else.
     */
    private void onConfirmClicked(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // A page already in uriMap is not captured again, so going back and forth does not add
            // duplicate files.
            if (uriMap.get(menuPreviewPager.getCurrentItem()) == null) {
                // Position 0 is the only index-page fragment, so the cast depends on this split.
                if (menuPreviewPager.getCurrentItem() == 0) {
                    if (!addScreenShot(((FreeToolsIndexPageFragment) fragmentArrayList.get(0)).screenShot())) return;
                    CustomLog.e("Preview >>>", "imagesToShare.get(0).getPath() : " + imagesToShare.get(0).getPath());
                    // The authority string must match a FileProvider declared in the app manifest;
                    // otherwise getUriForFile throws IllegalArgumentException.
                    uriMap.put(0, FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", imagesToShare.get(0)));
                } else {
                    if (!addScreenShot(((FreeToolsNonIndexPageFragment) fragmentArrayList.get(menuPreviewPager.getCurrentItem())).screenShot())) return;
                    CustomLog.e("Preview >>>", "imagesToShare.get(non index).getPath() : " + imagesToShare.get(menuPreviewPager.getCurrentItem()).getPath());
                    uriMap.put(menuPreviewPager.getCurrentItem(), FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", imagesToShare.get(menuPreviewPager.getCurrentItem())));
                }
            }
            // The match is against the localized next label, ignoring case. Any other label text
            // goes straight to sharing.
            if (confirm.getText() != null && confirm.getText().toString().equalsIgnoreCase(getFTString("image_menu_next", R.string.image_menu_next))) {
                // getItem(+1) is current position plus one; for example, from page 2 the pager
                // animates to page 3.
                menuPreviewPager.setCurrentItem(getItem(+1), true);
            } else {
                // Integer.valueOf throws NumberFormatException if the stored user id is not
                // numeric.
                BaseActivity.trackFreeToolsEvent("cb_share_menu",preferences.getAccessToken(),Integer.valueOf(preferences.getUserID()),mContext);
                shareMultipleImagesOnWhatsapp();
            }
        } else
            showPermissionAlert();
    }
    /**
     * Same capture step as onConfirmClicked, but it always goes straight to sharing; this button
     * is only made visible on the last page or when the card fits one page.
     */
    private void onShareOnWhatsAppClicked( View view){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (uriMap.get(menuPreviewPager.getCurrentItem()) == null){
                if (menuPreviewPager.getCurrentItem() == 0){
                    if (!addScreenShot(((FreeToolsIndexPageFragment) fragmentArrayList.get(0)).screenShot())) return;
                    CustomLog.e("Preview >>>", "imagesToShare.get(0).getPath() : "+ imagesToShare.get(0).getPath());
                    uriMap.put(0,FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", imagesToShare.get(0)));
                }
                else {
                    if (!addScreenShot(((FreeToolsNonIndexPageFragment) fragmentArrayList.get(menuPreviewPager.getCurrentItem())).screenShot())) return;
                    CustomLog.e("Preview >>>", "imagesToShare.get(non index).getPath() : "+ imagesToShare.get(menuPreviewPager.getCurrentItem()).getPath());
                    uriMap.put(menuPreviewPager.getCurrentItem() ,FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", imagesToShare.get(menuPreviewPager.getCurrentItem())));
                }
            }
            // This handler sends its tracking event unconditionally, unlike onConfirmClicked,
            // which sends it only on the sharing branch.
            BaseActivity.trackFreeToolsEvent("cb_share_menu",preferences.getAccessToken(),Integer.valueOf(preferences.getUserID()),mContext);
            shareMultipleImagesOnWhatsapp();
        }

        else
            showPermissionAlert();
    }
    /**
     * Generic target: it goes through the system chooser instead of a fixed package, so any app
     * that accepts the content can receive it.
     */
    private void onShareOtherClicked( View view){
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        // In image mode it sends every captured page URI, in the iteration order of the HashMap's
        // values.
        if (shareImage) {
            try {
                Intent intent = new Intent();
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                // The chooser title is the card name; concatenating with an empty string turns a
                // null name into the text "null" instead of failing.
                Intent shareIntent = Intent.createChooser(intent, freeToolsMenuCard.getName() + "");
                // The resolveActivity check means nothing happens when no app can take the intent,
                // and the catch blocks stay silent on other errors.
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent);
                }
            } catch (Exception e) {
            }
        } else {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, freeToolsMenuCard.getName() + "");
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent);
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Sends to one fixed package, either all captured images or the link message depending on
     * shareImage. startActivity throws when that package is not installed, and the catch turns
     * this into an error toast.
     */
    private void onShareTelegramClicked( View view){
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        if (shareImage) {
            try {
                Intent intent = new Intent();
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setPackage("org.telegram.messenger");
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                // This intent carries no read-URI grant flag, unlike the handler below.
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, getFTString("error_share_menu_telegram", R.string.error_share_menu_telegram), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("org.telegram.messenger");
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } catch (Exception e) {
                Toast.makeText(this, getFTString("error_share_menu_telegram", R.string.error_share_menu_telegram), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Targets two fixed packages in turn. The first startActivity throws when its app is missing,
     * and the catch retries the same content against the second package. A toast is shown only if
     * both fail.
     */
    private void onShareWhatsappClicked( View view){
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        if (shareImage) {
            // The tracking call is skipped when preferences or the user id is missing or empty,
            // which avoids Integer.valueOf failing on an empty id.
            if (null!=preferences && null!=preferences.getUserID() && !preferences.getUserID().isEmpty())
                BaseActivity.trackFreeToolsEvent("share_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()),FreeToolsMenuPreviewActivity.this);

            // Try WhatsApp Business first, then fall back to regular WhatsApp
            try {
                Intent intent;
                // The size check reduces to exactly one URI. One page uses ACTION_SEND with a
                // single stream extra, and zero or several pages use ACTION_SEND_MULTIPLE with the
                // whole list.
                if (uriMap.values().size() > 0 && uriMap.values().size() == 1) {
                    intent  = new Intent(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp.w4b");
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()).get(0));
                }else{
                    intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setPackage("com.whatsapp.w4b");
                    intent.setType("image/*");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                }
                // The grant flag lets the receiving app open the FileProvider content URIs for the
                // duration of that activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                // Same intent construction as above, differing only in package name.
                try {
                    Intent intent;
                    if (uriMap.values().size() > 0 && uriMap.values().size() == 1) {
                        intent  = new Intent(Intent.ACTION_SEND);
                        intent.setPackage("com.whatsapp");
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()).get(0));
                    }else{
                        intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        intent.setPackage("com.whatsapp");
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception e1) {
                    Toast.makeText(this, getFTString("error_share_menu_whatsapp", R.string.error_share_menu_whatsapp), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Text mode sends the localized message with the quick-order link formatted into it,
            // using the same two-package fallback.
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("com.whatsapp.w4b");
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } catch (Exception e) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch (Exception e1) {
                    Toast.makeText(this, getFTString("error_share_menu_whatsapp", R.string.error_share_menu_whatsapp), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Always sends the link message, regardless of shareImage. Its sheet row is hidden in image
     * mode and shown only after the link prompt's positive button.
     */
    private void onShareInstaDirectClicked(View view){
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage("com.instagram.android");
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(this, getFTString("error_share_menu_insta", R.string.error_share_menu_insta), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Image mode sends all captured pages to the fixed package; text mode sends the link message.
     */
    private void onShareInstaStoriesClicked(View view){
        if (shareImage) {
            try {
                Intent feedIntent = new Intent();
                feedIntent.setPackage("com.instagram.android");
                feedIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                feedIntent.setType("image/*");
                feedIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                // setFlags replaces any existing flags instead of adding to them, so the read
                // grant is the only flag on this intent.
                feedIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // If no activity in that package accepts the intent, it returns quietly without a
                // toast.
                if (getPackageManager().resolveActivity(feedIntent, 0) != null) {
                    // Started for a result with request code 0; the returned result is not handled
                    // in this class.
                    startActivityForResult(feedIntent, 0);
                }
            } catch (Exception e) {
                Toast.makeText(this, getFTString("error_share_menu_insta", R.string.error_share_menu_insta), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("com.instagram.android");
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } catch (Exception e) {
                Toast.makeText(this, getFTString("error_share_menu_insta", R.string.error_share_menu_insta), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Binds the preview layout and wires its buttons. It is called only after freeToolsMenuCard
     * and the dish lists are set, because initPagerAdapter puts them into the first page's
     * arguments.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        search = findViewById(R.id.search);
        menuPreviewPager = findViewById(R.id.menuPreviewPager);
        pagerIndicator = findViewById(R.id.pagerIndicator);
        confirm = findViewById(R.id.confirm);
        shareOnWhatsApp = findViewById(R.id.shareOnWhatsApp);

        // static labels
        confirm.setText(getFTString("image_menu_next", R.string.image_menu_next));

        // Starts in "next" mode; the pager listener and updateFromFragment swap the two buttons
        // later.
        confirm.setVisibility(View.VISIBLE);
        shareOnWhatsApp.setVisibility(View.GONE);
        // Click listeners delegate to the named handler methods so each button's logic lives in
        // one place.
        back.setOnClickListener(v -> {
            onBackClicked(v);
        });

        // Asks for storage permission up front. The reply arrives in onRequestPermissionsResult,
        // which ignores the request code and checks the permission state itself.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1323);
        }

        // When the card came in the intent, setLocalizationStaticLabels runs afterwards and
        // replaces this title; a card fetched by id keeps it.
        toolbarTitle.setText(getFTString("preview", R.string.preview));
        ((TextView)findViewById(R.id.autoCollectOrder)).setText(getFTString("image_menu_share", R.string.image_menu_share));

        confirm.setOnClickListener(v->{
            onConfirmClicked(v);
        });

        shareOnWhatsApp.setOnClickListener(v->{
           onShareOnWhatsAppClicked(v);
        });

        // Must run last here, because the pager listener it installs uses confirm and
        // shareOnWhatsApp bound above.
        initPagerAdapter();
    }

    /**
     * Returns the current pager position shifted by i, with no bounds check against the page
     * count.
     */
    private int getItem(int i) {
        return menuPreviewPager.getCurrentItem() + i;
    }

    // Loads the menu card from the server when only its id was passed in
    private void getMenuCarById(String menuCardId) {
        // Builds the fetch request from the stored access token and user id. Each Preferences
        // instance is created fresh here instead of reusing the activity's preferences field.
        Call<FreeToolsGetMenuCardByIdResponse> call = NodeTSApiClient
                .getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getMenuCardById(
                        new Preferences(this).getAccessToken(),
                        new Preferences(this).getUserID(),
                        menuCardId
                );

        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The spinner is cancelable, so the user can dismiss it while the request continues. It is
        // dismissed in both callbacks, so it never outlives the call.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Retrofit runs this callback on the main thread, so findViews can touch views directly
        // from onResponse.
        call.enqueue(new Callback<FreeToolsGetMenuCardByIdResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuCardByIdResponse> call, Response<FreeToolsGetMenuCardByIdResponse> response) {
                progressDialog.dismiss();
                // A transport-level success with a body and data is required. Any HTTP error or
                // empty body shows the menu-card error toast.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null ) {

                    // When the body reports success as false, nothing is shown and the screen
                    // stays without bound views.
                    if (response.body().getSuccess()){
                        freeToolsMenuCard = response.body().getData().getMenuCard();
                        menuDishesList = freeToolsMenuCard.getMenuCardItems();
                        menuDishes = new ArrayList<>();

                        // Flattens items and their variants. For example, three items where the
                        // second has two variants give the order item1, item2, v1, v2, item3,
                        // which is five entries.
                        for (int i = 0 ; i < menuDishesList.size() ; i++ ){
                            menuDishes.add(menuDishesList.get(i));
                            if (menuDishesList.get(i).getVariants() != null && menuDishesList.get(i).getVariants().size() > 0 )
                                menuDishes.addAll(menuDishesList.get(i).getVariants());
                        }
                        // Unlike the intent path, setLocalizationStaticLabels is not called here.
                        findViews();
                    }

                } else {
                    Toast.makeText(FreeToolsMenuPreviewActivity.this, getFTString("error_menu_card", R.string.error_menu_card), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuCardByIdResponse> call, Throwable t) {
                // Network or parsing failures only log and toast; the activity stays open with
                // nothing bound.
                progressDialog.dismiss();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(FreeToolsMenuPreviewActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Creates the index page from the card and its item list, attaches the pager and its
     * indicator, and installs the listener that swaps buttons and captures pages on selection.
     * Later pages are added only through updateFromFragment.
     */
    private void initPagerAdapter(){
        FreeToolsIndexPageFragment freeToolsIndexPageFragment = new FreeToolsIndexPageFragment();
        Bundle bundle = new Bundle();
        // The unflattened item list is what the page fragments receive; variants reach them only
        // as part of each item.
        bundle.putParcelableArrayList("menuDishes", menuDishesList);
        bundle.putParcelable("FreeToolsMenuCard", freeToolsMenuCard);

        freeToolsIndexPageFragment.setArguments(bundle);
        fragmentArrayList.add(freeToolsIndexPageFragment);

        // The adapter receives fragmentArrayList, and appends to that list are followed by
        // notifyDataSetChanged in updateFromFragment.
        freeToolsMenuPreviewPagerAdapter = new FreeToolsMenuPreviewPagerAdapter(this, getSupportFragmentManager(), fragmentArrayList);
        menuPreviewPager.setAdapter(freeToolsMenuPreviewPagerAdapter);

        // Keeps up to 20 pages on each side of the current one alive instead of destroying their
        // views when they scroll away.
        menuPreviewPager.setOffscreenPageLimit(20);
        menuPreviewPager.setClipToPadding(false);
        pagerIndicator.setViewPager(menuPreviewPager);

        // Converts a 5 dp radius to pixels; at density 2.0 this gives 10 px.
        float density = getResources().getDisplayMetrics().density;
        float radius = 5f * density;
        pagerIndicator.setRadius(radius);
        // Fires when a page becomes selected, not for the initial page shown on first load.
        menuPreviewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Only the last page shows the share button; any earlier page restores the "next"
                // button.
                if (position == fragmentArrayList.size()-1){
                    confirm.setVisibility(View.GONE);
                    shareOnWhatsApp.setVisibility(View.VISIBLE);
                }else{
                    confirm.setVisibility(View.VISIBLE);
                    shareOnWhatsApp.setVisibility(View.GONE);
                }

                // Capture a screenshot of each page the first time it is shown
                if (uriMap.get(0) == null){
                    // The index page is captured first if it is still missing. On a failed capture
                    // the method returns before the current page is attempted.
                    if (!addScreenShot(((FreeToolsIndexPageFragment)fragmentArrayList.get(0)).screenShot())) return;
                    CustomLog.e("Preview >>>", "imagesToShare.get(0).getPath() : "+ FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", imagesToShare.get(0)));
                    uriMap.put(0,FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", imagesToShare.get(0)));
                }
                // When position is 0, the block above has just filled key 0, so this block is
                // skipped and the non-index cast never applies to the index page.
                if (uriMap.get(position) == null){
                    if (!addScreenShot(((FreeToolsNonIndexPageFragment)fragmentArrayList.get(position)).screenShot())) return;
                    CustomLog.e("Preview >>>", "imagesToShare.get(position).getPath() : "+ FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", imagesToShare.get(position)));
                    uriMap.put(position,FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", imagesToShare.get(position)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Inflates the share sheet, sets its localized labels and binds each row to its handler. It
     * runs at the end of onCreate in every path, so the sheet exists before any share request.
     */
    private void initShareBottomSheet(){
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_share_menu_card,null);
        RobotoMediumTextView header = sheetView.findViewById(R.id.header);
        shareWhatsap = sheetView.findViewById(R.id.shareWhatsap);
        shareTelegram = sheetView.findViewById(R.id.shareTelegram);
        shareInstaStories = sheetView.findViewById(R.id.shareInstaStories);
        shareInstaFeed = sheetView.findViewById(R.id.shareInstaFeed);
        shareInstaDirect = sheetView.findViewById(R.id.shareInstaDirect);
        shareMessenger = sheetView.findViewById(R.id.shareMessenger);
        shareOther = sheetView.findViewById(R.id.shareOther);
        instagramShareText = sheetView.findViewById(R.id.instagramShareText);
        whatsAppText = sheetView.findViewById(R.id.whatsapp_text);
        telegramText = sheetView.findViewById(R.id.telegram_text);
        otherText = sheetView.findViewById(R.id.share_other_text);

        header.setText(getFTString("ftl_share_menu_card_via", R.string.ftl_share_menu_card_via));
        instagramShareText.setText(getFTString("share_insta", R.string.share_insta));
        whatsAppText.setText(getFTString("share_whatsapp", R.string.share_whatsapp));
        telegramText.setText(getFTString("telegram", R.string.telegram));
        otherText.setText(getFTString("share_other", R.string.share_other));

        // Both rows start hidden. shareInstaDirect is toggled later by the share mode;
        // shareInstaFeed stays hidden.
        shareInstaFeed.setVisibility(View.GONE);
        shareInstaDirect.setVisibility(View.GONE);
        shareOther.setOnClickListener(v->{
            onShareOtherClicked(v);
        });
        shareTelegram.setOnClickListener(v->{
            onShareTelegramClicked(v);
        });
        shareWhatsap.setOnClickListener(v->{
            onShareWhatsappClicked(v);
        });
        shareInstaDirect.setOnClickListener(v->{
            onShareInstaDirectClicked(v);
        });
        shareInstaStories.setOnClickListener(v->{
            onShareInstaStoriesClicked(v);
        });
        // Created once and reused, so the toggled row visibility persists between openings.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }
    /**
     * Returns true only when the parsed time is strictly later than now. An unparseable string, or
     * a null one that makes parse throw, falls into the catch and yields false.
     */
    private Boolean isDateAfter(String dateString) {
        try {
            String myFormatString = "yyyy-MM-dd HH:mm:ss";
            // The pattern is parsed in the device's default time zone and locale, for example
            // "yyyy-MM-dd HH:mm:ss" with 24-hour hours.
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date endTime = df.parse(dateString);
            Date currentTime = new Date();
            if (endTime.after(currentTime)) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Posts a share event describing the card, its theme and the seller's verification status. The
     * call runs asynchronously, and its outcome does not affect the sharing flow.
     */
    private void postThemeShareEvent(){
        FreeToolsService eventService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreetoolsMenuCardShareRequestObject freetoolsMenuCardShareRequestObject = new FreetoolsMenuCardShareRequestObject();
        // If any getter in this block throws, such as a missing theme or apartment data, the event
        // is left partly built or unset, and the request below is still sent.
        try {
            FreeToolsEvent event = new FreeToolsEvent();
            FreeToolsEventPayload payload = new FreeToolsEventPayload();
            payload.setMenuCardId(freeToolsMenuCard.getMenuCardId());
            payload.setMenuCardName(freeToolsMenuCard.getName());
            payload.setMenuCardThemeId(freeToolsMenuCard.getMenuCardTheme().getMenuCardThemeId());
            payload.setMenuCardThemeName(freeToolsMenuCard.getMenuCardTheme().getName());
            // Compares the status text to "VERIFIED" ignoring case; any other value marks the
            // seller as unverified.
            payload.setVerifiedSeller(preferences.getApartmentData().getStatus().equalsIgnoreCase("VERIFIED"));
            event.setPayload(payload);
            event.setUserId(Integer.valueOf(new Preferences(this).getUserID()));
            freetoolsMenuCardShareRequestObject.setEvent(event);
        }catch (Exception e){

        }
        // Uses a fresh Preferences instance for the token, matching the other server calls in this
        // class.
        Call<SuccessAndMessageResponseOnly> call = eventService.postMenuCardShare(
                new Preferences(this).getAccessToken(),
                freetoolsMenuCardShareRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                // Non-success responses are dropped silently; only network failures are logged in
                // onFailure.
                if (response == null || !response.isSuccessful()) {
                    return;
                }

                try {
                    SuccessAndMessageResponseOnly successAndMessageResponseOnly = response.body();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }
    /**
     * Only used on the intent path, where it overrides the title set in findViews.
     */
    private void setLocalizationStaticLabels(){
        toolbarTitle.setText(getFTString("menu_share_preview", R.string.menu_share_preview));
    }
    /**
     * Each call loads the font from assets again; nothing is cached.
     */
    private Typeface setSansProRegularTypeface()
    {
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return typeface;
    }
    private Typeface setSansProSemiBoldTypeface()
    {
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        return typeface;
    }
    /**
     * Asks whether to share the quick-order link as well. Its positive button switches the sheet
     * to text mode and reopens it, and its negative button just closes the prompt.
     */
    private void shareAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("");
        // Set before the prompt is shown, so even a prompt closed with its negative button counts
        // as shown.
        isSharePopUpShown = true;
        alertDialog.setMessage(getFTString("also_share_quick_order_link", R.string.also_share_quick_order_link));
        alertDialog.setPositiveButton(getFTString("image_menu_share", R.string.image_menu_share), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Inside a try so that a non-numeric user id cannot stop the mode switch below
                    // from running.
                    if (createFlow) {
                        BaseActivity.trackFreeToolsEvent("cb_create_menu_quickorderlink", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    }
                    // Text mode swaps the rows: the direct row is shown and the stories row is
                    // hidden before the sheet is reopened.
                    shareImage = false;
                    if (shareInstaDirect != null) {
                        shareInstaDirect.setVisibility(View.VISIBLE);
                    }
                    if (shareInstaStories != null) {
                        shareInstaStories.setVisibility(View.GONE);
                    }
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.show();
                    }
                } catch (Exception e) {
                }
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton(getFTString("ftsb_dialog_access_contact_cancel", R.string.ftsb_dialog_access_contact_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Message and button views are looked up after show(), because the dialog's content,
        // including its buttons, is not installed until then.
        AlertDialog alert = alertDialog.create();
        alert.show();
        TextView messageText = alert.findViewById(android.R.id.message);
        if (null != messageText) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            Typeface typeface = setSansProRegularTypeface();
            messageText.setTypeface(typeface);
        }
        Button btn_negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn_negative.setTextSize(12);
        btn_negative.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        Typeface typeface_neg = setSansProSemiBoldTypeface();
        btn_negative.setTypeface(typeface_neg, BOLD);
        Button btn_positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        btn_positive.setTextSize(14);
        btn_positive.setTextColor(getResources().getColor(R.color.primary));
        Typeface typeface_pos = setSansProSemiBoldTypeface();
        btn_positive.setTypeface(typeface_pos, BOLD);
        // Made non-cancelable, so back or an outside tap cannot close it; only a button does.
        alert.setCancelable(false);
    }
    /**
     * Starts a share: it posts the share event, may raise the link prompt once, then opens the
     * sheet in image mode. The prompt's positive button later switches the same sheet to text
     * mode.
     */
    private void shareMultipleImagesOnWhatsapp(){
        postThemeShareEvent();
        if (createFlow) {
            BaseActivity.trackFreeToolsEvent("cb_create_menu_whatsapp",preferences.getAccessToken(),Integer.valueOf(preferences.getUserID()),mContext);
        }
        // The prompt is raised when delivery is still ahead and ordering has not closed. Delivery
        // is ahead when the end time lies in the future, or, if there is no end time, when the
        // start time does. Ordering is open when there is no order end time, or when it lies in
        // the future.
        if (!isSharePopUpShown){
            // For example, no delivery end, a future delivery start and a null order end lead to
            // shareAlert. A past delivery start with no delivery end leads to no prompt.
            if (freeToolsMenuCard.getDeliveryEndTime() == null && freeToolsMenuCard.getDeliveryStartTime() != null && isDateAfter(freeToolsMenuCard.getDeliveryStartTime())){
                if (freeToolsMenuCard.getOrderEndTime() == null ) {
                    shareAlert();
                }else if (freeToolsMenuCard.getOrderEndTime() != null && isDateAfter(freeToolsMenuCard.getOrderEndTime())){
                    shareAlert();
                }
            } else if (freeToolsMenuCard.getDeliveryEndTime() != null && isDateAfter(freeToolsMenuCard.getDeliveryEndTime())) {
                if (freeToolsMenuCard.getOrderEndTime() == null) {
                    shareAlert();
                }
                else if (freeToolsMenuCard.getOrderEndTime() != null && isDateAfter(freeToolsMenuCard.getOrderEndTime())) {
                    shareAlert();
                }
            }
        }

        // Always resets to image mode and its row layout here, even when the prompt was just
        // raised, so the sheet opened below starts in image mode.
        shareImage = true;
        if (shareInstaDirect != null) {
            shareInstaDirect.setVisibility(View.GONE);
        }
        if (shareInstaStories != null) {
            shareInstaStories.setVisibility(View.VISIBLE);
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }
    /**
     * Explains that storage permission is needed and blocks until a choice is made. Cancel closes
     * the activity; grant either asks the system again or, if permission is already held, replays
     * the confirm click.
     */
    private void showPermissionAlert(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage(getFTString("grant_required_permission", R.string.grant_required_permission));
        // Finishing here is the only way out of the permission loop without granting.
        alertDialog.setNegativeButton(getFTString("cancel_caps", R.string.cancel_caps), (dialog, which) -> {
            dialog.cancel();
            finish();
        });

        alertDialog.setPositiveButton(getFTString("grant_permission", R.string.grant_permission), (dialog, which) -> {
            dialog.cancel();
            // Re-checked because the state may have changed while the dialog was open.
            if (ContextCompat.checkSelfPermission(FreeToolsMenuPreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(FreeToolsMenuPreviewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1323);
            }else{
                // callOnClick runs onConfirmClicked directly with the same capture and navigation
                // logic.
                confirm.callOnClick();
            }
        });


        AlertDialog alert = alertDialog.create();
        alert.show();
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        if (null != messageText) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            Typeface typeface = setSansProRegularTypeface();
            messageText.setTypeface(typeface);
        }
        Button btn_negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn_negative.setTextSize(14);
        btn_negative.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        Typeface typeface_neg = setSansProSemiBoldTypeface();
        btn_negative.setTypeface(typeface_neg, BOLD);
        Button btn_positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        btn_positive.setTextSize(14);
        btn_positive.setTextColor(getResources().getColor(R.color.primary));
        Typeface typeface_pos = setSansProSemiBoldTypeface();
        btn_positive.setTypeface(typeface_pos, BOLD);
        // Non-cancelable for the same reason as the link prompt: only a button can close it.
        alert.setCancelable(false);
    }
    /**
     * Every exit reports RESULT_OK to the caller, whatever was shared.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reads the extras, then sets up the preview either at once from the parcel or after fetching
     * by id. The share sheet is built last in all cases.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_menu_preview_activity);
        // Without extras, neither branch runs, so no views are bound.
        if (getIntent() != null && getIntent().getExtras() != null ){

            if (getIntent().hasExtra("createFlow")){
                createFlow = getIntent().getBooleanExtra("createFlow", false);
            }

            // The parcel takes priority; menuCardId is only read when no parcel is present.
            if (getIntent().hasExtra("FreeToolsMenuCard")){
                freeToolsMenuCard = getIntent().getParcelableExtra("FreeToolsMenuCard");
                menuDishesList = freeToolsMenuCard.getMenuCardItems();
                menuDishes = new ArrayList<>();

                // Same flattening as in the fetch callback, so both sources yield the same
                // menuDishes layout.
                for (int i = 0 ; i < menuDishesList.size() ; i++ ){
                    menuDishes.add(menuDishesList.get(i));
                    if (menuDishesList.get(i).getVariants() != null && menuDishesList.get(i).getVariants().size() > 0 )
                        menuDishes.addAll(menuDishesList.get(i).getVariants());
                }
                findViews();
                setLocalizationStaticLabels();
            }else if (getIntent().hasExtra("menuCardId")){
                // Returns at once; the views are bound later from the response callback.
                getMenuCarById(getIntent().getStringExtra("menuCardId"));
            }
        }
        // Runs before the asynchronous fetch completes, which is fine because the sheet needs no
        // card data to be built.
        initShareBottomSheet();
    }
    /**
     * Ignores the request code and grant array and reads the current permission state. A denial
     * reopens the permission dialog, which repeats until the user grants or cancels.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionAlert();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Public entry for pages to report which dish indexes they fit into. If dishes remain after
     * endIndex, it appends one more non-index page starting at the next index. Otherwise, with a
     * single page, it switches straight to the share button.
     */
    public void updateFromFragment(int startIndex , int endIndex , int pagerPosition){
        CustomLog.e("Preview >>>", "startIndex : " + startIndex);
        CustomLog.e("Preview >>>", "endIndex : " + endIndex);
        CustomLog.e("Preview >>>", "pagerPosition : " + pagerPosition);
        CustomLog.e("Preview >>>", "menuDishes.size() : " + menuDishes.size());
        // The check uses the flattened list. For example, with menuDishes size 5 and endIndex 2,
        // another page is added starting at 3; with endIndex 4, none is added.
        if (endIndex < menuDishes.size()-1){
            FreeToolsNonIndexPageFragment freeToolsNonIndexPageFragment = new FreeToolsNonIndexPageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("menuDishes", menuDishesList);
            bundle.putParcelable("FreeToolsMenuCard", freeToolsMenuCard);
            // The new page's number is the current page count plus one; with only the index page
            // present, it gets 2.
            bundle.putInt("pageCount", menuPreviewPager.getAdapter().getCount()+1);
            bundle.putInt("startIndex" , endIndex+1);
            freeToolsNonIndexPageFragment.setArguments(bundle);
            fragmentArrayList.add(freeToolsNonIndexPageFragment);
            freeToolsMenuPreviewPagerAdapter.notifyDataSetChanged();

        }else {
            // This covers a card that fits entirely on the index page. No page change ever fires
            // in that case, so the pager listener would never show the share button.
            if (menuPreviewPager != null && menuPreviewPager.getAdapter() != null && menuPreviewPager.getAdapter().getCount() == 1) {
                confirm.setVisibility(View.GONE);
                shareOnWhatsApp.setVisibility(View.VISIBLE);
            }
        }
    }
}
