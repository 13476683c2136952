/*
 * Shows the hubs a dish can be offered in, one row per ApartmentInstanceData, each with a name,
 * active dates or sold-out text, buyer counts and an on/off switch. Row taps and switch changes
 * from ApartmentViewHolder go through apartmentClick. On an inactive hub they toggle its selected
 * flag and report it through HubSwitchCallback, while turning off an active hub opens
 * DisableDishInMultiHubDialog. Confirming that dialog calls DisableApartmentMapper, whose listener
 * then marks the row disabled or puts it back as it was. selectedIndex is the state shared along
 * this path: onSwitchClick sets it before the dialog opens, and the dialog and mapper callbacks
 * read it afterwards.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.newmappers.DisableApartmentMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.dialogs.DisableDishInMultiHubDialog;
import com.dortarel.chefbuddy.ui.interfaces.DisableDishListener;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class BuddyDishDetailsHubAdapter extends RecyclerArrayAdapter<ApartmentInstanceData, RecyclerView.ViewHolder> {
    private Context context;
    private MenuDish menuDish;
    /**
     * Passed unchanged to onActiveHubSelected when the row of an active hub is tapped.
     */
    private String localityId = "";
    /**
     * Position of the row whose switch started the disable flow, or -1 for none; every callback
     * checks for -1 before touching the list. Only onSwitchClick sets it, and only the dialog's
     * cancel clears it.
     */
    private int selectedIndex = -1;
    private Animation animation;

    /**
     * When true, binding disables and dims each row and hides its dates, but the private_kitchen
     * hub row is then restyled from enableRestOfPKUsersOnly.
     */
    private Boolean isPrivateKitchenOnly = false;
    /**
     * Decides whether the private_kitchen hub row is usable: false disables and dims it, true
     * enables it even when isPrivateKitchenOnly is set.
     */
    private Boolean enableRestOfPKUsersOnly = true;
    private HubSwitchCallback hubSwitchCallback;

    private void startInactiveDishAnimation(ImageView favoriteImageView) {
        animation = AnimationUtils.loadAnimation(context, R.anim.bounce_animation);
        favoriteImageView.setAnimation(animation);
        favoriteImageView.startAnimation(animation);
    }

    /**
     * Result of the mapper call started from the dialog. On success only the local model changes:
     * the row at selectedIndex becomes "0" and is rebound, so its switch shows off without a
     * refetch, and selectedIndex keeps its value.
     */
    private DisableApartmentMapper.DisableApartmentListener disableApartmentListener = new DisableApartmentMapper.DisableApartmentListener() {
        @Override
        public void onDisable(String hubId) {
            if (selectedIndex != -1) {
                getItem(selectedIndex).setIsEnabled("0");
                notifyItemChanged(selectedIndex);
            }
        }

        @Override
        public void onFailed() {
            // The row is rebound from an unchanged model, so its switch turns back on because
            // isEnabled is still "1"; a toast then reports the error.
            if (selectedIndex != -1) {
                notifyItemChanged(selectedIndex);
            }
            Toast.makeText(context, context.getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
        }
    };

    private DisableDishListener disableListener = new DisableDishListener() {
        @Override
        public void cancel() {
            if (selectedIndex != -1) {
                notifyItemChanged(selectedIndex);
            }
        }

        @Override
        public void onDisable(ApartmentInstanceData apartmentInstanceData) {
            new DisableApartmentMapper(context).disableApartment(menuDish.getId(), apartmentInstanceData.getHubId(), disableApartmentListener);
        }
    };

    /**
     * Answers the confirmation dialog that opens when the switch of an active hub is turned off.
     */
    private DisableDishInMultiHubDialog.DialogOptionsListener dialogOptionsListener = new DisableDishInMultiHubDialog.DialogOptionsListener() {
        @Override
        public void onCancel() {
            // Rebinding from the still-enabled model sets the switch back to checked, and the
            // checked listener sees enabled plus checked and does nothing.
            if (selectedIndex != -1) {
                notifyItemChanged(selectedIndex);
            }
            selectedIndex = -1;
        }

        @Override
        public void onDisableDish() {
            // The bulk call gets a one-element list holding only the hub at selectedIndex; with no
            // pending row the mapper is not called.
            ArrayList<ApartmentInstanceData> disableApartmentInstanceDataArrayList = new ArrayList<>();
            if (selectedIndex != -1) {
                disableApartmentInstanceDataArrayList.add(getItem(selectedIndex));
                new DisableApartmentMapper(context).disableBulkHubs(menuDish.getId(), disableApartmentInstanceDataArrayList, disableApartmentListener);
            }
        }
    };


    public BuddyDishDetailsHubAdapter(Context context, MenuDish menuDish, String localityId, HubSwitchCallback hubSwitchCallback, Boolean isPrivateKitchen, Boolean enableRestOfPKUsersOnly) {
        this.context = context;
        this.hubSwitchCallback = hubSwitchCallback;
        this.menuDish = menuDish;
        this.localityId = localityId;
        this.isPrivateKitchenOnly = isPrivateKitchen;
        this.enableRestOfPKUsersOnly = enableRestOfPKUsersOnly;
    }

    /**
     * Sets the private-kitchen flag before notifying, so the full rebind applies the new flag to
     * the existing rows as well as the added ones.
     */
    public void addAllItems(ArrayList<ApartmentInstanceData> pDishDetailApartmentArrayList, Boolean isPrivateKitchen) {
        this.isPrivateKitchenOnly = isPrivateKitchen;
        addAll(pDishDetailApartmentArrayList);
        notifyDataSetChanged();
    }

    /**
     * Empties the backing list directly and redraws every row; selectedIndex is left unchanged.
     */
    public void clearList() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_buddy_dish_details_hub, parent, false);
        return new ApartmentViewHolder(v, apartmentClick);
    }

    /**
     * Receives taps and switch changes from every ApartmentViewHolder, identified by adapter
     * position.
     */
    private ApartmentClick apartmentClick = new ApartmentClick() {
        @Override
        public void onApartmentClick(int position) {
            // isEnabled is a string flag, and "1" means the dish is already active in this hub, so
            // a row tap is reported through onActiveHubSelected with localityId instead of
            // toggling the selection.
            if (getItem(position).getIsEnabled().equals("1")) {
                hubSwitchCallback.onActiveHubSelected(getItem(position), localityId);
            } else {
                // An inactive hub toggles its selected flag and is rebound so the switch follows
                // it: selected false becomes true and the switch shows checked.
                getItem(position).setSelected(!getItem(position).isSelected());
                hubSwitchCallback.onHubSwitched(getItem(position));
                notifyItemChanged(position);
            }
        }

        @Override
        public void onSwitchClick(int position) {
            if (getItem(position) != null) {
                // Stored before the dialog opens, because the dialog and mapper callbacks find the
                // row only through selectedIndex.
                selectedIndex = position;
                if (getItem(position).getIsEnabled().equals("1")) {
                    new DisableDishInMultiHubDialog(context, dialogOptionsListener, menuDish.getName(), 1, getItem(position).getHubName()).show();
                } else {
                    // Reached from the checked listener after the user has flipped the switch, so
                    // the switch already shows the new state; toggling selected makes the model
                    // match it, so no rebind is needed. Example: selected is false, the switch is
                    // flipped on, and selected becomes true.
                    getItem(position).setSelected(!getItem(position).isSelected());
                    hubSwitchCallback.onHubSwitched(getItem(position));
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApartmentViewHolder) {
            ((ApartmentViewHolder) holder).apartmentLinearLayout.setEnabled(!isPrivateKitchenOnly);
            ((ApartmentViewHolder) holder).activateApartment.setEnabled(!isPrivateKitchenOnly);
            ((ApartmentViewHolder) holder).activeDatesTextView.setEnabled(!isPrivateKitchenOnly);
            ((ApartmentViewHolder) holder).apartmentName.setEnabled(!isPrivateKitchenOnly);
            ApartmentInstanceData apartmentInstanceData = getItem(position);
            // Counts arrive as strings. A missing, blank or non-numeric count hides the text. With
            // regular 3 and PK 2 the combined text shows; with regular 0 and PK-only 5, only the
            // PK text shows.
            if(apartmentInstanceData != null && apartmentInstanceData.getRegularBuyerCount() != null && apartmentInstanceData.getRegularBuyerCount().length() > 0) {
                // parseInt also throws on a null PK or private-kitchen-only count, so the catch
                // hides the text whenever any count needed here can't be read.
                try {
                    ((ApartmentViewHolder) holder).userCounts.setVisibility(View.VISIBLE);
                    if(Integer.parseInt(apartmentInstanceData.getRegularBuyerCount()) > 0) {
                        ((ApartmentViewHolder) holder).userCounts.setText(context.getResources().getString(R.string.regular_buyers_only, apartmentInstanceData.getRegularBuyerCount()));
                        // The regular-only text is set first and is replaced by the combined text
                        // only when the PK count is also positive.
                        if(Integer.parseInt(apartmentInstanceData.getPkBuyerCount()) > 0) {
                            ((ApartmentViewHolder) holder).userCounts.setText(context.getResources().getString(R.string.all_buyers_count, apartmentInstanceData.getRegularBuyerCount(), apartmentInstanceData.getPkBuyerCount()));
                        }
                    }else {
                        if(Integer.parseInt(apartmentInstanceData.getOnlyPrivateKitchenUserCount()) > 0) {
                            ((ApartmentViewHolder) holder).userCounts.setText(context.getResources().getString(R.string.pk_buyers_count, apartmentInstanceData.getOnlyPrivateKitchenUserCount()));
                        }else {
                            ((ApartmentViewHolder) holder).userCounts.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    ((ApartmentViewHolder) holder).userCounts.setVisibility(View.GONE);
                }
            } else {
                ((ApartmentViewHolder) holder).userCounts.setVisibility(View.GONE);
            }
            // Dims a private-kitchen-only row; the dates hidden here are shown again by the next
            // block when the hub is enabled.
            if (isPrivateKitchenOnly) {
                ((ApartmentViewHolder) holder).apartmentLinearLayout.setAlpha(0.4f);
                ((ApartmentViewHolder) holder).activeDatesTextView.setVisibility(View.GONE);
            } else {
                ((ApartmentViewHolder) holder).apartmentLinearLayout.setAlpha(1f);
            }
            // An enabled hub with servingsLeft "0" shows sold out, and with any other value it
            // shows its activated dates. The switch is then checked for a hub that is enabled or
            // selected.
            if (getItem(position).getIsEnabled().equals("1")) {
                if (getItem(position).getServingsLeft().equals("0")) {
                    ((ApartmentViewHolder) holder).activeDatesTextView.setText(context.getString(R.string.sold_out));
                }else{
                    ((ApartmentViewHolder) holder).activeDatesTextView.setText(getItem(position).getActivatedDatesString());
                }
                ((ApartmentViewHolder) holder).activeDatesTextView.setVisibility(View.VISIBLE);
            } else {
                ((ApartmentViewHolder) holder).activeDatesTextView.setVisibility(View.GONE);
            }
            ((ApartmentViewHolder) holder).activateApartment.setChecked(getItem(position).getIsEnabled().equals("1") || getItem(position).isSelected());
            // The private_kitchen hub type, matched ignoring case, gets fixed name and description
            // text, which overwrites the counts text set above and forces it visible.
            if (getItem(position).getHubType() != null && getItem(position).getHubType().equalsIgnoreCase("private_kitchen")) {

                ((ApartmentViewHolder) holder).apartmentName.setText("Private kitchen users outside your Chef Buddy groups");
                ((ApartmentViewHolder) holder).userCounts.setText("Private Kitchen buyers not in groups where you have activated the dish will see these details");
                ((ApartmentViewHolder) holder).userCounts.setVisibility(View.VISIBLE);

                // Both branches set the row's enabled state and alpha again, so this overrides the
                // isPrivateKitchenOnly styling above in either direction.
                if (!enableRestOfPKUsersOnly) {
                    ((ApartmentViewHolder) holder).apartmentLinearLayout.setEnabled(false);
                    ((ApartmentViewHolder) holder).activateApartment.setEnabled(false);
                    ((ApartmentViewHolder) holder).activeDatesTextView.setVisibility(View.GONE);
                    ((ApartmentViewHolder) holder).apartmentName.setEnabled(false);
                    ((ApartmentViewHolder) holder).apartmentLinearLayout.setAlpha(0.4f);
                } else {
                    ((ApartmentViewHolder) holder).apartmentLinearLayout.setEnabled(true);
                    ((ApartmentViewHolder) holder).activateApartment.setEnabled(true);
                    ((ApartmentViewHolder) holder).activeDatesTextView.setEnabled(true);
                    ((ApartmentViewHolder) holder).apartmentName.setEnabled(true);
                    ((ApartmentViewHolder) holder).apartmentLinearLayout.setAlpha(1f);
                }
            } else {
                ((ApartmentViewHolder) holder).apartmentName.setText(getItem(position).getHubName());
            }
        }
    }

    /**
     * Implemented by the owner: onHubSwitched reports an inactive hub whose selected flag just
     * flipped, and onActiveHubSelected reports a tap on the row of an active hub.
     */
    public interface HubSwitchCallback {
        void onHubSwitched(ApartmentInstanceData dishDetailApartment);
        void onActiveHubSelected(ApartmentInstanceData dishDetailApartment, String localityId);
    }

    /**
     * Row holder that forwards row taps and switch state changes to the adapter's apartmentClick
     * by adapter position.
     */
    public class ApartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView apartmentName, activeDatesTextView, userCounts;
        public SwitchCompat activateApartment;
        public LinearLayout apartmentLinearLayout;
        private final ApartmentClick apartmentClick;

        public ApartmentViewHolder(View view, ApartmentClick apartmentClick) {
            super(view);
            apartmentName = view.findViewById(R.id.apartment_name);
            activateApartment = view.findViewById(R.id.switch_to_active_apartment);
            activeDatesTextView = view.findViewById(R.id.active_dates);
            userCounts = view.findViewById(R.id.userCounts);
            apartmentLinearLayout = view.findViewById(R.id.apartment_liear_layout);
            // The switch still gets this holder as its click listener, but onClick ignores its id,
            // so switch changes are handled only through the checked listener.
            activateApartment.setClickable(false);
            this.apartmentClick = apartmentClick;
            apartmentLinearLayout.setOnClickListener(this);
            activateApartment.setOnClickListener(this);
            // Fires both for user flips and for setChecked during bind. A bind sets the switch to
            // match isEnabled (or the selection of an inactive hub), so neither branch runs then.
            // Only a switch state that differs from the model reaches onSwitchClick.
            activateApartment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A holder that is being removed or is not yet laid out has no position, and
                    // getItem could not resolve a row for it, so the change is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example: an enabled hub switched off goes to the disable dialog; an inactive
                    // hub with selected false switched on goes to the toggle.
                    if (getItem(getAdapterPosition()).getIsEnabled().equals("1") && !isChecked) {
                        apartmentClick.onSwitchClick(getAdapterPosition());
                    } else if (getItem(getAdapterPosition()).getIsEnabled().equals("0") && isChecked != getItem(getAdapterPosition()).isSelected()) {
                        apartmentClick.onSwitchClick(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the row layout counts as a tap; clicks on the switch reach this method but fall
            // through.
            if (id == R.id.apartment_liear_layout && getAdapterPosition() != RecyclerView.NO_POSITION) {
                apartmentClick.onApartmentClick(getAdapterPosition());
            }
        }
    }

    /**
     * Internal callback from each holder to the adapter: onApartmentClick for row taps,
     * onSwitchClick for switch states that differ from the model.
     */
    public interface ApartmentClick {
        void onApartmentClick(int position);

        void onSwitchClick(int position);
    }
}
