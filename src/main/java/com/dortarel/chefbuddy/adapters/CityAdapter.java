/*
 * Lists cities by name and records the one the user taps. A tap on a row's layout goes from the
 * ViewHolder to ApartmentClickImpl. That handler stores the tapped item and its city id in public
 * fields and passes them, with the city name, to the optional ApartmentClickListener. It then
 * rebinds the whole list.
 */
package com.dortarel.chefbuddy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentByCity;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class CityAdapter extends RecyclerArrayAdapter<ApartmentByCity, RecyclerView.ViewHolder> {

    /**
     * Both public fields stay null until the first tap, then hold the last tapped row's item and
     * its getCityId() value.
     */
    public ApartmentByCity selectedApartmentData;
    public String selectedCity;
    private ApartmentClick apartmentClick = new ApartmentClickImpl();
    private CityAdapter.ApartmentClickListener apartmentClickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        vh.cityNameTextView.setText(getItem(position).getCity());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_cities, parent, false);

        return new ViewHolder(itemView, apartmentClick);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops callbacks while taps are
     * still recorded in the public fields.
     */
    public void setOnApartmentClickListener(CityAdapter.ApartmentClickListener listener) {
        apartmentClickListener = listener;
    }

    public interface ApartmentClickListener {
        /**
         * areaValue receives the city id and cityName the displayed city name.
         */
        void onClicked(ApartmentByCity data, String areaValue, String cityName);
    }

    public interface ApartmentClick {
        void onApartmentClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CityAdapter.ApartmentClick apartmentClick;
        public LinearLayout rowLayout;
        public TextView cityNameTextView;
        public CardView fullLayout;

        public ViewHolder(View itemView, CityAdapter.ApartmentClick apartmentClick) {
            super(itemView);

            rowLayout = (LinearLayout) itemView.findViewById(R.id.row_layout);
            cityNameTextView = (TextView) itemView.findViewById(R.id.city_name);
            fullLayout = (CardView) itemView.findViewById(R.id.full_layout);

            this.apartmentClick = apartmentClick;
            rowLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps while the holder has no adapter position (NO_POSITION) are ignored, so getItem
            // never receives -1.
            if (v == rowLayout && getAdapterPosition() != RecyclerView.NO_POSITION) {
                apartmentClick.onApartmentClick(getAdapterPosition());
            }
        }
    }

    private class ApartmentClickImpl implements CityAdapter.ApartmentClick {
        @Override
        public void onApartmentClick(int position) {
            selectedCity = getItem(position).getCityId();
            selectedApartmentData = getItem(position);
            if (apartmentClickListener != null) {
                // The listener runs after both fields are set, so it can read the new selection
                // from the adapter as well as from its arguments.
                apartmentClickListener.onClicked(selectedApartmentData, selectedCity, getItem(position).getCity());
            }
            notifyDataSetChanged();
        }
    }
}
