/*
 * Shows a first-use walkthrough screen for one tool: a title, a description, an optional image, a
 * tutorial video thumbnail with an optional language choice, and a list of questions. onCreate
 * reads the topic and any ready-made data from the launching intent and records in preferences
 * that the walkthrough was seen. It then binds the views and either renders the passed data or
 * fetches it from the server before rendering. The current video id is shared by rendering,
 * language selection and the play button, and a flag lets only one thumbnail load start at a time.
 * Every way of leaving the screen (the proceed button, back, and toolbar home) goes through
 * saveAndNavigate, which marks the walkthrough as shown and finishes.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsFAQAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsTutorialVideoLanguageSelectionAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTS1ApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQLanguages;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ToolsFaqData;
import com.dortarel.chefbuddy.retrofit.pojo.ToolsVideos;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.YouTubeConfig;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The preferences, navigator, toolbar helpers, isAppInstalled and getFTString used here are not
 * declared in this class, so they come from BaseActivity.
 */
public class MenuFTUEActivity extends BaseActivity {
    /**
     * The topic of the loaded data, copied into the toolbar title by the scroll listener once the
     * content has scrolled away from the top.
     */
    private String titleString;
    private TextView titleText;
    private TextView proceedText;
    private TextView descText;
    private TextView faqHeader;
    private TextView videoLangHeader;

    private View underline;

    private LinearLayout videoLayout;
    private LinearLayout faqLayout;

    private RecyclerView faqRecyclerView;
    private FreeToolsFAQAdapter faqAdapter;

    private YouTubeThumbnailView tutorialVideoViewThumbnail;
    private FrameLayout videoFrameLayout;
    private ImageView placeholderImage;
    private ImageView playVideo;
    /**
     * True when no thumbnail initialization is pending. It is cleared before initialize and set
     * again on success, on failure, or when initialize throws, so repeated renders or selections
     * cannot start overlapping loads.
     */
    private boolean readyForLoadingYoutubeThumbnail = true;
    private NestedScrollView nestedScrollView;

    private ImageView faqImageView;
    private RecyclerView videoLangSelection;
    private FreeToolsTutorialVideoLanguageSelectionAdapter freeToolsTutorialVideoLanguageSelectionAdapter;

    /**
     * FAQ_TYPE_DEFAULT is assigned when the screen is opened from the dashboard, and
     * FAQ_TYPE_MENUS is compared in saveAndNavigate.
     */
    private final String FAQ_TYPE_MENUS = "CHEFBUDDY_CREATE_MENU_CARDS", FAQ_TYPE_ORDERS = "CHEFBUDDY_ADD_NEW_ORDER",
            FAQ_TYPE_DEFAULT = "DEFAULT", FAQ_TYPE_MANAGE_BUYERS = "CHEFBUDDY_MANAGE_BUYERS";
    /**
     * Topic key sent to the server and used to choose which seen-flags to set and whether the
     * video section shows. It can become null if the FAQ_TYPE extra holds null, which is why every
     * comparison checks for null first.
     */
    private String FAQ_TYPE = "";

