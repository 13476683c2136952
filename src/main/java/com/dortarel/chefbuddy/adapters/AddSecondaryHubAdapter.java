/*
 * Lists hubs as a single-choice radio list, optionally followed by one trailing card that opens
 * hub creation. After appendAddNowCard the item count grows by one, and the slot at index
 * dataList.size() becomes the add card. Selection lives in two places that markChecked keeps in
 * step: selectedPosition, which each bind uses to restore the check, and lastCheckedRadioBtn, the
 * button to uncheck when another is picked. Picks are reported through OnHubSelected;
 * checkRadioBtn and clearSelection set a flag and rebind every row so the flag takes effect during
 * binding.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.HubLocalityDatum;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class AddSecondaryHubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HUBS = 0;
    private static final int VIEW_TYPE_ADD_NOW = 1;

    private List<HubLocalityDatum> dataList;

    private Context context;

    private OnHubSelected onHubSelected;

    /**
     * This is a view reference, not a position, so after recycling it can belong to a holder now
     * showing another hub.
     */
    private CompoundButton lastCheckedRadioBtn = null;
    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * Only appendAddNowCard changes this, to true; it adds the extra slot counted by getItemCount.
     */
    private boolean isLastPage = false;
    private boolean isClearSelection = false;
    private boolean isNewHubAdded = false;


    public AddSecondaryHubAdapter(List<HubLocalityDatum> dataList, Context context,
                                  OnHubSelected onHubSelected) {
        this.dataList = dataList;
        this.context = context;
        this.onHubSelected = onHubSelected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_HUBS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.add_secondary_hub_item_layout, parent, false);
            holder = new HubViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_now_layout, parent, false);
            // The add card takes 45% of the parent's measured width, e.g. 450 px in a 1000 px
            // parent.
            view.getLayoutParams().width = (int) ((double) parent.getMeasuredWidth() * 0.45);
            holder = new AddNowViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HubViewHolder) {

            HubLocalityDatum datum = dataList.get(position);

            ((HubViewHolder) holder).hubNameText.setText(datum.getName());

            ((HubViewHolder) holder).hubNameText.setMaxLines(2);
            ((HubViewHolder) holder).hubNameText.setEllipsize(TextUtils.TruncateAt.END);

            try {
                ((HubViewHolder) holder).buyerCountText.setVisibility(View.VISIBLE);
                // A count of 3 reads "3 Buyers", while 1 or 0 reads "1 Buyer" or "0 Buyer"; a null
                // count throws here and the text is hidden instead.
                if (datum.getBuyersCount().intValue() > 1) {
                    ((HubViewHolder) holder).buyerCountText.setText(datum.getBuyersCount() + " Buyers");
                } else {
                    ((HubViewHolder) holder).buyerCountText.setText(datum.getBuyersCount() + " Buyer");
                }
            } catch (Exception e) {
                ((HubViewHolder) holder).buyerCountText.setVisibility(View.INVISIBLE);
            }

            // INVISIBLE rather than GONE keeps the badge's space, so the row keeps the same shape
            // with or without an image.
            if (datum.getHubLevelImage() != null && !datum.getHubLevelImage().equals("")) {
                ((HubViewHolder) holder).badgeIcon.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(datum.getHubLevelImage())
                        .placeholder(R.color.app_theme_background)
                        .into(((HubViewHolder) holder).badgeIcon);
            } else {
                ((HubViewHolder) holder).badgeIcon.setVisibility(View.INVISIBLE);
            }

            try {
                ((HubViewHolder) holder).payAmountText.setVisibility(View.VISIBLE);
                // A positive price shows "Pay" plus the amount with the credit icon, zero or less
                // offers the hub for free, and a null price hides both.
                if (datum.getPrice().intValue() > 0) {
                    ((HubViewHolder) holder).payAmountText.setText("Pay " + datum.getPrice());
                    ((HubViewHolder) holder).creditIcon.setVisibility(View.VISIBLE);
                } else {
                    ((HubViewHolder) holder).payAmountText.setText("Add for Free");
                    ((HubViewHolder) holder).creditIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ((HubViewHolder) holder).payAmountText.setVisibility(View.INVISIBLE);
                ((HubViewHolder) holder).creditIcon.setVisibility(View.INVISIBLE);
            }

            ((HubViewHolder) holder).radioButton.setChecked(position == selectedPosition);
            // Re-records the checked button on every bind because recycling can move the selected
            // row into a different holder.
            if (position == selectedPosition)
                lastCheckedRadioBtn = ((HubViewHolder) holder).radioButton;

            // The flag stays set until a hub is selected again, so after clearSelection() every
            // bind until then unchecks a checked button.
            if (isClearSelection) {
                // clearSelection leaves selectedPosition as it is, so the line above re-checks
                // that row and this undoes it.
                if (((HubViewHolder) holder).radioButton.isChecked())
                    ((HubViewHolder) holder).radioButton.setChecked(false);
            }

            // This is one-shot: whichever hub row is bound first after checkRadioBtn is selected
            // and reported as a new hub, then the flag is cleared so no other row is.
            if (isNewHubAdded) {
                markChecked(((HubViewHolder) holder).radioButton, position);
                onHubSelected.hubSelected(dataList.get(position), true);
                isNewHubAdded = false;
            }

            ((HubViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, so the tap selects and reports
                    // the hub that was at that index then.
                    markChecked(((HubViewHolder) holder).radioButton, position);
                    onHubSelected.hubSelected(dataList.get(position), false);
                }
            });

            ((HubViewHolder) holder).radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markChecked(((HubViewHolder) holder).radioButton, position);
                    onHubSelected.hubSelected(dataList.get(position), false);
                }
            });

        } else {
            if (isLastPage)
                ((AddNowViewHolder) holder).itemView.setVisibility(View.VISIBLE);
            else
                ((AddNowViewHolder) holder).itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With 4 hubs and the add card enabled this returns 5, and position 4 is the card.
        if (isLastPage) {
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without the extra slot no position reaches dataList.size(), so every row is a hub.
        if (position == dataList.size())
            return VIEW_TYPE_ADD_NOW;
        else
            return VIEW_TYPE_HUBS;
    }

    /**
     * Unchecks the previous button only when it is a different view, then records the new one; it
     * also ends the clear mode set by clearSelection.
     */
    private void markChecked(RadioButton radioButton, int position) {
        if (lastCheckedRadioBtn != null && lastCheckedRadioBtn != radioButton)
            lastCheckedRadioBtn.setChecked(false);
        radioButton.setChecked(true);
        lastCheckedRadioBtn = radioButton;
        selectedPosition = position;
        isClearSelection = false;
    }

    /**
     * Calls no notify method, so the card shows only once the list is next refreshed.
     */
    public void appendAddNowCard() {
        isLastPage = true;
    }

    /**
     * isNewHub is true only for the selection made by checkRadioBtn; taps report false.
     */
    public interface OnHubSelected {
        void hubSelected(HubLocalityDatum datum, boolean isNewHub);
    }

    public class HubViewHolder extends RecyclerView.ViewHolder {

        private TextView newText;
        private TextView hubNameText;
        private TextView buyerCountText;
        private TextView payAmountText;
        private RadioButton radioButton;
        private ImageView badgeIcon;
        private ImageView creditIcon;

        public HubViewHolder(@NonNull View view) {
            super(view);
            badgeIcon = (ImageView) view.findViewById(R.id.hub_level_icon);
            creditIcon = (ImageView) view.findViewById(R.id.credit_icon);
            newText = (TextView) view.findViewById(R.id.new_text);
            hubNameText = (TextView) view.findViewById(R.id.hub_name_text);
            buyerCountText = (TextView) view.findViewById(R.id.buyer_count_text);
            payAmountText = (TextView) view.findViewById(R.id.pay_amount_text);
            radioButton = (RadioButton) view.findViewById(R.id.select_radio_btn);
        }
    }

    public class AddNowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AddNowViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            new Navigator(context).gotoCreateNewHub();
        }
    }

    /**
     * Arms the one-shot selection used in onBindViewHolder and rebinds every row so that it fires.
     */
    public void checkRadioBtn() {
        isNewHubAdded = true;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so each checked button is unchecked, while selectedPosition is kept.
     */
    public void clearSelection() {
        isClearSelection = true;
        notifyDataSetChanged();
    }

    /**
     * to clear the hubs list
     */
    public void clear() {
        // Empties the caller's own list object, since the adapter holds it by reference, and drops
        // the selected position so a refilled list starts unselected.
        dataList.clear();
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }
}
