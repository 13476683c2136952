/*
 * Shows an invitation to join a private kitchen whose id comes from the "PK_ID" intent extra. On
 * create it binds views, wires two click listeners, then requests kitchen and chef details. The
 * reply fills the chef card and builds comma-separated apartment and locality lists. It checks
 * whether the user's stored hub is one of the kitchen's operational hubs, and either forwards to
 * the join status screen for a pending or approved request or shows the join or not-eligible
 * layout. The shared userCanJoin flag set by that reply decides what both listeners do, and a
 * successful join request opens the status screen with the name and security level kept from the
 * details reply. Long hub lists are collapsed to one line with a tappable "... More" label by the
 * static makeTextViewResizable helper.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenJoinResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenOperationalApartments;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenOperationalHubs;
import com.dortarel.chefbuddy.retrofit.responses.PrivatenKitchenNChefDetails;
import com.dortarel.chefbuddy.retrofit.responses.PrivatenKitchenNChefDetailsResponse;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.ui.views.MySpannable;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenJoinLandingPage extends BaseActivity {

    private ImageView sellerProfileImageView;
    private TextView pkInviteText,apartmentsLabel,localityLabel,buddyName,buddyHubName,cuisinePref1,cuisinePref2,membersAddedTextView,
    mealsServedTextView,notPartOfOPAreasMsg;
    private TextView joinOrRequestBtn;
    private CardView chefProfileCardview;
    private LinearLayout learnMoreLayout,userNotPartOfOpAreasLayout,userPartOfOpAreasLayout,topChefLayout;
    private RobotoRegularTextView pkApartments,pkLocalities;
    /**
     * Starts false and is only ever set to true, inside the details reply, when a kitchen hub id
     * matches the user's stored hub id. Until the reply arrives, both listeners take their
     * not-eligible paths.
     */
    private Boolean userCanJoin = false;
    /**
     * Copied from the details reply and null until it arrives. They feed the chef profile
     * navigation, the extras passed to the status screen and the own-kitchen check on the button.
     */
    private String buddyId,buddyNameString,securityLevel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_join_landing_page);
        setUpToolBar();
        setToolBarTitle("Private Kitchen Invite");
        displayBackIconOnToolBar();
        // setUpViews also starts the network load, so it has to run after setContentView, when the
        // view ids can be found.
        setUpViews();
    }

    private void setUpViews() {
        pkInviteText = findViewById(R.id.pkInviteText);
        chefProfileCardview = findViewById(R.id.chefProfileCardview);
        notPartOfOPAreasMsg = findViewById(R.id.notPartOfOPAreasMsg);
        userNotPartOfOpAreasLayout = findViewById(R.id.userNotPartOfOpAreasLayout);
        userPartOfOpAreasLayout = findViewById(R.id.userPartOfOpAreasLayout);
        pkApartments = findViewById(R.id.pkApartments);
        apartmentsLabel = findViewById(R.id.apartmentsLabel);
        localityLabel = findViewById(R.id.localityLabel);
        pkLocalities = findViewById(R.id.pkLocalities);
        buddyName = findViewById(R.id.buddyName);
        buddyHubName = findViewById(R.id.buddyHubName);
        cuisinePref1 = findViewById(R.id.cuisinePref1);
        cuisinePref2 = findViewById(R.id.cuisinePref2);
        membersAddedTextView = findViewById(R.id.membersAddedTextView);
        mealsServedTextView = findViewById(R.id.mealsServedTextView);
        joinOrRequestBtn = findViewById(R.id.joinOrRequestBtn);
        topChefLayout = findViewById(R.id.topChefLayout);
        learnMoreLayout = findViewById(R.id.learnMoreLayout);
        // Navigates to the chef profile only for an eligible user; for anyone else the tap does
        // nothing.
        learnMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userCanJoin){
                    navigator.goToChefProfileScreen(buddyId);
                }
            }
        });
        sellerProfileImageView = findViewById(R.id.sellerProfileImageView);
        // An eligible user sends a join request. Otherwise, including a tap before the details
        // reply has arrived, the user is sent to the dashboard and this screen is closed.
        joinOrRequestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userCanJoin){
                    joinPrivateKitchen(getPrivateKitchenID());
                } else {
                    navigator.gotoDashboard(false);
                    finish();
                }

            }
        });

        // The request is started last so every view field and listener is set before its callback
        // can touch them.
        getDataFromApi();

    }

    /**
     * Loads the kitchen and chef details for the kitchen id in the intent and fills the page from
     * them. A spinner dialog covers the request. On network failure it is dismissed and the error
     * is only logged. A reply that arrives after the page is gone is ignored.
     */
    private void  getDataFromApi(){
        // The kitchen id is null when the intent has no "PK_ID" extra, and it is passed to the
        // service as it is, together with the stored access token.
        Call<PrivatenKitchenNChefDetailsResponse> call = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class).getPrivateKitchenNChefDetails(getPrivateKitchenID(),preferences.getAccessToken());

        final ProgressDialog progressDialog = new ProgressDialog(PrivateKitchenJoinLandingPage.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Loading");
        progressDialog.show();

        call.enqueue(new Callback<PrivatenKitchenNChefDetailsResponse>() {
            @Override
            public void onFailure(Call<PrivatenKitchenNChefDetailsResponse> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                progressDialog.dismiss();
                CustomLog.e("Error KitchenDetails: ", "" + t);
            }

            @Override
            public void onResponse(Call<PrivatenKitchenNChefDetailsResponse> call, Response<PrivatenKitchenNChefDetailsResponse> response) {
                if (isFinishing() || isDestroyed()) return;
                // The dialog is dismissed before the response checks, so it closes even when the
                // body or data is missing.
                progressDialog.dismiss();
                if(response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    PrivatenKitchenNChefDetails pk = response.body().getData().getPkNChefDetails();
                    // With no kitchen object in the data the page keeps its layout defaults and
                    // userCanJoin stays false.
                    if(pk == null) return;
                    buddyId = pk.getCreated_by();
                    buddyNameString = pk.getBuddy_name();
                    securityLevel = pk.getSecurity_level();
                    // The "top chef" badge is shown for a rating of 4.0 or higher and hidden when
                    // the rating is absent, empty or not a number.
                    try {
                        if(pk.getRating() != null && Float.parseFloat(pk.getRating())>=4.0f){
                            topChefLayout.setVisibility(View.VISIBLE);
                        } else {
                            topChefLayout.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException e){
                        topChefLayout.setVisibility(View.GONE);
                    }
                    // Each text field is overwritten only when its value is non-empty, so missing
                    // values leave the layout's placeholder text.
                    if(pk.getBuddy_name() != null && pk.getBuddy_name().length()>0){
                        buddyName.setText(pk.getBuddy_name());
                        pkInviteText.setText(getResources().getString(R.string.private_kitchen_invite,pk.getBuddy_name()));
                    }
                    if(pk.getHub_name() != null && pk.getHub_name().length() > 0){
                        // The locality follows the hub name after a comma, so hub "A" and locality
                        // "B" show as "A, B".
                        buddyHubName.setText(pk.getHub_name()+", "+pk.getLocality());
                    }
                    if(pk.getCuisineDataArrayList() != null && pk.getCuisineDataArrayList().size() > 0){
                        // Each chip is hidden before its text is set and shown only afterwards.
                        // With a single cuisine, get(1) throws, the error is logged, and the
                        // second chip stays hidden while the first stays visible. Entries past the
                        // second are never shown.
                        try {
                            cuisinePref1.setVisibility(View.GONE);
                            cuisinePref1.setText(pk.getCuisineDataArrayList().get(0).getName());
                            cuisinePref1.setVisibility(View.VISIBLE);
                            cuisinePref2.setVisibility(View.GONE);
                            cuisinePref2.setText(pk.getCuisineDataArrayList().get(1).getName());
                            cuisinePref2.setVisibility(View.VISIBLE);
                        } catch (Exception e){
                            CustomLog.e("Add to Cuisine","Error in fetching cuisine prefs : "+e);
                        }
                    }
                    if(pk.getMeals_sold_count() != null && pk.getMeals_sold_count().length()>0){
                        mealsServedTextView.setText(pk.getMeals_sold_count());
                    }
                    if(pk.getMembers_count() != null && pk.getMembers_count().length()>0){
                        membersAddedTextView.setText(pk.getMembers_count());
                    }
                    if(pk.getProfile() != null && pk.getProfile().length()>0){
                        FoodyBuddyApplication.getInstance().loadImage(sellerProfileImageView,pk.getProfile(),R.drawable.seller);
                    }
                    PrivateKitchenOperationalHubs operationalHubs = pk.getPkOperationalHubs();
                    // Both lists start as a single space, and the later length > 2 checks use this
                    // to tell whether a name was added. One apartment "A1" gives " A1, ", which is
                    // trimmed to " A1" (length 3) and shown; no apartments leaves " " (length 1),
                    // which is hidden.
                    String apartmentString= " ";
                    String localityString = " ";
                    if(operationalHubs != null) {
                        if (pk.getPkOperationalHubs().getPkOperationalApartments() != null && pk.getPkOperationalHubs().getPkOperationalApartments().size() > 0) {
                            Iterator iterator = pk.getPkOperationalHubs().getPkOperationalApartments().iterator();
                            while (iterator.hasNext()) {
                                apartmentString = apartmentString + ((PrivateKitchenOperationalApartments) iterator.next()).getHubName() + ", ";
                            }
                            // Drops the trailing ", " left by the last name.
                            if(apartmentString.length() >= 2)
                                apartmentString = apartmentString.substring(0, apartmentString.length() - 2);
                        }
                        if (pk.getPkOperationalHubs().getPkOperationalindividualResidences() != null && pk.getPkOperationalHubs().getPkOperationalindividualResidences().size() > 0) {
                            for (PrivateKitchenOperationalApartments ap : pk.getPkOperationalHubs().getPkOperationalindividualResidences()) {
                                localityString = localityString + ap.getHubName() + ", ";
                            }
                        }
                        // This runs even when there are no individual residences; the lone
                        // starting space has length 1 and is left as it is.
                        if(localityString.length() >= 2)
                            localityString = localityString.substring(0, localityString.length() - 2);
                    }
                    if(localityString.length() > 2){
                        localityLabel.setVisibility(View.VISIBLE);
                        pkLocalities.setText(localityString);
                        // Text that wraps past one line is cut back to a single line ending in a
                        // tappable "... More".
                        if (pkLocalities.getLineCount() > 1) {
                            makeTextViewResizable(pkLocalities, 1, "... More", true);
                        }
                        pkLocalities.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        pkLocalities.setVisibility(View.VISIBLE);
                    } else{
                        localityLabel.setVisibility(View.GONE);
                        pkLocalities.setVisibility(View.GONE);
                    }
                    if(apartmentString.length() > 2){
                        apartmentsLabel.setVisibility(View.VISIBLE);
                        pkApartments.setText(apartmentString);
                        if (pkApartments.getLineCount() > 1) {
                            makeTextViewResizable(pkApartments, 1, "... More", true);
                        }
                        pkApartments.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        pkApartments.setVisibility(View.VISIBLE);
                    } else  {
                        apartmentsLabel.setVisibility(View.GONE);
                        pkApartments.setVisibility(View.GONE);
                    }
                    if(pk.getSecurity_level() != null && pk.getSecurity_level().length()>0){
                        // A level of "1" labels the button "REQUEST TO JOIN" and any other
                        // non-empty level "JOIN NOW". A null or empty level keeps the layout's
                        // label, and an ineligible user gets "View Other Dishes" further down.
                        if(pk.getSecurity_level().equalsIgnoreCase("1")){
                            joinOrRequestBtn.setText("REQUEST TO JOIN");
                        } else {
                            joinOrRequestBtn.setText("JOIN NOW");
                        }
                    }
                    // Eligibility, forwarding and the layout switch all happen only when
                    // operational hubs are present; without them userCanJoin stays false and both
                    // layouts keep their XML visibility.
                    if(pk.getPkOperationalHubs() != null){
                        if(pk.getPkOperationalHubs().getPkOperationalApartments() != null){
                            for(PrivateKitchenOperationalApartments hub : pk.getPkOperationalHubs().getPkOperationalApartments()){
                                // The stored hub id is turned into a string with "" + and compared
                                // ignoring case. A match in either the apartment list or the
                                // residence list is enough to set the flag.
                                if(hub.getHubId() != null && preferences.getApartmentData() != null && hub.getHubId().equalsIgnoreCase("" + preferences.getApartmentData().getHubId())){
                                    userCanJoin = true;
                                }
                            }
                        }
                        if(pk.getPkOperationalHubs().getPkOperationalindividualResidences() != null){
                            for(PrivateKitchenOperationalApartments hub : pk.getPkOperationalHubs().getPkOperationalindividualResidences()){
                                if(hub.getHubId() != null && preferences.getApartmentData() != null && hub.getHubId().equalsIgnoreCase("" + preferences.getApartmentData().getHubId())){
                                    userCanJoin = true;
                                }
                            }
                        }

                        // An approved or pending request forwards to the status screen and
                        // finishes this one. The view updates below still run on the closing
                        // activity.
                        if(pk.getJoinStatus() != null && pk.getJoinStatus().equalsIgnoreCase("request_approved")){
                            Intent gotoPKStatusPage = new Intent(PrivateKitchenJoinLandingPage.this,PrivateKitchenJoinStatusActivity.class);
                            gotoPKStatusPage.putExtra("buddy_name",buddyNameString);
                            gotoPKStatusPage.putExtra("PK_SECURITY_LEVEL",securityLevel);
                            startActivity(gotoPKStatusPage);
                            finish();
                        } else if(pk.getJoinStatus() != null && pk.getJoinStatus().equalsIgnoreCase("request_pending")){
                            Intent gotoPKStatusPage = new Intent(PrivateKitchenJoinLandingPage.this,PrivateKitchenJoinStatusActivity.class);
                            gotoPKStatusPage.putExtra("buddy_name",buddyNameString);
                            gotoPKStatusPage.putExtra("PK_SECURITY_LEVEL",securityLevel);
                            startActivity(gotoPKStatusPage);
                            finish();
                        }

                        // An ineligible user sees the not-part-of-area message with the chef's
                        // name, a relabelled button that leads to the dashboard, and a dimmed chef
                        // card.
                        if(!userCanJoin){
                            //show message saying you are not part of operational areas and you cant join as of now
                            userNotPartOfOpAreasLayout.setVisibility(View.VISIBLE);
                            userPartOfOpAreasLayout.setVisibility(View.GONE);
                            notPartOfOPAreasMsg.setText(getResources().getString(R.string.not_part_of_op_area,pk.getBuddy_name()));
                            joinOrRequestBtn.setText("View Other Dishes");
                            chefProfileCardview.setAlpha(0.4f);
                        } else {
                            userNotPartOfOpAreasLayout.setVisibility(View.GONE);
                            userPartOfOpAreasLayout.setVisibility(View.VISIBLE);
                        }

                        // Disables and dims the button when the kitchen was created by the current
                        // user, with the ids compared ignoring case.
                        if(buddyId != null && buddyId.equalsIgnoreCase(preferences.getUserID())){
                            joinOrRequestBtn.setEnabled(false);
                            joinOrRequestBtn.setAlpha(0.4f);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null when the extra is absent.
     */
    private String getPrivateKitchenID(){
        if(getIntent().hasExtra("PK_ID"))
            return getIntent().getExtras().getString("PK_ID");
        return null;
    }

    /**
     * Sends the join request with no progress dialog. A successful reply shows a toast, opens the
     * status screen and finishes this page. A reply with success false shows the server's message,
     * and a reply with no body shows nothing.
     */
    private void joinPrivateKitchen(String pkId) {
        Call<PrivateKitchenJoinResponse> call = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class).privateKitchenJoinRequest(pkId,preferences.getAccessToken());
        // Logs the full request URL at error level.
        CustomLog.e("Chef Buddy",call.request().url().toString());
        call.enqueue(new Callback<PrivateKitchenJoinResponse>() {
            @Override
            public void onFailure(Call<PrivateKitchenJoinResponse> call, Throwable t) {
                Log.e("Error Updating Data: ", t.toString());
                // The toast is shown only when the failure carries a message.
                if (t.getMessage() != null) {
                    Toast.makeText(PrivateKitchenJoinLandingPage.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<PrivateKitchenJoinResponse> call, Response<PrivateKitchenJoinResponse> response) {
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(PrivateKitchenJoinLandingPage.this,"Successfully Requested",Toast.LENGTH_SHORT).show();
                        Intent gotoPKStatusPage = new Intent(PrivateKitchenJoinLandingPage.this,PrivateKitchenJoinStatusActivity.class);
                        gotoPKStatusPage.putExtra("buddy_name",buddyNameString);
                        gotoPKStatusPage.putExtra("PK_SECURITY_LEVEL",securityLevel);
                        startActivity(gotoPKStatusPage);
                        finish();
                    } else {
                        Toast.makeText(PrivateKitchenJoinLandingPage.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * The first call stores the full text in the view's tag, and later toggles restore the text
     * from it. The actual cut waits for the next layout pass through a global layout listener,
     * since line end offsets exist only after layout. A maxLine of 0 cuts within the first line
     * and a positive maxLine cuts after that many lines. A negative maxLine, as passed by the
     * expand click, matches neither branch, so the restored full text is left as it is.
     */
    public static void makeTextViewResizable(final RobotoRegularTextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself so each call rewrites the text once and not on every
                // later layout pass.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    // For maxLine 0 the first line is shortened by the label length plus one, and
                    // then a space and the label are appended.
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() - 1) + " " + expandText;
                    tv.setText(text);
                    // The link movement method is needed for the clickable span added below to
                    // receive taps.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // This drops enough characters from the end of the last kept line to make room
                    // for the label. For example, with the line ending at 40 and "... More" (8
                    // characters), it keeps 31 characters and then appends " ... More".
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() - 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Returns a copy of the text with a clickable span over the first occurrence of the label.
     * When viewMore is set the span starts three characters in. For "abc ... More" the label
     * starts at 4, so the span runs from 7 to 12 and covers " More".
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned,
                                                                            final RobotoRegularTextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // When the label is not found, for example because the cut removed it, the text is
        // returned unchanged with no span.
        if (str.contains(spanableText)) {

            int startInd = viewMore ? str.indexOf(spanableText)+3 : str.indexOf(spanableText);
            MySpannable clickableSpan = new MySpannable(false){
                @Override
                public void onClick(View widget) {
                    // Both branches restore the full text from the tag before re-running the
                    // resize. The "More" label expands the text with a negative maxLine, and any
                    // other label collapses it back to one line with "... More".
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, " Less", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 1, "... More", true);
                    }
                }
            };
            // A flags value of 0 is passed, and the span's end is the end of the label.
            ssb.setSpan(clickableSpan, startInd, str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;
    }

}