    private String videoKeyId;
    private ToolsFaqData faqData;
    private String languageId;
    private FreeToolsFAQLanguages freeToolsFAQLanguages = null;
    /**
     * Defaults to true, so a launch without the isFromDashboard extra still goes to the landing
     * screen on exit. In that case FAQ_TYPE stays "" unless a FAQ_TYPE extra is given.
     */
    private Boolean isFromDashboard = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_ftue);

        // Extras are read only when the intent carries a bundle. Without one, every field keeps
        // its default and the data is fetched with an empty topic.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("isFromDashboard")) {
                isFromDashboard = getIntent().getBooleanExtra("isFromDashboard", true);
                if (isFromDashboard) {
                    FAQ_TYPE = FAQ_TYPE_DEFAULT;
                }
            }

            // This is read after the dashboard check, so an explicit topic overrides DEFAULT. For
            // example, isFromDashboard=true with FAQ_TYPE=CHEFBUDDY_ORDER_DASHBOARD ends with the
            // orders topic.
            if (getIntent().hasExtra("FAQ_TYPE")) {
                FAQ_TYPE = getIntent().getStringExtra("FAQ_TYPE");
            }
            if (getIntent().hasExtra("freeToolsFAQLanguages")) {
                freeToolsFAQLanguages = getIntent().getParcelableExtra("freeToolsFAQLanguages");
            }
            if (getIntent().hasExtra("faqData")) {
                // When the caller passes the data already loaded, the network request in
                // getFAQData is skipped.
                faqData = (ToolsFaqData) getIntent().getSerializableExtra("faqData");
            }
            if (getIntent().hasExtra("languageId")) {
                languageId = getIntent().getStringExtra("languageId");
            }

            // Each known topic sets its own seen-flag, and the comparison ignores case.
            // CHEFBUDDY_YOUR_MENUS also sets the smart-menu flag. Unknown topics set nothing.
            if (FAQ_TYPE != null && FAQ_TYPE.equalsIgnoreCase("CHEFBUDDY_WHATSAPP_AUTO_COLLECT")) {
                preferences.setFreeToolsFTUESmartMenuSeen(true);
            } else if (FAQ_TYPE != null && FAQ_TYPE.equalsIgnoreCase("CHEFBUDDY_YOUR_MENUS")) {
                preferences.setFreeToolsFTUEMenuSeen(true);
                preferences.setFreeToolsFTUESmartMenuSeen(true);
            } else if (FAQ_TYPE != null && FAQ_TYPE.equalsIgnoreCase("CHEFBUDDY_ORDER_DASHBOARD")) {
                preferences.setFreeToolsFTUEOrdersSeen(true);
            } else if (FAQ_TYPE != null && FAQ_TYPE.equalsIgnoreCase("CHEFBUDDY_YOUR_BUYERS")) {
                preferences.setFreeToolsFTUEManageBuyersSeen(true);
            }
        }

        // The toolbar title starts empty and is filled either by the main-FAQ branch or by the
        // scroll listener. findViews must run before initRecyclerView and the proceedText call,
        // because both dereference bound views.
        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.close_back_light_grey);
        findViews();
        initRecyclerView();
        proceedText.setText(getFTString("got", R.string.got));
        // The main FAQ topic hides the video block and the header and shows a fixed toolbar title.
        // No scroll listener is attached in that case, so the title never toggles.
        if (videoLayout != null && FAQ_TYPE != null && FAQ_TYPE.equalsIgnoreCase("CHEFBUDDY_MAIN_FAQ")) {
            videoLayout.setVisibility(View.GONE);
            faqHeader.setVisibility(View.GONE);
            setToolBarTitle(getFTString("ftl_faqs", R.string.ftl_faqs));
        } else if (videoLayout != null) {
            videoLayout.setVisibility(View.VISIBLE);
            faqHeader.setVisibility(View.VISIBLE);
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The first test already covers any non-top position. Scrolling from 40 back
                    // to 0 gives 0>0 false and 0>40 false, so the underline and the title are
                    // hidden only at the very top.
                    if (scrollY > 0 || scrollY > oldScrollY) {
                        underline.setVisibility(View.VISIBLE);
                        setToolBarTitle(titleString);
                    } else {
                        underline.setVisibility(View.GONE);
                        setToolBarTitle("");
                    }
                }
            });
        }
        // Rendering always runs with non-null faqData: either straight from the intent, or later
        // from the response callback.
        if (faqData == null) {
            getFAQData();
        } else {
            setFAQData();
        }

        // The click reads videoKeyId when tapped, so it plays whichever video was chosen most
        // recently.
        playVideo.setOnClickListener(v -> playTutorialVideo(v));
        proceedText.setOnClickListener(v -> onProceedClicked(v));
    }

    /**
     * A null or empty id does nothing. With the app installed, the standalone player opens at 0 ms
     * with autoplay on and lightbox mode off. Otherwise a view intent on the video's watch page is
     * used, and resolveActivity guards against having no handler, which would make startActivity
     * throw.
     */
    private void playTutorialVideo(View view) {
        if (videoKeyId != null && !videoKeyId.equals("")) {
            if (isAppInstalled("com.google.android.youtube", this)) {
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, YouTubeConfig.YOUTUBE_DEVELOPER_KEY, videoKeyId, 0, true, false);
                startActivity(intent);
            } else {
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoKeyId));
                if (appIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(appIntent);
                } else {
                    Toast.makeText(this, "No app installed to perform this action", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void onProceedClicked(View view) {
        saveAndNavigate();
    }

    /**
     * Binds every view field used elsewhere. It has to run before any rendering or listener setup,
     * or those fields would still be null.
     */
    private void findViews() {
        underline = findViewById(R.id.underline);
        faqHeader = findViewById(R.id.faqHeader);

        videoLayout = findViewById(R.id.video_layout);
        titleText = findViewById(R.id.title_text);
        descText = findViewById(R.id.desc_text);

        tutorialVideoViewThumbnail = findViewById(R.id.tutorial_video_view_thumbnail);
        placeholderImage = findViewById(R.id.placeholder_image);
        playVideo = findViewById(R.id.play_video);

        faqLayout = findViewById(R.id.faq_layout);
        faqRecyclerView = findViewById(R.id.faq_recycler_view);

        proceedText = findViewById(R.id.proceed_text);

        nestedScrollView = findViewById(R.id.nested_scroll_view);
        videoFrameLayout = findViewById(R.id.video_frame_layout);

        faqImageView = findViewById(R.id.image_view);
        videoLangSelection = findViewById(R.id.videoLangSelection);
        videoLangHeader = findViewById(R.id.videoLangHeader);
    }

    /**
     * Requests the data for the current FAQ_TYPE with the stored access token, passing null as the
     * last argument. The progress dialog is shown before enqueue and hidden in both callbacks, so
     * it never stays open after the call ends.
     */
    private void getFAQData() {
        Call<FreeToolsFAQsResponse> call = NodeTS1ApiClient
                .getClient(MenuFTUEActivity.this)
                .create(FreeToolsService.class)
                .getFreeToolsFAQ(preferences.getAccessToken(), FAQ_TYPE, null);

        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<FreeToolsFAQsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsFAQsResponse> call, Response<FreeToolsFAQsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // All four conditions must hold before rendering. A failed HTTP status, an
                // unsuccessful body or missing data only closes the dialog, and the screen stays
                // unfilled with no message.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getToolsFaqData() != null) {
                    faqData = response.body().getToolsFaqData();
                    setFAQData();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsFAQsResponse> call, Throwable t) {
                // Only transport-level failures reach here. The user sees a generic localized
                // toast and the error is logged.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(MenuFTUEActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Free Tools FAQ: ", t.toString());
            }
        });
    }

    /**
     * Nested scrolling is turned off so the questions list scrolls together with the outer
     * NestedScrollView instead of on its own.
     */
    private void initRecyclerView() {
        faqRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        faqRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Called by the language adapter with the tapped ToolsVideos. It replaces videoKeyId, so the
     * play button and any pending thumbnail load use the new id. A null id leaves the previous
     * id's frame as it was.
     */
    private void onSelectListener(Object object) {

        ToolsVideos toolsVideos = (ToolsVideos) object;

        videoKeyId = toolsVideos.getVideoId();
        if (videoKeyId != null) {
            videoFrameLayout.setVisibility(View.VISIBLE);
            if (isAppInstalled("com.google.android.youtube", this)) {
                placeholderImage.setVisibility(View.GONE);

                YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
                // While an earlier initialization is still pending, the placeholder image is shown
                // instead of starting a second load.
                if (readyForLoadingYoutubeThumbnail) {
                    readyForLoadingYoutubeThumbnail = false;
                    try {
                        tutorialVideoViewThumbnail.initialize(YouTubeConfig.YOUTUBE_DEVELOPER_KEY,
                                new YouTubeThumbnailView.OnInitializedListener() {
                                    @Override
                                    public void onInitializationSuccess(YouTubeThumbnailView view, final YouTubeThumbnailLoader youTubeThumbnailLoader) {

                                        // videoKeyId is read when initialization completes, not
                                        // when it was requested, so a selection made during
                                        // initialization loads the newer video's thumbnail.
                                        youTubeThumbnailLoader.setVideo(videoKeyId);
                                        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                            @Override
                                            public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String arg1) {
                                                thumbnailView.setVisibility(View.VISIBLE);
                                                // The loader is used for a single thumbnail and is
                                                // released on both load and error to free its
                                                // resources.
                                                youTubeThumbnailLoader.release();
                                            }

                                            @Override
                                            public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason arg1) {
                                                youTubeThumbnailLoader.release();
                                            }
                                        });
                                        // The flag is reset as soon as the loader is ready, even
                                        // before the thumbnail itself finishes loading.
                                        readyForLoadingYoutubeThumbnail = true;
                                    }

                                    @Override
                                    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult errorReason) {
                                        readyForLoadingYoutubeThumbnail = true;
                                        CustomLog.e("Not initialized", "Youtube video not initialized");
                                    }
                                });
                    } catch (IllegalStateException e) {
                        readyForLoadingYoutubeThumbnail = true;
                        CustomLog.e("Not initialized", e.toString());
                    }
                } else {
                    //just set the default image view image
                    placeholderImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Records that the walkthrough has been shown. Only a dashboard launch navigates to the
     * landing activity, and every path ends in finish().
     */
    private void saveAndNavigate() {
        preferences.setFreeToolsFTUEShown(true);
        if (isFromDashboard) {
            navigator.gotoFreeToolsLandingActivity();
        } else {
            if (FAQ_TYPE != null && FAQ_TYPE.equalsIgnoreCase(FAQ_TYPE_MENUS)) {
            }
        }
        finish();
    }

    /**
     * Expects faqData to be non-null and the views to be bound. In every branch the header is set
     * to the localized FAQs label followed by " :".
     */
    private void setFAQData() {
        if (languageId != null && !languageId.isEmpty()) {
            if (languageId.equals("2")) {
                faqHeader.setText(getFTString("ftl_faqs", R.string.ftl_faqs) + " :");
            } else {
                faqHeader.setText(getFTString("ftl_faqs", R.string.ftl_faqs) + " :");
            }
        } else {
            faqHeader.setText(getFTString("ftl_faqs", R.string.ftl_faqs) + " :");
        }

        // Kept in a field so the scroll listener can show the topic in the toolbar later.
        titleString = faqData.getTopic();
        titleText.setText(faqData.getTopic());
        descText.setText(faqData.getDescription());

        // The image appears only for a non-empty URL. Glide shows the theme background colour
        // until the image loads.
        if (faqData.getImage() != null && !faqData.getImage().isEmpty()) {
            faqImageView.setVisibility(View.VISIBLE);
            Glide
                    .with((this))
                    .load(faqData.getImage())
                    .placeholder(R.color.app_theme_background)
                    .into(faqImageView);
        } else {
            faqImageView.setVisibility(View.GONE);
        }

        // The default video comes from the data itself. A null id hides the whole video frame. An
        // empty id keeps the frame shown, but playTutorialVideo then does nothing.
        videoKeyId = faqData.getVideo();
        if (videoKeyId != null) {
            videoFrameLayout.setVisibility(View.VISIBLE);
            if (isAppInstalled("com.google.android.youtube", this)) {
                placeholderImage.setVisibility(View.GONE);

                YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
                if (readyForLoadingYoutubeThumbnail) {
                    readyForLoadingYoutubeThumbnail = false;
                    try {
                        tutorialVideoViewThumbnail.initialize(YouTubeConfig.YOUTUBE_DEVELOPER_KEY,
                                new YouTubeThumbnailView.OnInitializedListener() {
                                    @Override
                                    public void onInitializationSuccess(YouTubeThumbnailView view, final YouTubeThumbnailLoader youTubeThumbnailLoader) {

                                        youTubeThumbnailLoader.setVideo(videoKeyId);
                                        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                            @Override
                                            public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String arg1) {
                                                thumbnailView.setVisibility(View.VISIBLE);
                                                youTubeThumbnailLoader.release();
                                            }

                                            @Override
                                            public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason arg1) {
                                                youTubeThumbnailLoader.release();
                                            }
                                        });
                                        readyForLoadingYoutubeThumbnail = true;
                                    }

                                    @Override
                                    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult errorReason) {
                                        readyForLoadingYoutubeThumbnail = true;
                                        CustomLog.e("Not initialized", "Youtube video not initialized");
                                    }
                                });
                    } catch (IllegalStateException e) {
                        readyForLoadingYoutubeThumbnail = true;
                        CustomLog.e("Not initialized", e.toString());
                    }
                } else {
                    //just set the default image view image
                    placeholderImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            videoFrameLayout.setVisibility(View.GONE);
        }

        // The language chooser appears only with two or more videos. Any entry whose id matches
        // the default video, ignoring case, is marked selected. For example, 4 videos fill a
        // 3-column grid as one row of 3 and one row of 1, and tapping an entry goes to
        // onSelectListener.
        if (faqData.getVideos() != null && faqData.getVideos().size() > 1) {
            for (int i = 0; i < faqData.getVideos().size(); i++) {
                if (faqData.getVideos().get(i).getVideoId() != null && faqData.getVideos().get(i).getVideoId().equalsIgnoreCase(faqData.getVideo())) {
                    faqData.getVideos().get(i).setSelected(true);
                }
            }
            videoLangSelection.setVisibility(View.VISIBLE);
            videoLangHeader.setVisibility(View.VISIBLE);
            videoLangSelection.setLayoutManager(new GridLayoutManager(this, 3));
            freeToolsTutorialVideoLanguageSelectionAdapter = new FreeToolsTutorialVideoLanguageSelectionAdapter(this, (ArrayList<ToolsVideos>) faqData.getVideos(), object -> onSelectListener(object));
            videoLangSelection.setAdapter(freeToolsTutorialVideoLanguageSelectionAdapter);
        } else {
            videoLangSelection.setVisibility(View.GONE);
            videoLangHeader.setVisibility(View.GONE);
        }
        // The questions section is hidden when the list is null or empty, and otherwise gets a
        // fresh adapter on each render.
        if (faqData.getToolsQuestions() != null && faqData.getToolsQuestions().size() > 0) {
            faqLayout.setVisibility(View.VISIBLE);
            faqAdapter = new FreeToolsFAQAdapter(faqData.getToolsQuestions(), this);
            faqRecyclerView.setAdapter(faqAdapter);
        } else {
            faqLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The toolbar home arrow goes through onBackPressed, so it also saves and navigates. Other
     * items return false so that other handlers can process them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        saveAndNavigate();
    }

    /**
     * Only hands the new configuration to the superclass. Nothing is re-rendered here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
