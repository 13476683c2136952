/*
 * Lists buyers in one of three modes fixed at construction. Detail mode, chosen whenever
 * showMoreDetails is true, shows address, balances and smart-scan styling and can highlight a row
 * on long press. Selection mode shows radio buttons with a single choice, and plain mode opens the
 * buyer's profile when the row is tapped. Each row shows either the buyer's image in a circular
 * view or a rounded tile with initials. Click handlers change shared fields (selectedPosition,
 * selectedBuyer, atLeastOneSelected, longClickPosition) and then call notifyDataSetChanged, so
 * every row is rebound against the new state. The selection listener is told about selection
 * through onSelect and deSelect.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerSelectionListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsBuyersAdapter extends RecyclerArrayAdapter<FreeToolsBuyer, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * When this is true, detail mode takes priority over showSelection, so no radio buttons are
     * shown.
     */
    private boolean showMoreDetails = false;
    private boolean showSelection = false;
    /**
     * This holds the adapter position of the buyer last recorded as selected, or -1 when none is
     * recorded. It is set both while binding and in toggleSelection.
     */
    private int selectedPosition = -1;
    private FreeToolsBuyer selectedBuyer;
    private FreeToolsBuyerSelectionListener freeToolsBuyerSelectionListener;
    /**
     * This becomes true when a selected buyer is bound, and false whenever any buyer is
     * deselected.
     */
    private Boolean atLeastOneSelected = false;
    /**
     * This holds the position highlighted by a long press, or -1 for none. Only detail rows with
     * no selection read it.
     */
    private int longClickPosition = -1;
    /**
     * The default is true, so the four-argument constructor always shows the smart-scan area.
     */
    private Boolean showSmartScan = true;
    private Preferences preferences;

    public FreeToolsBuyersAdapter(Context context, boolean showMoreDetails, boolean showSelection, FreeToolsBuyerSelectionListener freeToolsBuyerSelectionListener) {
        this.context = context;
        this.showMoreDetails = showMoreDetails;
        this.showSelection = showSelection;
        this.freeToolsBuyerSelectionListener = freeToolsBuyerSelectionListener;
        // Preferences are read on each bind to decide whether long press is enabled.
        preferences = new Preferences(context);
    }

    /**
     * This is the same as the other constructor, with the added choice of hiding the smart-scan
     * area.
     */
    public FreeToolsBuyersAdapter(Context context, boolean showMoreDetails, boolean showSelection, boolean showSmartScan, FreeToolsBuyerSelectionListener freeToolsBuyerSelectionListener) {
        this.context = context;
        this.showMoreDetails = showMoreDetails;
        this.showSmartScan = showSmartScan;
        this.showSelection = showSelection;
        this.freeToolsBuyerSelectionListener = freeToolsBuyerSelectionListener;
        preferences = new Preferences(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_all_buyers_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The circular and square image views share one slot, and binding leaves only one of them
     * visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentLayout;
        private ImageView buyerSelect, buyerImg;
        private CircleImageView buyerImgCirc;
        private RobotoRegularTextView buyerName, buyerMobileNumber, buyerAddress;
        private LinearLayout oweLayout;
        private LinearLayout advAmountPendingLayout;
        private RobotoRegularTextView advAmountPending;
        private RobotoMediumTextView owesYou, youOwe;
        private TextView amount, oweStatusText;
        private LinearLayout smartScanLayout;
        private ImageView smartScanIcon;
        private TextView smartScanText;
        private LinearLayout oweStatusLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parentLayout);
            buyerSelect = itemView.findViewById(R.id.buyerSelect);
            buyerImg = itemView.findViewById(R.id.buyerImg);
            buyerImgCirc = itemView.findViewById(R.id.buyerImgCirc);
            buyerName = itemView.findViewById(R.id.buyerName);
            buyerMobileNumber = itemView.findViewById(R.id.buyerMobileNumber);
            buyerAddress = itemView.findViewById(R.id.buyerAddress);
            advAmountPending = itemView.findViewById(R.id.advAmountPending);
            oweLayout = itemView.findViewById(R.id.oweLayout);
            advAmountPendingLayout = itemView.findViewById(R.id.advAmountPendingLayout);
            owesYou = itemView.findViewById(R.id.owesYou);
            youOwe = itemView.findViewById(R.id.youOwe);
            amount = itemView.findViewById(R.id.amount);
            smartScanLayout = itemView.findViewById(R.id.smartScanLayout);
            smartScanIcon = itemView.findViewById(R.id.smartScanIcon);
            smartScanText = itemView.findViewById(R.id.smartScanText);
            oweStatusText = itemView.findViewById(R.id.oweStatusText);
            oweStatusLayout = itemView.findViewById(R.id.oweStatusLayout);

            // These labels are fixed, so they are set once per holder instead of on every bind.
            owesYou.setText(((BaseActivity) context).getFTString("owes_you", R.string.owes_you));
            youOwe.setText(((BaseActivity) context).getFTString("you_owe", R.string.you_owe));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FreeToolsBuyer freeToolsBuyer = getItem(position);
        // A null item is skipped completely, so its row keeps whatever the holder last showed.
        if (freeToolsBuyer != null) {
            if (freeToolsBuyer.getFullName() != null) {
                ((ViewHolder) holder).buyerName.setText(freeToolsBuyer.getFullName());
            } else {
                ((ViewHolder) holder).buyerName.setText("");
            }
            // A null or empty phone clears the text, so a recycled row does not show another
            // buyer's number.
            if (freeToolsBuyer.getPhone() != null && freeToolsBuyer.getPhone().length() > 0) {
                ((ViewHolder) holder).buyerMobileNumber.setText(freeToolsBuyer.getPhone());
            } else {
                ((ViewHolder) holder).buyerMobileNumber.setText("");
            }

            ((ViewHolder) holder).buyerImgCirc.setOnClickListener(view -> openProfileFromCircleImage(freeToolsBuyer, view));
            ((ViewHolder) holder).buyerImg.setOnClickListener(view -> openProfileFromSquareImage(freeToolsBuyer, view));

            // A non-empty image URL loads into the circular view. Otherwise a square initials tile
            // is drawn, and a buyer with no name gets an empty square view.
            if (freeToolsBuyer.getImageUrl() != null && freeToolsBuyer.getImageUrl().length() > 0) {
                ((ViewHolder) holder).buyerImgCirc.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).buyerImg.setVisibility(View.GONE);
                // Image loading goes through the application singleton.
                FoodyBuddyApplication.getInstance().loadImage(((ViewHolder) holder).buyerImgCirc, freeToolsBuyer.getImageUrl());
            } else {
                // When the buyer has neither an image URL nor a name, the square view is shown
                // with no image.
                if (freeToolsBuyer.getFullName() != null) {
                    // The Material palette gives the tile's random background color.
                    ColorGenerator generator = ColorGenerator.MATERIAL;
                    int color = 0;
                    // The first bind picks a random color and stores it on the buyer object. Later
                    // binds of the same object reuse it, so the tile color does not change while
                    // scrolling.
                    if (freeToolsBuyer.getColorCode() != null) {
                        color = freeToolsBuyer.getColorCode();
                    } else {
                        freeToolsBuyer.setColorCode(generator.getRandomColor());
                        color = freeToolsBuyer.getColorCode();
                    }
                    // 48dp is converted to pixels; at a density of 2.0 that gives 96 px. The
                    // corner radius is half of that (48), so the rounded rectangle is drawn as a
                    // circle.
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                            context.getResources().getDisplayMetrics());

                    if (freeToolsBuyer.getFullName() != null && freeToolsBuyer.getFullName().length() > 0) {
                        TextDrawable drawable = null;
                        try {
                            // The initials are the first character of the name plus the first
                            // character of the second space-separated word, upper-cased by the
                            // builder. "ravi kumar" gives "RK", and "ravi" gives "R". With "Ravi
                            // Kumar" (two spaces) the second element is empty, so only "R" is
                            // shown.
                            String profileName = "" + freeToolsBuyer.getFullName().charAt(0);
                            if (freeToolsBuyer.getFullName().split(" ") != null && freeToolsBuyer.getFullName().split(" ").length > 1 && freeToolsBuyer.getFullName().split(" ")[1] != null && freeToolsBuyer.getFullName().split(" ")[1].length() > 0)
                                profileName += freeToolsBuyer.getFullName().split(" ")[1].charAt(0);
                            drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(px))
                                    .height(Math.round(px))
                                    .endConfig()
                                    .buildRoundRect(profileName, color, Math.round(px / 2.0f));
                            ((ViewHolder) holder).buyerImg.setImageDrawable(drawable);
                            ((ViewHolder) holder).buyerImgCirc.setVisibility(View.GONE);
                            ((ViewHolder) holder).buyerImg.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            // Any exception while building the initials tile falls back to a "--"
                            // tile in the same color.
                            drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(px))
                                    .height(Math.round(px))
                                    .endConfig()
                                    .buildRoundRect("--", color, Math.round(px / 2.0f));
                            ((ViewHolder) holder).buyerImg.setImageDrawable(drawable);
                            ((ViewHolder) holder).buyerImgCirc.setVisibility(View.GONE);
                            ((ViewHolder) holder).buyerImg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty name gets the "--" placeholder tile.
                        TextDrawable drawable = null;
                        drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(px))
                                .height(Math.round(px))
                                .endConfig()
                                .buildRoundRect("--", color, Math.round(px / 2.0f));
                        ((ViewHolder) holder).buyerImg.setImageDrawable(drawable);
                        ((ViewHolder) holder).buyerImgCirc.setVisibility(View.GONE);
                        ((ViewHolder) holder).buyerImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((ViewHolder) holder).buyerImg.setImageDrawable(null);
                    ((ViewHolder) holder).buyerImgCirc.setVisibility(View.GONE);
                    ((ViewHolder) holder).buyerImg.setVisibility(View.VISIBLE);
                }
            }

            // The smart-scan area is shown or hidden in every mode. Its styling is only set in
            // detail mode.
            if (showSmartScan) {
                ((ViewHolder) holder).smartScanLayout.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).smartScanLayout.setVisibility(View.GONE);
            }

            // In detail mode the whole row opens the profile, and the address and balance areas
            // are shown.
            if (showMoreDetails) {
                ((ViewHolder) holder).buyerAddress.setVisibility(View.VISIBLE);

                ((ViewHolder) holder).parentLayout.setOnClickListener(view -> openProfileFromDetailRow(freeToolsBuyer, view));

                ((ViewHolder) holder).oweLayout.setVisibility(View.VISIBLE);
                // The address is shown only when both door number and locality are non-empty; for
                // example, "12B" and "MG Road" give "12B, MG Road". Otherwise it is cleared.
                if (freeToolsBuyer.getAddress() != null && freeToolsBuyer.getAddress().getDoorNumber() != null
                        && !freeToolsBuyer.getAddress().getDoorNumber().isEmpty() && freeToolsBuyer.getAddress().getApartmentLocality() != null
                        && !freeToolsBuyer.getAddress().getApartmentLocality().isEmpty()) {
                    ((ViewHolder) holder).buyerAddress.setText(freeToolsBuyer.getAddress().getDoorNumber() + ", " + freeToolsBuyer.getAddress().getApartmentLocality());
                } else {
                    ((ViewHolder) holder).buyerAddress.setText("");
                }


                // The unused-advance line appears only when both balances are positive, and it
                // shows the youOwe amount in bold after a rupee sign through HTML. Amounts are
                // compared after intValue(), so a fractional amount below 1 counts as zero.
                if (freeToolsBuyer.getOwesYou() != null && freeToolsBuyer.getOwesYou().intValue() > 0 && freeToolsBuyer.getYouOwe() != null && freeToolsBuyer.getYouOwe().intValue() > 0) {
                    ((ViewHolder) holder).advAmountPendingLayout.setVisibility(View.VISIBLE);
                    String advance = ((BaseActivity) context).getFTString("unused_advance_amount", R.string.unused_advance_amount) + "<b>\u20B9" + freeToolsBuyer.getYouOwe() + "</b> ";
                    ((ViewHolder) holder).advAmountPending.setText(Html.fromHtml(advance));
                } else {
                    ((ViewHolder) holder).advAmountPendingLayout.setVisibility(View.GONE);
                }
                // owesYou wins when both balances are positive. For example, owesYou 200 and
                // youOwe 50 shows "owes you" with 200, while the advance line shows 50.
                if (freeToolsBuyer.getOwesYou() != null && freeToolsBuyer.getOwesYou().intValue() > 0) {
                    ((ViewHolder) holder).oweStatusLayout.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).amount.setText(context.getResources().getString(R.string.rupee_symboll) + freeToolsBuyer.getOwesYou());
                    ((ViewHolder) holder).oweStatusText.setText(((BaseActivity) context).getFTString("owes_you", R.string.owes_you));
                } else if (freeToolsBuyer.getYouOwe() != null && freeToolsBuyer.getYouOwe().intValue() > 0) {
                    ((ViewHolder) holder).oweStatusLayout.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).amount.setText(context.getResources().getString(R.string.rupee_symboll) + freeToolsBuyer.getYouOwe());
                    ((ViewHolder) holder).oweStatusText.setText(((BaseActivity) context).getFTString("you_owe", R.string.you_owe));
                } else {
                    ((ViewHolder) holder).oweStatusLayout.setVisibility(View.GONE);
                }

                // An available smart scan gets the gradient background with a white bulb and text.
                // Otherwise the row gets a grey background, bulb and text, so each recycled row is
                // fully restyled.
                if (freeToolsBuyer.getSmartScanAvailable()) {
                    ((ViewHolder) holder).smartScanLayout.setBackgroundResource(R.drawable.hub_name_gradient);
                    ((ViewHolder) holder).smartScanIcon.setImageResource(R.drawable.white_bulb);
                    ((ViewHolder) holder).smartScanText.setTextColor(context.getResources().getColor(R.color.text_color_white));
                } else {
                    ((ViewHolder) holder).smartScanLayout.setBackgroundResource(R.drawable.grey_rectangle_2_dp_radius);
                    ((ViewHolder) holder).smartScanIcon.setImageResource(R.drawable.grey_bulb);
                    ((ViewHolder) holder).smartScanText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                }


            } else {
                ((ViewHolder) holder).buyerAddress.setVisibility(View.GONE);
                ((ViewHolder) holder).oweLayout.setVisibility(View.GONE);
                // In selection mode the radio button is the only tap target shown; in plain mode
                // the whole row opens the profile.
                if (showSelection) {
                    ((ViewHolder) holder).buyerSelect.setVisibility(View.VISIBLE);
                    // Binding a selected buyer records it in selectedBuyer and selectedPosition.
                    // These fields therefore track the selected item last bound, not only the last
                    // one tapped.
                    if (freeToolsBuyer.getSelected()) {
                        atLeastOneSelected = true;
                        selectedBuyer = freeToolsBuyer;
                        selectedPosition = position;
                        ((ViewHolder) holder).buyerSelect.setImageResource(R.drawable.radio_button_checked);
                    } else {
                        ((ViewHolder) holder).buyerSelect.setImageResource(R.drawable.radio_button_unchecked);
                    }
                    ((ViewHolder) holder).buyerSelect.setOnClickListener(view -> toggleSelection(freeToolsBuyer, holder, position, view));
                } else {
                    ((ViewHolder) holder).buyerSelect.setVisibility(View.GONE);
                    ((ViewHolder) holder).parentLayout.setOnClickListener(view -> openProfileFromRow(freeToolsBuyer, view));
                }
            }
            // Long press is enabled only for detail rows with no selection, and only when the
            // stored check URL is non-empty.
            if(showMoreDetails && !showSelection){
                if(preferences.getAdvancebalanceCheckUrl() != null && preferences.getAdvancebalanceCheckUrl().length() > 0 ) {
                    // Both branches set a background color, so a recycled row loses an old
                    // highlight.
                    if(position == longClickPosition){
                        // The getColor overload that takes a theme exists from API 23 (M), and
                        // older devices use the deprecated form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light, null));
                        } else {
                            ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light));
                        }
                    }else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white, null));
                        } else {
                            ((ViewHolder) holder).parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white));
                        }
                    }

                    ((ViewHolder) holder).parentLayout.setOnLongClickListener(view -> toggleLongClickPosition(position,freeToolsBuyer,view));
                }
            }
        }
    }

    /**
     * A long press on a new row records it and tells the listener through onSelect. A long press
     * on the highlighted row clears it to -1 with no callback. The full refresh removes the old
     * highlight, and returning true consumes the event so no click follows.
     */
    private boolean toggleLongClickPosition(int position, FreeToolsBuyer freeToolsBuyer, View view) {
        if(longClickPosition != position){
            longClickPosition = position;
            freeToolsBuyerSelectionListener.onSelect(freeToolsBuyer);
        }else {
            longClickPosition = -1;
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * This is the same navigation as the other profile openers; each passes the whole buyer
     * object.
     */
    private void openProfileFromRow(FreeToolsBuyer freeToolsBuyer, View view) {
        new Navigator(context).gotoFreeToolsBuyerProfileActivity(freeToolsBuyer);
    }

    /**
     * The buyer's flag is flipped first. On select, the listener is told, the previously recorded
     * item is cleared (after a range and null check), and this position is recorded. For example,
     * with A at 0 selected, tapping B at 2 clears A and sets selectedPosition to 2. On deselect,
     * deSelect fires only if this row is the recorded one, and selectedPosition is left as it is.
     */
    private void toggleSelection(FreeToolsBuyer freeToolsBuyer, RecyclerView.ViewHolder holder, int position, View view) {
        freeToolsBuyer.setSelected(!freeToolsBuyer.getSelected());
        if (freeToolsBuyer.getSelected()) {
            freeToolsBuyerSelectionListener.onSelect(freeToolsBuyer);
            ((ViewHolder) holder).buyerSelect.setImageResource(R.drawable.radio_button_checked);
            if (selectedPosition > -1 && selectedPosition != position && selectedPosition < getItemCount() && getItem(selectedPosition) != null) {
                getItem(selectedPosition).setSelected(false);
            }
            selectedPosition = position;
        } else {
            if (selectedPosition == position) {
                freeToolsBuyerSelectionListener.deSelect(freeToolsBuyer);
            }
            ((ViewHolder) holder).buyerSelect.setImageResource(R.drawable.radio_button_unchecked);
            atLeastOneSelected = false;
        }
        // A full refresh is needed to redraw the previously selected row's radio icon, because
        // only this holder's icon was set directly.
        notifyDataSetChanged();
    }

    /**
     * Detail rows, the circular image and the square image all open the same profile screen.
     */
    private void openProfileFromDetailRow(FreeToolsBuyer freeToolsBuyer, View view) {
        new Navigator(context).gotoFreeToolsBuyerProfileActivity(freeToolsBuyer);
    }

    private void openProfileFromCircleImage(FreeToolsBuyer freeToolsBuyer, View view) {
        new Navigator(context).gotoFreeToolsBuyerProfileActivity(freeToolsBuyer);
    }

    private void openProfileFromSquareImage(FreeToolsBuyer freeToolsBuyer, View view) {
        new Navigator(context).gotoFreeToolsBuyerProfileActivity(freeToolsBuyer);
    }

    /**
     * This lets callers set or clear the highlight from outside. It does not trigger a refresh, so
     * the change appears on the next rebind.
     */
    public void setlongClickPosition(int position){
        longClickPosition = position;
    }
}
