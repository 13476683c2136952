/*
 * Shows a paged preview of a store collection's menu, captures each page as an image file, and
 * hands those images, or a text with an order link, to messaging apps. onCreate reads the
 * collection from the intent and flattens its items and their variants into one list. It then
 * builds the views, the localized labels and a reusable share bottom sheet. The pager starts with
 * one index page, and updateFromFragment appends pages while the reported end index falls short of
 * the flattened list's end. Screenshots are stored in uriMap as FileProvider content URIs keyed by
 * page position, and the share targets read uriMap, with shareImage choosing image or text mode.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuPreviewPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.CollectionShareIndexPageFragment;
import com.dortarel.chefbuddy.freetools.fragments.CollectionShareNonIndexPageFragment;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends BaseActivity, from which getFTString, preferences, mContext and trackFreeToolsEvent are
 * inherited; these supply localized labels, the stored user and event tracking.
 */
public class StoreCollectionMenuPreviewActivity extends BaseActivity {
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private ImageView search;
    private ViewPager menuPreviewPager;
    private CirclePageIndicator pagerIndicator;
    private RobotoMediumTextView confirm;
    private LinearLayout shareOnWhatsApp;
    private StoreCollection storeCollection;
    /**
     * Items of the collection as received from the intent, passed unchanged to every page fragment
     * as the menuDishes argument.
     */
    private ArrayList<FreeToolsLiveStoreMenuItems> menuDishesList;
    /**
     * Flattened list in which each item is followed by its variants, if any. Only its size is read
     * in this class, as the bound in updateFromFragment.
     */
    private ArrayList<Object> menuDishes;
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    private FreeToolsMenuCard freeToolsMenuCard;
    private FreeToolsMenuPreviewPagerAdapter freeToolsMenuPreviewPagerAdapter;
    /**
     * Pages in pager order. Index 0 is the CollectionShareIndexPageFragment and later entries are
     * CollectionShareNonIndexPageFragment, which the casts in the screenshot code rely on.
     */
    private ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
    /**
     * Screenshot files in the order they were captured, which need not match page order.
     */
    private ArrayList<File> imagesToShare = new ArrayList<>();
    private ArrayList<Uri> urisToShare = new ArrayList<>();
    /**
     * Maps page position to the content URI of that page's screenshot. A present key means the
     * page was already captured, so each page is captured once, and its values are what every
     * image share sends.
     */
    private HashMap<Integer, Uri> uriMap = new HashMap<>();
    private int currentPage;
    private View sheetView;
    private Boolean isSharePopUpShown = false;
    private Boolean createFlow = false;
    /**
     * True sends the captured page images and false sends the text with the quick order link.
     * shareAlert sets it false, and shareMultipleImagesOnWhatsapp sets it back to true before
     * opening the sheet.
     */
    private Boolean shareImage = true;
    /**
     * Built once in initShareBottomSheet and reused; share targets hide it rather than dismiss it,
     * and onDestroy dismisses it.
     */
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout shareWhatsap, shareTelegram, shareInstaStories, shareInstaFeed, shareInstaDirect, shareMessenger, shareOther;
    private RobotoRegularTextView instagramShareText, whatsAppText, otherText;
    private RobotoMediumTextView telegramText;

