/*
 * Shows hubs as a single-selection list, built on RecyclerArrayAdapter's items and getItem. A tap
 * on a row goes through the ApartmentClick passed to each static ViewHolder at creation back to
 * the adapter. The adapter then records that hub's id, its id as text and its data, notifies the
 * optional ApartmentClickListener, and redraws every row. On redraw, only rows whose hub id equals
 * currentSelectedId get the tick and grey background, so the selection changes only through a
 * click or by setting the public field.
 */
package com.dortarel.chefbuddy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class OfficeListAdapter extends RecyclerArrayAdapter<ApartmentListData, RecyclerView.ViewHolder> {

    /**
     * Holds a fixed starting value until the first click; a row is shown as selected only while
     * its hub id equals this field, and because the field is public a caller can preselect a hub.
     */
    public int currentSelectedId = -0x2EC0;
    public String selectedApartment;
    public ApartmentListData selectedApartmentData;
    private ApartmentClickListener apartmentClickListener;
    private ApartmentClick apartmentClick = new ApartmentClick() {
        @Override
        public void onApartmentClick(int position) {
            if (getItem(position) != null) {
                // The hub id is stored as text, so for example hub id 42 gives "42".
                selectedApartment = "" + getItem(position).getHubId();

                selectedApartmentData = getItem(position);
                currentSelectedId = getItem(position).getHubId();
                // The listener runs after all three selection fields are updated, so it can read
                // them, and before the redraw.
                if (apartmentClickListener != null) {
                    apartmentClickListener.onClicked();
                }
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.apartmentNametextView.setText(getItem(position).getHubName());

        // Each bind compares ids rather than positions, so the tick follows the hub even if the
        // list order changes.
        if (currentSelectedId == Integer.valueOf(getItem(position).getHubId())) {
            vh.tick_imageview.setVisibility(View.VISIBLE);
            vh.tick_imageview.setImageResource(R.drawable.check_black);
            vh.fullLayout.setBackgroundResource(R.color.grey);
        } else {
            // Rows that are not selected hide the tick and get their background reset, so a
            // recycled row does not keep an earlier selection's look.
            vh.tick_imageview.setVisibility(View.GONE);
            vh.fullLayout.setBackgroundResource(R.color.primary_text_color);
        }

    }

    public void setOnApartmentClickListener(ApartmentClickListener apartmentClickListener) {
        this.apartmentClickListener = apartmentClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.list_row_apartment_names, parent, false);

        // All holders share the one ApartmentClick, which writes the selection into this adapter.
        return new ViewHolder(itemView, apartmentClick);
    }

    public interface ApartmentClickListener {
        void onClicked();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView tick_imageview;
        public LinearLayout rowLayout;
        public TextView apartmentNametextView;
        public CardView fullLayout;
        private final ApartmentClick apartmentClick;

        public ViewHolder(View itemView, ApartmentClick apartmentClick) {
            super(itemView);
            tick_imageview = (ImageView) itemView.findViewById(R.id.tick_imageview);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.row_layout);
            apartmentNametextView = (TextView) itemView.findViewById(R.id.apartment_name_textview);
            fullLayout = (CardView) itemView.findViewById(R.id.full_layout);
            this.apartmentClick = apartmentClick;
            rowLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only taps on row_layout count, and they pass the holder's position at tap time.
            if (v == rowLayout) {
                apartmentClick.onApartmentClick(getAdapterPosition());
            }
        }
    }

    /**
     * Connects the static ViewHolder to the adapter's selection state without giving the holder a
     * reference to the adapter.
     */
    public interface ApartmentClick {
        void onApartmentClick(int position);
    }
}
