/*
 * Lists the badges that can be picked for one badge slot. The row whose id matches selectedBadge
 * shows a "selected" label. A tap selects that badge unless the hosting ProfileStatsEditFragment
 * already has it in its selected list; in that case a toast is shown instead. Each selection is
 * reported to ItemSelectListener with the badge and the slot index. The fragment must be a
 * ProfileStatsEditFragment and the context a BaseActivity, because both are cast.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileBadge;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.ProfileStatsEditFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProfileBadgeListAdapter extends RecyclerView.Adapter<ProfileBadgeListAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView badgeIcon;
        private TextView badgeNameText, selectedText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeIcon = (CircleImageView) itemView.findViewById(R.id.badge_icon);
            badgeNameText = (TextView) itemView.findViewById(R.id.badge_name_text);
            selectedText = (TextView) itemView.findViewById(R.id.selected_text);
        }
    }

    public interface ItemSelectListener {
        void itemSelected(ProfileBadge profileBadge, int position);
    }

    private List<ProfileBadge> dataList;
    private Context context;
    /**
     * Index of the badge slot being edited, passed to the listener; it is not a row position in
     * dataList.
     */
    private int badgePosition;
    /**
     * Compared to rows by id only; it may be the same object passed in as savedBadget.
     */
    private ProfileBadge selectedBadge;
    private ItemSelectListener selectListener;
    private Fragment fragment;

    public ProfileBadgeListAdapter(List<ProfileBadge> dataList, Context context, int badgePosition, ProfileBadge savedBadget, ItemSelectListener selectListener, Fragment fragment) {
        this.dataList = dataList;
        this.context = context;
        this.badgePosition = badgePosition;
        this.selectedBadge = savedBadget;
        this.selectListener = selectListener;
        this.fragment = fragment;
    }

    /**
     * contains relies on ProfileBadge's equals. With no earlier selection the tapped item itself
     * becomes selectedBadge; otherwise only its id is copied onto the existing object, so a
     * savedBadget passed to the constructor is changed as well. Only the tapped row is redrawn.
     */
    private void selectBadgeItem(int position, View view) {
        if (!((ProfileStatsEditFragment) fragment).getSelectedBadgeList().contains(dataList.get(position))) {
            if (selectedBadge == null) {
                selectedBadge = dataList.get(position);
            } else {
                selectedBadge.setId(dataList.get(position).getId());
            }
            notifyItemChanged(position);
            selectListener.itemSelected(dataList.get(position), badgePosition);
        } else {
            Toast.makeText(context, ((BaseActivity) context).getFTString("badge_already_added", R.string.badge_already_added), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.badgeNameText.setText(dataList.get(position).getName());
        Glide.with(context).load(dataList.get(position).getImageUrl()).dontAnimate().placeholder(R.color.app_theme_background).into(holder.badgeIcon);
        holder.selectedText.setText(((BaseActivity) context).getFTString("design_selected", R.string.design_selected));
        // selectedBadge must have a non-null id, since equals is called on it.
        if (selectedBadge != null && selectedBadge.getId().equals(dataList.get(position).getId())) {
            holder.selectedText.setVisibility(View.VISIBLE);
        } else {
            holder.selectedText.setVisibility(View.GONE);
        }

        // The listener keeps the position from bind time; selectBadgeItem uses it to index
        // dataList.
        holder.itemView.setOnClickListener(view -> {
            selectBadgeItem(position, view);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.badge_item_layout, parent, false);
        return new ViewHolder(view);
    }
}