    /**
     * The extras must be read before findViews, because findViews builds the first page from the
     * collection fields set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_menu_preview_activity);
        // With no intent extras, storeCollection, freeToolsPostLiveStore and both dish lists stay
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("storeCollection")) {
                storeCollection = getIntent().getParcelableExtra("storeCollection");
            }
            if (getIntent().hasExtra("freeToolsPostLiveStore")) {
                freeToolsPostLiveStore = getIntent().getParcelableExtra("freeToolsPostLiveStore");
                // Reads storeCollection, so the storeCollection extra must come with
                // freeToolsPostLiveStore, and the cast requires getStoreItems to return an
                // ArrayList at runtime.
                menuDishesList = (ArrayList<FreeToolsLiveStoreMenuItems>) storeCollection.getStoreItems();
                menuDishes = new ArrayList<>();
                // Example: item A with two variants and item B with none give [A, A's first
                // variant, A's second variant, B], size 4.
                for (int i = 0; i < menuDishesList.size(); i++) {
                    menuDishes.add(menuDishesList.get(i));
                    if (menuDishesList.get(i).getVariants() != null && menuDishesList.get(i).getVariants().size() > 0)
                        menuDishes.addAll(menuDishesList.get(i).getVariants());
                }
            }
        }
        // Order matters: setLocalizationStaticLabels writes to toolbarTitle, which findViews
        // assigns, and it replaces the title that findViews set.
        findViews();
        setLocalizationStaticLabels();
        initShareBottomSheet();
    }

    /**
     * Binds the toolbar and buttons, starts in the next-page state with the share button hidden,
     * asks for storage permission if it is missing, and builds the pager.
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
        // onConfirmClick chooses between paging and sharing by comparing the button's label with
        // this same localized string.
        confirm.setText(getFTString("image_menu_next", R.string.image_menu_next));
        confirm.setVisibility(View.VISIBLE);
        shareOnWhatsApp.setVisibility(View.GONE);

        back.setOnClickListener(view -> goBack(view));
        // The request does not block; the answer arrives in onRequestPermissionsResult, and each
        // button checks the permission again before capturing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1323);
        }
        toolbarTitle.setText(getFTString("preview", R.string.preview));
        ((TextView) findViewById(R.id.autoCollectOrder)).setText(getFTString("image_menu_share", R.string.image_menu_share));
        confirm.setOnClickListener(view -> onConfirmClick(view));
        shareOnWhatsApp.setOnClickListener(view -> onShareOnWhatsAppClick(view));
        // Must run after confirm and shareOnWhatsApp are bound, since the page listener toggles
        // both.
        initPagerAdapter();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Returns a position offset from the current page, so getItem(1) is the next page; ViewPager
     * clamps a position past the last page to the last one.
     */
    private int getItem(int i) {
        return menuPreviewPager.getCurrentItem() + i;
    }

