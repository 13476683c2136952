/*
 * Shows the areas the user has chosen, each row with a delete icon. The area whose name equals the
 * primary hub name stored in shared preferences is dimmed and made non-clickable. Every other
 * row's icon removes its entry from the list shared with the caller, refreshes the list and then
 * reports the removed index through OnItemDeleteListener.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.PrivateKitchenAreaData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenChooseAreaAdapter extends RecyclerView.Adapter<PrivateKitchenChooseAreaAdapter.ViewHolder> {

    /**
     * Held by reference, so removals made here also change the caller's list.
     */
    private List<PrivateKitchenAreaData> areaAdapterList;
    private Context context;
    private ArrayList<String> deletedHubList = new ArrayList<>();
    private OnItemDeleteListener deleteListener;

    public PrivateKitchenChooseAreaAdapter(List<PrivateKitchenAreaData> areaAdapterList,
                                           Context context, OnItemDeleteListener listener) {
        this.areaAdapterList = areaAdapterList;
        this.context = context;
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return areaAdapterList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.areaNameText.setText(areaAdapterList.get(position).getAreaName());

        // Read on each bind and compared with equals, so unlike the selection lists the case must
        // match exactly.
        String primaryHub = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE)
                .getString("primary_hub_name", "");

        if(areaAdapterList.get(position).getAreaName().equals(primaryHub)) {
            // The primary hub's icon is faded to 40% opacity and made non-clickable so it cannot
            // be deleted. The else branch restores full opacity and clickability for recycled
            // holders.
            holder.deleteAreaIcon.setAlpha(0.4f);
            holder.deleteAreaIcon.setClickable(false);
        } else {
            holder.deleteAreaIcon.setAlpha(1.0f);
            holder.deleteAreaIcon.setClickable(true);

            // The listener reads the holder's current adapter position when tapped. It removes that
            // index from the shared list before notifying, so onItemDelete receives the index of
            // an item already gone.
            holder.deleteAreaIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not captured at bind time, so it stays
                    // correct after earlier rows were removed. For example, after row 0 is
                    // deleted, the holder that showed row 2 reports 1.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    areaAdapterList.remove(currentPosition);
                    // The full refresh rebinds every row; until then the position is unknown.
                    notifyDataSetChanged();

                    deleteListener.onItemDelete(currentPosition);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_selected_area_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView areaNameText;
        public ImageView deleteAreaIcon;

        public ViewHolder(View view) {
            super(view);

            areaNameText = view.findViewById(R.id.hub_name_text);
            deleteAreaIcon = view.findViewById(R.id.delete_hub_icon);

        }
    }

    /**
     * Serializes the given list to JSON with Gson and stores it under dataKey in the same
     * preferences file. apply writes to disk asynchronously.
     */
    private void saveDeletedHubId(ArrayList<String> listValue, String dataKey) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listValue);
        prefsEditor.putString(dataKey, json);
        prefsEditor.apply();
    }

    /**
     * Implemented by the host, which receives the index the area had before it was removed.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

}
