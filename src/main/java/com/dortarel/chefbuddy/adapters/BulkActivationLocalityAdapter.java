/*
 * Shows each locality with its name, a select-all image and a nested list of its hubs. Every bind
 * creates a fresh BulkActivationHubAdapter for that locality's hubs and passes the row position.
 * Hub toggles therefore come back to hubHubSelectionCallback with the right locality. A hub toggle
 * and a tap on the select-all image both end with SwitchListener.onHubSelected, so the owner can
 * refresh whatever depends on the selection. Selection state lives on the Locality and hub data
 * objects, so rebinding redraws it without extra bookkeeping here.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class BulkActivationLocalityAdapter extends RecyclerArrayAdapter<Locality, RecyclerView.ViewHolder> {

    private Context context;
    private Animation animation;
    private SwitchListener switchListener;
    private static final int VIEW_TYPE_LOCALITY = 0;
    /**
     * Holds only the hub adapter from the most recent bind; each locality row gets its own.
     */
    private BulkActivationHubAdapter buddyDishDetailsHubAdapter;
    private MenuDish menuDishes;
    private boolean isActivationFlow = false;

    public BulkActivationLocalityAdapter(final Context context,
                                         MenuDish menuDishes,
                                         SwitchListener listener, boolean isActivationFlow) {
        this.context = context;
        this.menuDishes = menuDishes;
        this.switchListener = listener;
        this.isActivationFlow = isActivationFlow;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LocalityViewHolder holder = (LocalityViewHolder) viewHolder;
        holder.apartmentName.setText(getItem(position).getLocalityName());
        // A selected locality shows the deselect-all icon, and an unselected one shows select-all.
        if (getItem(position).isLocalitySelected()) {
            holder.localitySelectedImageView.setImageResource(R.drawable.ic_deselect_all);
        } else {
            holder.localitySelectedImageView.setImageResource(R.drawable.ic_select_all);
        }
        // A new hub adapter per bind rebuilds the header list from the locality's hubs, so the
        // nested list shows their current selected flags.
        buddyDishDetailsHubAdapter = new BulkActivationHubAdapter(context, hubHubSelectionCallback, position, getItem(position).getHubs(), isActivationFlow);
        holder.hubRecyclerView.setAdapter(buddyDishDetailsHubAdapter);
    }

    @NonNull
    private BulkActivationHubAdapter.HubSelectionCallback hubHubSelectionCallback = new BulkActivationHubAdapter.HubSelectionCallback() {
        @Override
        public void onHubSelected(int selectedHubIndex) {
            // Compares the locality flag before and after setLocalitySelected and redraws the row
            // only on a change. Toggling one hub therefore rebuilds the nested list only when the
            // select-all icon must flip.
            boolean isLocalitySelected = getItem(selectedHubIndex).isLocalitySelected();
            getItem(selectedHubIndex).setLocalitySelected();
            if (isLocalitySelected != getItem(selectedHubIndex).isLocalitySelected()) {
                notifyItemChanged(selectedHubIndex);
            }
            // Called on every hub toggle, whether or not the locality flag changed.
            switchListener.onHubSelected();
        }
    };


    @NonNull
    private LocalityClick localityClick = new LocalityClick() {
        @Override
        public void onLocalityClick(int position) {
            for (ApartmentInstanceData data : getItem(position).getHubs()) {
                CustomLog.e("Sam >>> onLocalityClick", getItem(position) + " : " + data.getHubName());
            }

            // The Locality object applies the selection change across its hubs. notifyItemChanged
            // then rebinds the row, which builds a new hub adapter showing the new hub flags.
            getItem(position).handleLocalitySelection();
            notifyItemChanged(position);
            switchListener.onHubSelected();
        }
    };

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_LOCALITY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_bulk_activation_locality, viewGroup, false);
        return new LocalityViewHolder(view, localityClick);
    }

    public class LocalityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView apartmentName;
        public RecyclerView hubRecyclerView;
        public ImageView localitySelectedImageView;
        private LocalityClick localityClick;


        public LocalityViewHolder(@NonNull View itemView, LocalityClick localityClick) {
            super(itemView);
            this.localityClick = localityClick;
            apartmentName = itemView.findViewById(R.id.locality_name);
            localitySelectedImageView = itemView.findViewById(R.id.locality_selected);
            hubRecyclerView = itemView.findViewById(R.id.apartment_recycler_view);
            // Each row's nested list gets its own vertical layout manager, set once per holder.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            hubRecyclerView.setLayoutManager(linearLayoutManager);
            localitySelectedImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Skips taps while the row has no adapter position.
            if (view == localitySelectedImageView && getAdapterPosition() != RecyclerView.NO_POSITION) {
                localityClick.onLocalityClick(getAdapterPosition());
            }
        }
    }

    public interface LocalityClick {
        void onLocalityClick(int position);
    }

    public interface SwitchListener {
        void onHubSelected();
    }
}