    /**
     * Seeds the pager with the index page only; updateFromFragment appends further pages and
     * notifies the adapter.
     */
    private void initPagerAdapter() {
        Fragment fragment = new CollectionShareIndexPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("menuDishes", menuDishesList);
        bundle.putParcelable("storeCollection", storeCollection);
        bundle.putParcelable("freeToolsPostLiveStore", freeToolsPostLiveStore);
        fragment.setArguments(bundle);
        fragmentArrayList.add((BaseFragment) fragment);

        freeToolsMenuPreviewPagerAdapter = new FreeToolsMenuPreviewPagerAdapter(this, getSupportFragmentManager(), fragmentArrayList);
        menuPreviewPager.setAdapter(freeToolsMenuPreviewPagerAdapter);
        // Keeps up to 20 pages on each side of the current one alive, so off-screen pages keep
        // their fragments' views.
        menuPreviewPager.setOffscreenPageLimit(20);
        menuPreviewPager.setClipToPadding(false);
        // The radius is 5 dp converted to pixels, for example 15 px at density 3.0.
        pagerIndicator.setViewPager(menuPreviewPager);
        final float density = getResources().getDisplayMetrics().density;
        pagerIndicator.setRadius(5 * density);
        menuPreviewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Example: with three pages, selecting position 2 swaps the next button for the
                // share button, and selecting 0 or 1 restores the next button.
                if (position == fragmentArrayList.size() - 1) {
                    confirm.setVisibility(View.GONE);
                    shareOnWhatsApp.setVisibility(View.VISIBLE);
                } else {
                    confirm.setVisibility(View.VISIBLE);
                    shareOnWhatsApp.setVisibility(View.GONE);
                }
                // Capture a screenshot of the index page and the selected page once, for sharing
                if (uriMap.get(0) == null) {
                    imagesToShare.add(((CollectionShareIndexPageFragment) fragmentArrayList.get(0)).screenShot());
                    CustomLog.e("Robin >>>","imagesToShare.get(0).getPath() : "+imagesToShare.get(0).getPath());
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app; getUriForFile throws
                    // IllegalArgumentException for a file outside that provider's configured
                    // paths.
                    uriMap.put(0, FileProvider.getUriForFile(
                            mContext,
                            getApplicationContext().getPackageName() + ".provider",
                            imagesToShare.get(0)));

                }

                // The cast holds for any position after 0. At position 0 the block above has just
                // filled the key, so this block is skipped.
                if (uriMap.get(position) == null) {
                    imagesToShare.add(((CollectionShareNonIndexPageFragment) fragmentArrayList.get(position)).screenShot());
                    CustomLog.e("Robin >>>","imagesToShare.get(position).getPath() : "+imagesToShare.get(position).getPath());
                    uriMap.put(position, FileProvider.getUriForFile(
                            mContext,
                            getApplicationContext().getPackageName() + ".provider",
                            imagesToShare.get(position)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Captures the current page if uriMap lacks it, then moves to the next page or opens the share
     * sheet, depending on the button label.
     */
    private void onConfirmClick(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // A page already in uriMap is not captured again, so a share sends the first
            // screenshot taken of each page.
            if (uriMap.get(menuPreviewPager.getCurrentItem()) == null) {
                // Position 0 needs the index fragment type for its screenShot call, and every
                // other position uses the non-index type.
                if ((menuPreviewPager.getCurrentItem()) == 0) {
                    imagesToShare.add(((CollectionShareIndexPageFragment) fragmentArrayList.get(0)).screenShot());
                    CustomLog.e("Robin >>>","imagesToShare.get(0).getPath() : "+imagesToShare.get(0).getPath());
                    uriMap.put((menuPreviewPager.getCurrentItem()), FileProvider.getUriForFile(
                            mContext, getApplicationContext().getPackageName() + ".provider",
                            imagesToShare.get(0)));
                } else {
                    imagesToShare.add(((CollectionShareNonIndexPageFragment) fragmentArrayList.get((menuPreviewPager.getCurrentItem()))).screenShot());
                    CustomLog.e("Robin >>>","imagesToShare.get(non index).getPath() : "+imagesToShare.get(menuPreviewPager.getCurrentItem()).getPath());
                    uriMap.put((menuPreviewPager.getCurrentItem()), FileProvider.getUriForFile(
                            mContext,
                            getApplicationContext().getPackageName() + ".provider",
                            imagesToShare.get((menuPreviewPager.getCurrentItem()))));
                }
            }
            // Advances only while the button label equals the localized next label, ignoring case.
            // Any other label text goes straight to tracking and the share sheet.
            if (confirm.getText() != null && confirm.getText().toString().equalsIgnoreCase(getFTString("image_menu_next", R.string.image_menu_next)))
                menuPreviewPager.setCurrentItem(getItem(1), true);
            else {
                // Integer.valueOf throws NumberFormatException if the stored user id is not a
                // decimal number.
                trackFreeToolsEvent("cb_share_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                shareMultipleImagesOnWhatsapp();
            }
        } else {
            // Without permission nothing is captured. The alert's grant button asks again or, if
            // permission is already granted, clicks confirm once more.
            showPermissionAlert();
        }
    }

    /**
     * Same capture step as onConfirmClick, but it always tracks and opens the share sheet; this
     * button is made visible only on the last page or when the whole menu fits one page.
     */
    private void onShareOnWhatsAppClick(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (uriMap.get(menuPreviewPager.getCurrentItem()) == null) {
                if ((menuPreviewPager.getCurrentItem()) == 0) {
                    imagesToShare.add(((CollectionShareIndexPageFragment) fragmentArrayList.get(0)).screenShot());
                    CustomLog.e("Robin >>>","imagesToShare.get(0).getPath() : "+imagesToShare.get(0).getPath());
                    uriMap.put((menuPreviewPager.getCurrentItem()), FileProvider.getUriForFile(
                            mContext, getApplicationContext().getPackageName() + ".provider",
                            imagesToShare.get(0)));
                } else {
                    imagesToShare.add(((CollectionShareNonIndexPageFragment) fragmentArrayList.get((menuPreviewPager.getCurrentItem()))).screenShot());
                    CustomLog.e("Robin >>>","imagesToShare.get(non index).getPath() : "+imagesToShare.get(menuPreviewPager.getCurrentItem()).getPath());
                    uriMap.put((menuPreviewPager.getCurrentItem()), FileProvider.getUriForFile(
                            mContext,
                            getApplicationContext().getPackageName() + ".provider",
                            imagesToShare.get((menuPreviewPager.getCurrentItem()))));
                }
            }

            trackFreeToolsEvent("cb_share_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            shareMultipleImagesOnWhatsapp();
        } else {
            showPermissionAlert();
        }
    }

    /**
     * Inflates the share sheet once with a null parent, since BottomSheetDialog supplies the
     * container, then localizes its labels and wires each target.
     */
    private void initShareBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_share_menu_card, null);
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

        // Feed and direct start hidden. shareAlert and shareMultipleImagesOnWhatsapp swap the
        // direct and stories targets to match the share mode, while feed stays hidden and gets no
        // listener.
        shareInstaFeed.setVisibility(View.GONE);
        shareInstaDirect.setVisibility(View.GONE);
        shareOther.setOnClickListener(view -> shareViaChooser(view));
        shareTelegram.setOnClickListener(view -> shareToTelegram(view));
        shareWhatsap.setOnClickListener(view -> shareToWhatsApp(view));
        shareInstaDirect.setOnClickListener(view -> shareToInstagramDirect(view));
        shareInstaStories.setOnClickListener(view -> shareToInstagramStories(view));
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * Sends the order-link text to com.instagram.android, and any exception, such as no activity
     * handling the intent, ends in a toast.
     */
    private void shareToInstagramDirect(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        try {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setPackage("com.instagram.android");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
            whatsappIntent.setType("text/plain");
            startActivity(whatsappIntent);
        } catch (Exception exception) {
            Toast.makeText(this, getFTString("error_share_menu_insta", R.string.error_share_menu_insta), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries package com.whatsapp.w4b first and, if starting it throws, builds the same intent for
     * com.whatsapp; a toast appears only when both attempts fail.
     */
    private void shareToWhatsApp(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        if (shareImage) {
            // Tracks only when a non-empty user id is stored.
            if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty())
                trackFreeToolsEvent("share_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
            try {
                Intent whatsappIntent;
                // Exactly one captured URI is sent as a single EXTRA_STREAM with ACTION_SEND,
                // while zero or several go as a list with ACTION_SEND_MULTIPLE. For example, pages
                // 0 and 1 captured give a two-URI list.
                if (uriMap.values().size() > 0 && uriMap.values().size() == 1) {
                    whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setPackage("com.whatsapp.w4b");
                    whatsappIntent.setType("image/*");
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()).get(0));
                } else {
                    whatsappIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    whatsappIntent.setPackage("com.whatsapp.w4b");
                    whatsappIntent.setType("image/*");
                    whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                }
                // Lets the receiving app read the content URIs served by the FileProvider.
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(whatsappIntent);
            } catch (Exception exception) {
                try {
                    Intent whatsappIntent;
                    if (uriMap.values().size() > 0 && uriMap.values().size() == 1) {
                        whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.setType("image/*");
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()).get(0));
                    } else {
                        whatsappIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.setType("image/*");
                        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                    }
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(whatsappIntent);
                } catch (Exception w4bexception) {
                    Toast.makeText(this, getFTString("error_share_menu_whatsapp", R.string.error_share_menu_whatsapp), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Text mode: the localized dishes_available_for_order format takes the quick order
            // link as its argument, with the same package fallback as image mode.
            try {
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.setPackage("com.whatsapp.w4b");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                whatsappIntent.setType("text/plain");
                startActivity(whatsappIntent);
            } catch (Exception ex) {
                try {
                    Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                    whatsappIntent.setType("text/plain");
                    startActivity(whatsappIntent);
                } catch (Exception exception) {
                    Toast.makeText(this, getFTString("error_share_menu_whatsapp", R.string.error_share_menu_whatsapp), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Images always go as a list with ACTION_SEND_MULTIPLE, even a single URI, and text mode sends
     * the order-link text with ACTION_SEND; each path shows a toast if starting fails.
     */
    private void shareToTelegram(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        if (shareImage) {
            try {
                Intent intent = new Intent();
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setPackage("org.telegram.messenger");
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, getFTString("error_share_menu_telegram", R.string.error_share_menu_telegram), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("org.telegram.messenger");
                intent.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                intent.setType("text/plain");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, getFTString("error_share_menu_telegram", R.string.error_share_menu_telegram), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lets the user pick any app. resolveActivity checks that something can handle the chooser
     * before it starts, so nothing happens when nothing can, and exceptions are dropped without a
     * message.
     */
    private void shareViaChooser(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        try {
            if (shareImage) {
                Intent intent = new Intent();
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                // With a menu card, concatenating with "" turns a null name into the text "null"
                // instead of passing null as the chooser title.
                Intent openInChooser = Intent.createChooser(intent, freeToolsMenuCard != null ? freeToolsMenuCard.getName() + "" : null);
                if (openInChooser.resolveActivity(getPackageManager()) != null) {
                    startActivity(openInChooser);
                }
            } else {
                Intent egToShareString = new Intent();
                egToShareString.setAction(Intent.ACTION_SEND);
                egToShareString.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                egToShareString.setType("text/plain");
                Intent openInChooser = Intent.createChooser(egToShareString, freeToolsMenuCard.getName() + "");
                if (openInChooser.resolveActivity(getPackageManager()) != null) {
                    startActivity(openInChooser);
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * In image mode, when no activity of com.instagram.android resolves, nothing starts and no
     * toast shows, because the toast covers only thrown exceptions.
     */
    private void shareToInstagramStories(View view) {
        if (shareImage) {
            try {
                Intent instaStories = new Intent();
                instaStories.setPackage("com.instagram.android");
                instaStories.setAction(Intent.ACTION_SEND_MULTIPLE);
                instaStories.setType("image/*");
                instaStories.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriMap.values()));
                // setFlags replaces any earlier flags; the read grant lets the receiver open the
                // FileProvider URIs.
                instaStories.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (getPackageManager().resolveActivity(instaStories, 0) != null) {
                    startActivityForResult(instaStories, 0);
                }
            } catch (Exception exception) {
                Toast.makeText(this, getFTString("error_share_menu_insta", R.string.error_share_menu_insta), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Intent instaStories = new Intent();
                instaStories.setAction(Intent.ACTION_SEND);
                instaStories.setPackage("com.instagram.android");
                instaStories.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
                instaStories.setType("text/plain");
                startActivity(instaStories);
            } catch (Exception exception) {
                Toast.makeText(this, getFTString("error_share_menu_insta", R.string.error_share_menu_insta), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces the preview title that findViews set, because onCreate calls it afterwards.
     */
    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("menu_share_preview", R.string.menu_share_preview));
    }

    /**
     * Offers to share the quick order link as text. The positive button switches the sheet to text
     * mode (shareImage false, direct shown, stories hidden) and opens it, and the negative button
     * only closes the dialog.
     */
    private void shareAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("");
        isSharePopUpShown = true;
        alertDialogBuilder.setMessage(getFTString("also_share_quick_order_link", R.string.also_share_quick_order_link));
        alertDialogBuilder.setPositiveButton(getFTString("image_menu_share", R.string.image_menu_share),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (createFlow)
                                trackFreeToolsEvent("cb_create_menu_quickorderlink", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                            shareImage = false;
                            if (shareInstaDirect != null)
                                shareInstaDirect.setVisibility(View.VISIBLE);
                            if (shareInstaStories != null)
                                shareInstaStories.setVisibility(View.GONE);
                            if (bottomSheetDialog != null)
                                bottomSheetDialog.show();
                        } catch (Exception ex) {
                        }
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.setNegativeButton(getFTString("ftsb_dialog_access_contact_cancel", R.string.ftsb_dialog_access_contact_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // Styling runs after show, because the message view and the buttons are reachable only
        // once the dialog has been created and shown.
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16.0f);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextSize(12);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Not cancelable, so back or a touch outside cannot close it and the user must press a
        // button.
        alertDialog.setCancelable(false);
    }

    /**
     * Loads the font from assets on each call; createFromAsset throws if the asset path does not
     * exist.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Starts no share itself: it resets the sheet to image mode (shareImage true, direct hidden,
     * stories shown) and opens it, and the target chosen there performs the share.
     */
    private void shareMultipleImagesOnWhatsapp() {
        shareImage = true;
        if (shareInstaDirect != null)
            shareInstaDirect.setVisibility(View.GONE);
        if (shareInstaStories != null)
            shareInstaStories.setVisibility(View.VISIBLE);
        if (bottomSheetDialog != null)
            bottomSheetDialog.show();
    }

    /**
     * Dismisses the sheet so its window is not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Always finishes with RESULT_OK, so by result code the caller cannot tell going back from
     * sharing.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Appends the next page when endIndex stops short of the last flattened entry. Example: with
     * 10 entries in menuDishes, endIndex 5 adds a page with startIndex 6, while endIndex 9 adds
     * nothing.
     */
    public void updateFromFragment(int startIndex, int endIndex, final int pagerPosition) {
        CustomLog.e("Robin >>>", "startIndex : " + startIndex);
        CustomLog.e("Robin >>>", "endIndex : " + endIndex);
        CustomLog.e("Robin >>>", "pagerPosition : " + pagerPosition);
        CustomLog.e("Robin >>>", "menuDishes.size() : " + menuDishes.size());
        if (endIndex < menuDishes.size() - 1) {
            Fragment fragment = new CollectionShareNonIndexPageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("menuDishes", menuDishesList);
            bundle.putParcelable("storeCollection", storeCollection);
            bundle.putParcelable("freeToolsPostLiveStore", freeToolsPostLiveStore);
            // pageCount is the count the adapter will report once this fragment is added, for
            // example 2 when only the index page exists.
            bundle.putInt("pageCount", menuPreviewPager.getAdapter().getCount() + 1);
            bundle.putInt("startIndex", endIndex + 1);
            fragment.setArguments(bundle);
            fragmentArrayList.add((BaseFragment) fragment);
            // Lets the pager pick up the appended fragment.
            freeToolsMenuPreviewPagerAdapter.notifyDataSetChanged();
        } else {
             // When the whole menu fits on the index page, no page selection ever fires, so the
             // share button is shown here instead.
             if(menuPreviewPager!=null && menuPreviewPager.getAdapter() != null && menuPreviewPager.getAdapter().getCount() == 1) {
                 confirm.setVisibility(View.GONE);
                 shareOnWhatsApp.setVisibility(View.VISIBLE);
             }

        }
    }

    /**
     * Ignores requestCode and the results and checks the permission directly, so a denial from any
     * request opens the permission alert.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionAlert();
        }
    }

    /**
     * Explains why storage permission is needed and offers to grant it or leave; it is not
     * cancelable.
     */
    private void showPermissionAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getFTString("grant_required_permission", R.string.grant_required_permission));
        alertDialogBuilder.setNegativeButton(getFTString("cancel_caps", R.string.cancel_caps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Cancel closes the whole preview, since no page can be captured without the
                // permission.
                finish();
            }
        });
        alertDialogBuilder.setPositiveButton(getFTString("grant_permission", R.string.grant_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // If permission is still missing, it asks again and the answer returns to
                // onRequestPermissionsResult. If it is already granted, it replays the confirm
                // click so capturing and paging continue.
                if (ContextCompat.checkSelfPermission(StoreCollectionMenuPreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(StoreCollectionMenuPreviewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1323);
                } else {
                    confirm.callOnClick();
                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16.0f);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        alertDialog.setCancelable(false);
    }
}
