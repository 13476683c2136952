/*
 * Drives a RecyclerView of a user's secondary groups (hubs). Position 0 is a slot card, positions
 * 1 to 4 show hubs from dataList at the same index, and position 5 is a view-all card when the
 * list holds more than five entries. The slot and hub counts passed to the constructor pick the
 * slot card's text and what tapping it does. The isPK flag switches the slot, more-menu and
 * view-all behaviour to the PK group screens. A hub's more icon opens a bottom sheet, whose delete
 * entry opens a confirmation dialog, whose confirm button calls the remove-hub API; success is
 * reported to HubRemoveListener, and buying a slot is handed to BuySlotListener.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuySlotDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PrimaryHubLevelUpDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddySecondaryHubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PrimaryHubLevelUpDatum> dataList;
    /**
     * The most recently shown bottom sheet, kept so its delete handler can cancel it.
     */
    private BottomSheetDialog dialog;
    private Context context;
    /**
     * A hubCount of -1 hides hub rows and the view-all text; any other value shows them.
     */
    private int hubCount;
    /**
     * When true, hub rows lose their more menu, and the slot and view-all cards open the PK groups
     * screen instead of the slot flow.
     */
    private boolean isPK;
    private BuySlotListener slotListener;
    private Navigator navigator;
    private Preferences preferences;
    /**
     * vacantSlotCount and totalSlotCount choose among the slot card's three states in checkSlot
     * and SlotViewHolder.onClick; they are set once, at construction.
     */
    private int vacantSlotCount;
    private int totalSlotCount;
    private HubRemoveListener hubRemoveListener;
    private static final int VIEW_TYPE_SLOT = 0;
    private static final int VIEW_TYPE_HUBS = 1;
    private static final int VIEW_TYPE_VIEW_ALL = 2;

    public BuddySecondaryHubAdapter(List<PrimaryHubLevelUpDatum> list, Context context, int hubCount, boolean isPK, int vacantSlotCount,
                                    int totalSlotCount, BuySlotListener slotListener, HubRemoveListener hubRemoveListener) {
        this.dataList = list;
        this.context = context;
        this.hubCount = hubCount;
        this.isPK = isPK;
        this.vacantSlotCount = vacantSlotCount;
        this.totalSlotCount = totalSlotCount;
        this.slotListener = slotListener;
        this.hubRemoveListener = hubRemoveListener;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // Every row type is sized to 40% of the parent's measured width, e.g. 1000 px gives 400
        // px. The parent must already be measured, or the width comes out as 0.
        if (viewType == VIEW_TYPE_SLOT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_hub_layout, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (int) (parent.getMeasuredWidth()*0.4);
            holder = new SlotViewHolder(view);
        } else if (viewType == VIEW_TYPE_HUBS){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_hub_item_layout, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (int) (parent.getMeasuredWidth()*0.4);
            holder = new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_all_text_item_layout, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (int) (parent.getMeasuredWidth()*0.4);
            holder = new ViewAllHolder(view);
        }
        return holder;
    }

    /**
     * Three states. No vacancy with fewer than three total slots shows the complete-challenge text
     * and hides the button. At least one vacancy with a positive total shows ADD NOW and the
     * count. Anything else shows a dimmed "0 Slots Available" with BUY SLOTS. Examples: vacant 0
     * of total 1 gives the challenge text, vacant 2 of 3 gives "2 Slots Available", vacant 1 gives
     * "1 Slot Available", and vacant 0 of 3 gives BUY SLOTS.
     */
    private void checkSlot(TextView addTextView, TextView slotText) {
        if (vacantSlotCount == 0 && totalSlotCount < 3) {
            addTextView.setVisibility(View.INVISIBLE);
            slotText.setAlpha(1f);
            slotText.setText(context.getResources().getString(R.string.complete_challenge_add_slot));
        } else if (totalSlotCount > 0 && vacantSlotCount > 0) {
            addTextView.setVisibility(View.VISIBLE);
            addTextView.setText("ADD NOW");
            slotText.setAlpha(1f);
            if (vacantSlotCount > 1) {
                slotText.setText(vacantSlotCount + " Slots Available");
            } else {
                slotText.setText(vacantSlotCount + " Slot Available");
            }
        } else {
            addTextView.setVisibility(View.VISIBLE);
            slotText.setText("0 Slots Available");
            slotText.setAlpha(0.5f);
            addTextView.setText("BUY SLOTS");
        }
    }

    /**
     * The type depends only on position, so position 0 is always the slot card and position 5 the
     * view-all card, whatever dataList holds.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return VIEW_TYPE_SLOT;
        else if (position == 5)
            return VIEW_TYPE_VIEW_ALL;
        else
            return VIEW_TYPE_HUBS;
    }

    /**
     * The count is the list size capped at 6. A list of 3 gives the slot card plus hubs at 1 and
     * 2. A list of 5 gives the slot card, four hubs and no view-all. A list of 8 gives the slot
     * card, four hubs and view-all. An empty list shows nothing, not even the slot card.
     */
    @Override
    public int getItemCount() {
        if (dataList.size() > 5)
            return 6;
        else
            return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (hubCount != -1) {
                // Position p reads dataList.get(p), so the entry at index 0, sitting behind the
                // slot card, and any entries past index 4 are not drawn as hubs.
                PrimaryHubLevelUpDatum datum = dataList.get(position);
                ((ViewHolder) holder).hubNameText.setText(datum.getName());
                ((ViewHolder) holder).hubNameText.setMaxLines(2);
                ((ViewHolder) holder).hubNameText.setEllipsize(TextUtils.TruncateAt.END);
                // Any exception while reading or formatting the buyer count hides the label
                // instead of failing the bind. A count of 1 or less uses the singular, e.g. "3
                // Buyers", "1 Buyer", "0 Buyer".
                try {
                    ((ViewHolder) holder).buyerCountText.setVisibility(View.VISIBLE);
                    if (datum.getBuyersCount() > 1) {
                        ((ViewHolder) holder).buyerCountText.setText(datum.getBuyersCount() + " Buyers");
                    } else {
                        ((ViewHolder) holder).buyerCountText.setText(datum.getBuyersCount() + " Buyer");
                    }
                } catch (Exception e) {
                    ((ViewHolder) holder).buyerCountText.setVisibility(View.INVISIBLE);
                }

                // The badge is shown only for a non-null, non-empty image URL; otherwise INVISIBLE
                // keeps its space.
                if (datum.getHubLevelImage() != null && !datum.getHubLevelImage().equals("")) {
                    ((ViewHolder) holder).badgeIcon.setVisibility(View.VISIBLE);
                    Glide.with(context).load(datum.getHubLevelImage()).placeholder(R.color.app_theme_background).into(((ViewHolder) holder).badgeIcon);
                } else {
                    ((ViewHolder) holder).badgeIcon.setVisibility(View.INVISIBLE);
                }
                // The more menu, and with it the delete flow, is offered only outside PK mode.
                if (!isPK) {
                    ((ViewHolder) holder).moreIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).moreIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // datum is captured from this bind, so the sheet acts on the hub bound
                            // at this position.
                            displayBottomSheet(datum);
                        }
                    });
                } else {
                    ((ViewHolder) holder).moreIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                ((ViewHolder) holder).itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof SlotViewHolder) {
            //Slot
            if (!isPK) {
                // Outside PK mode the slot state comes from checkSlot. In PK mode the card shows a
                // fixed prompt and addText is left as the layout set it.
                checkSlot(((SlotViewHolder) holder).addText, ((SlotViewHolder) holder).slotText);
            } else {
                ((SlotViewHolder) holder).slotText.setText("Add Groups to your Operational Area");
            }
        } else {
            // The view-all card follows the same hubCount rule as the hub rows.
            if (hubCount != -1) {
                ((ViewAllHolder) holder).viewAllText.setText("View All Groups");
                ((ViewAllHolder) holder).viewAllText.setVisibility(View.VISIBLE);
            } else {
                ((ViewAllHolder) holder).viewAllText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the remove request with the stored access token and the hub's userHubId, showing a
     * progress dialog until Retrofit calls back. Retrofit delivers these callbacks on the Android
     * main thread, so toasts are shown directly.
     */
    private void deleteHub(PrimaryHubLevelUpDatum datum) {
        Call<BuySlotDataResponse> call = HubLevelApiClient.getClient(context).create(TrendingImageService.class).removeSecondaryHub(preferences.getAccessToken(), datum.getUserHubId());
        CustomLog.e("Chef Buddy", call.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<BuySlotDataResponse>() {
            @Override
            public void onResponse(Call<BuySlotDataResponse> call, Response<BuySlotDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An HTTP success with a body still needs the body's own success flag. The
                // server's message is shown when present, otherwise a default text.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        if (response.body().getMessage() != null && !response.body().getMessage().equals("")) {
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Secondary hub deleted successfully", Toast.LENGTH_SHORT).show();
                        }
                        // Only a confirmed removal notifies the listener. dataList is not changed
                        // here, so updating the rows is left to the listener.
                        hubRemoveListener.onHubRemoved();
                    } else {
                        if (response.body().getMessage() != null && !response.body().getMessage().equals("")) {
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BuySlotDataResponse> call, Throwable t) {
                // The progress dialog is hidden on both the response and the failure path.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t.toString() != null) {
                    CustomLog.e("Error Remove Hub", t.toString());
                }
            }
        });
    }

    /**
     * Each tap builds a new sheet from hub_level_bottom_sheet_layout and stores it in the dialog
     * field. Choosing delete opens the confirmation dialog first, then cancels the sheet.
     */
    private void displayBottomSheet(final PrimaryHubLevelUpDatum datum) {
        View sheetView = LayoutInflater.from(context).inflate(R.layout.hub_level_bottom_sheet_layout, null);
        TextView deleteHubText = sheetView.findViewById(R.id.delete_hub_text);
        deleteHubText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayDialog(datum);
                dialog.cancel();
            }
        });
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(sheetView);
        dialog.show();
    }

    /**
     * Confirmation for removing one hub. It cannot be closed by back press or an outside touch, so
     * the user must pick confirm or cancel. The local dialog here shadows the adapter's
     * bottom-sheet field.
     */
    private void displayDialog(PrimaryHubLevelUpDatum datum) {
        View deleteHubRawView = LayoutInflater.from(context).inflate(R.layout.hub_level_custom_dialog_layout, null);
        TextView titleText = deleteHubRawView.findViewById(R.id.title);
        TextView descriptionText = deleteHubRawView.findViewById(R.id.desc);
        TextView ctaText = deleteHubRawView.findViewById(R.id.cta);
        TextView cancelText = deleteHubRawView.findViewById(R.id.cancel);
        titleText.setText("Remove FB Group?");
        descriptionText.setText("Are you sure you want to remove " + datum.getName() + " from your Secondary FB Groups?");
        Dialog dialog = new Dialog(context);
        dialog.setContentView(deleteHubRawView);
        dialog.show();
        // The width is set after show, once the dialog's window exists, so it spans the full
        // width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ctaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation closes first; deleteHub then shows its own progress dialog
                // while the request runs.
                dialog.dismiss();
                deleteHub(datum);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView badgeIcon;
        private TextView newText;
        private TextView hubNameText;
        private TextView buyerCountText;
        private ImageView moreIcon;

        public ViewHolder(View view) {
            super(view);
            badgeIcon = view.findViewById(R.id.hub_level_icon);
            newText = view.findViewById(R.id.new_text);
            hubNameText = view.findViewById(R.id.hub_name_text);
            buyerCountText = view.findViewById(R.id.buyer_count_text);
            moreIcon = view.findViewById(R.id.more_option_icon);
        }
    }

    /**
     * Tapping anywhere on the card follows the same state order as checkSlot. The branches that
     * navigate also finish the host, so context must be an Activity or the cast fails.
     */
    public class SlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView slotText;
        private TextView addText;

        public SlotViewHolder(View view) {
            super(view);
            slotText = view.findViewById(R.id.slot_text);
            addText = view.findViewById(R.id.add_text);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (isPK) {
                navigator.gotoManagePKGroups(true, false);
                ((Activity) context).finish();
            } else if (vacantSlotCount != 0 || totalSlotCount >= 3) {
                // No action while a challenge still has to be completed for a new slot
                if (totalSlotCount > 0 && vacantSlotCount > 0) {
                    navigator.gotoAddSecondaryHubs();
                    ((Activity) context).finish();
                } else {
                    // Reached with no vacancy and three or more total slots, or with a vacancy but
                    // a total of 0 or less; the listener is asked to buy slots.
                    slotListener.buySlotClicked();
                }
            }
        }
    }

    /**
     * Tapping opens the full list: PK groups in PK mode, otherwise the secondary hubs page with
     * the current slot counts. Unlike the slot card, it does not finish the activity.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView viewAllText;

        public ViewAllHolder(View view) {
            super(view);
            viewAllText = view.findViewById(R.id.view_all_text);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (isPK) {
                navigator.gotoManagePKGroups(true, false);
            } else {
                navigator.gotoSecondaryHubsPage(false, vacantSlotCount, totalSlotCount);
            }
        }
    }

    /**
     * Implemented by the host to start a slot purchase when the slot card is in its buy state.
     */
    public interface BuySlotListener {
        void buySlotClicked();
    }

    /**
     * Called after the server confirms that a secondary hub was removed.
     */
    public interface HubRemoveListener {
        void onHubRemoved();
    }
}
