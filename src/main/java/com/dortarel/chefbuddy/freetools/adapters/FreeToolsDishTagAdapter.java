/*
 * Shows each tag suggestion's name as a clickable text row. A tap passes the TagSuggestionData at
 * the holder's current position to FreeToolsDishTagSelectionListener.onDishTagClicked. The adapter
 * keeps the list reference passed to its constructor.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsDishTagSelectionListener;
import com.dortarel.chefbuddy.retrofit.responses.TagSuggestionData;

import java.util.ArrayList;

public class FreeToolsDishTagAdapter extends RecyclerView.Adapter<FreeToolsDishTagAdapter.ViewHolder> {

    /**
     * This empty initial list is always replaced in the constructor.
     */
    private ArrayList<TagSuggestionData> tagSuggestionDataArrayList = new ArrayList<>();
    private FreeToolsDishTagSelectionListener freeToolsDishTagSelectionListener;

    public FreeToolsDishTagAdapter(ArrayList<TagSuggestionData> tagSuggestionDataArrayList, FreeToolsDishTagSelectionListener freeToolsDishTagSelectionListener) {
        this.tagSuggestionDataArrayList = tagSuggestionDataArrayList;
        this.freeToolsDishTagSelectionListener = freeToolsDishTagSelectionListener;
    }


    @Override
    public int getItemCount() {
        return tagSuggestionDataArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the tag name of the item at that position is shown.
        holder.tagName.setText(tagSuggestionDataArrayList.get(position).getTagName());
    }

    @Override
    public FreeToolsDishTagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View singleItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_tools_dish_tag_item, parent, false);
        return new ViewHolder(singleItemView);
    }

    /**
     * Each holder is the click listener of its own tag text view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tagName;

        public ViewHolder(View rootView) {
            super(rootView);

            this.tagName = (TextView) itemView.findViewById(R.id.tagName);

            tagName.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Ignores clicks while the holder has no adapter position. Otherwise it reports the
            // tag at the current position, which can differ from the position used at bind time.
            if (v == tagName && getAdapterPosition() != RecyclerView.NO_POSITION) {

                freeToolsDishTagSelectionListener.onDishTagClicked(tagSuggestionDataArrayList.get(getAdapterPosition()));
            }
        }
    }
}
