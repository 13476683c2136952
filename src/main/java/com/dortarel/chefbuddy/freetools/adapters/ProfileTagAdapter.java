/*
 * Binds each string in the tag list to the text of one profile_tag_item view, with no click
 * handling or selection.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;

import java.util.List;

/**
 * The tags of the seller's web profile, one chip each (laid out by a flexbox manager).
 */
public class ProfileTagAdapter extends RecyclerView.Adapter<ProfileTagAdapter.ViewHolder> {

    /**
     * Held by reference, so the owner must notify the adapter after adding or removing tags.
     */
    private List<String> tags;
    private Context context;

    public ProfileTagAdapter(List<String> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding a recycled chip only replaces its text.
        holder.tagText.setText(tags.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_tag_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tagText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tag_text);
        }
    }
}
