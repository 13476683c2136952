/*
 * Shows a checklist of feedback options in which tapping a row flips its selected flag, redraws
 * its checkbox and reports the new state to a listener. The constructor keeps the passed list to
 * count rows and also hands it to the base adapter, whose getItem serves both binding and clicks,
 * so both must hold the same items. Holders forward taps to one shared click callback, which also
 * keeps a separate list of ticked items in the order they were ticked.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.UserAppFeedbackItem;
import com.dortarel.chefbuddy.ui.interfaces.UserAppFeedbackListener;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class UserAppFeedbackListAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    private int selectedIndex = -1;
    private ArrayList<UserAppFeedbackItem> userAppFeedbackItemArrayList = new ArrayList<>();
    private ArrayList<UserAppFeedbackItem> selectedArrayList = new ArrayList<>();
    private UserAppFeedbackListener userAppFeedbackListener;
    private Context context;

    /**
     * Returns only the ticked items, not the full list: an item is appended when ticked and
     * removed when unticked, so ticking A, then B, then unticking A leaves [B].
     */
    public ArrayList<UserAppFeedbackItem> getUserAppFeedbackItemArrayList() {
        return selectedArrayList;
    }

    public UserAppFeedbackListAdapter(Context context, ArrayList<UserAppFeedbackItem> userAppFeedbackItemArrayList, UserAppFeedbackListener userAppFeedbackListener) {
        this.context = context;
        this.userAppFeedbackItemArrayList = userAppFeedbackItemArrayList;
        this.userAppFeedbackListener = userAppFeedbackListener;
        addAll(userAppFeedbackItemArrayList);
    }

    /**
     * Counts from the list passed to the constructor rather than from the base adapter's storage;
     * a null list yields zero rows.
     */
    @Override
    public int getItemCount() {
        if (userAppFeedbackItemArrayList != null) {
            return userAppFeedbackItemArrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserAppFeedbackHolder) {
            // The cast assumes every stored item is a UserAppFeedbackItem. The checkbox image
            // comes from the item's own selected flag, so the state survives view recycling.
            UserAppFeedbackItem prefs = (UserAppFeedbackItem) getItem(position);
            ((UserAppFeedbackHolder) holder).prefsName.setText(prefs.getDescription());
            if (prefs.isSelected()) {
                ((UserAppFeedbackHolder) holder).selectPrefs.setImageResource(R.drawable.dish_enabled_checkbox);
            } else {
                ((UserAppFeedbackHolder) holder).selectPrefs.setImageResource(R.drawable.dish_disabled_checkbox);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_prefs_selection, viewGroup, false);
        // The holder gets the adapter-level callback instead of toggling items itself, so the
        // selection logic lives in one place.
        return new UserAppFeedbackHolder(rootView, userAppFeedbackClick);
    }

    public class UserAppFeedbackHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView selectPrefs;
        private TextView prefsName;
        private LinearLayout prefsSelectLayout;
        private final UserAppFeedbackClick userAppFeedbackClick;

        public UserAppFeedbackHolder(View view, UserAppFeedbackClick userAppFeedbackClick) {
            super(view);
            this.userAppFeedbackClick = userAppFeedbackClick;
            selectPrefs = view.findViewById(R.id.selectPrefs);
            prefsName = view.findViewById(R.id.prefsName);
            prefsSelectLayout = view.findViewById(R.id.prefsSelectLayout);
            // Both the whole row and the checkbox icon are wired, so a tap on either toggles the
            // item.
            prefsSelectLayout.setOnClickListener(this);
            selectPrefs.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.prefsSelectLayout || id == R.id.selectPrefs) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while a row is being removed or before
                // layout catches up, and such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    userAppFeedbackClick.UserAppFeedbackOnClick(position);
                }
            }
        }
    }

    private UserAppFeedbackClick userAppFeedbackClick = new UserAppFeedbackClick() {
        @Override
        public void UserAppFeedbackOnClick(int position) {
            if(getItem(position) instanceof UserAppFeedbackItem){
                UserAppFeedbackItem prefs = (UserAppFeedbackItem) getItem(position);
                // The old state is captured before toggling, so the tick list and the listener can
                // both act on the change: false here means the item was just ticked.
                Boolean isPreSelected = prefs.isSelected();
                prefs.setSelected(!prefs.isSelected());
                if (!isPreSelected) {
                    selectedArrayList.add(prefs);
                }else if(isPreSelected){
                    selectedArrayList.remove(prefs);
                }

                // Descriptions containing "Others" go to the separate callback, so ticking
                // "Others" calls userAppFeedbackOtherOnClick(true); every other description
                // reports through userAppFeedbackOnClick.
                if (prefs != null && prefs.getDescription() != null && prefs.getDescription().length() > 0 && prefs.getDescription().contains("Others"))
                    userAppFeedbackListener.userAppFeedbackOtherOnClick(!isPreSelected);
                else {
                    userAppFeedbackListener.userAppFeedbackOnClick(!isPreSelected);
                }


                if (prefs.getDescription() != null && prefs.getDescription().contains("Other")) {
                }
                // Rebinds just this row, so onBindViewHolder swaps the checkbox drawable to match
                // the new flag.
                notifyItemChanged(position);
            }
        }
    };

    public interface UserAppFeedbackClick {
        void UserAppFeedbackOnClick(int index);
    }

}
