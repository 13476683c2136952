/*
 * Edits a list of recipe ingredients or cooking steps, with one numbered EditText per entry;
 * isIngredient only picks which hint empty entries show. Every keystroke writes the text back into
 * the caller's RecipeIngredientData list through a TextWatcher that looks up the holder's current
 * adapter position. The cross icon removes that entry and rebinds every row, so the numbers close
 * up. getAddedList hands back that same edited list.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.RecipeIngredientData;

import java.util.ArrayList;
import java.util.List;

public class NewRecipeIngredientsListAdapter extends RecyclerView.Adapter<NewRecipeIngredientsListAdapter.ViewHolder> {

    private List<RecipeIngredientData> dataList;
    /**
     * Collects each distinct, non-blank text seen at bind time.
     */
    private List<String> addedList = new ArrayList<>();
    private int count = 1;
    private Context context;
    private boolean isIngredient;

    public NewRecipeIngredientsListAdapter(List<RecipeIngredientData> dataList, Context context, boolean isIngredient) {
        this.dataList = dataList;
        this.context = context;
        this.isIngredient = isIngredient;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_steps_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Every bind attaches a new TextWatcher and none is removed, so holders are kept out of
        // reuse to stop a recycled EditText from carrying watchers that write into other entries.
        holder.setIsRecyclable(false);

        // An empty name shows the hint and takes focus, so a newly added blank entry gets the
        // cursor.
        if (dataList.get(position).getIngredientName().equals("")) {
            if (isIngredient)
                holder.titleText.setHint("Add an ingredient...");
            else
                holder.titleText.setHint("Add a cooking step...");

            holder.titleText.requestFocus();

        } else {
            // The text is set before the watcher below is attached, so binding does not write the
            // text straight back into the list.
            holder.titleText.setText(dataList.get(position).getIngredientName());
            holder.titleText.clearFocus();
        }

        holder.titleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The position is read when the text changes, not captured at bind, so after a
                // removal the edit still goes to the right element.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                dataList.get(pos).setIngredientName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The number shown is the position plus one; after a removal every row is rebound, so
        // removing entry 2 of 4 makes the old entries 3 and 4 show 2 and 3.
        holder.countText.setText(String.valueOf(position + 1));

        holder.crossIcon.setOnClickListener(view -> {
            removeItem(holder, view);
        });


        // Only text that is non-blank after trimming and not already present is added, so
        // duplicate entries are recorded once.
        if (!addedList.contains(holder.titleText.getText().toString()) &&
                holder.titleText.getText().toString().trim().length() != 0)
            addedList.add(holder.titleText.getText().toString());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView countText;
        private EditText titleText;
        private ImageView crossIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            countText = itemView.findViewById(R.id.count_text);
            titleText = itemView.findViewById(R.id.title);
            crossIcon = itemView.findViewById(R.id.cross_icon);

        }

    }

    /**
     * A NO_POSITION result, meaning the holder is no longer bound to a position, is ignored so the
     * list is not touched at a bad index.
     */
    private void removeItem(ViewHolder holder, View view) {

        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        dataList.remove(pos);
        // A full refresh, rather than a single-item notify, is what renumbers every remaining row.
        notifyDataSetChanged();
    }

    /**
     * Returns dataList itself, edited in place by the text watchers, and not addedList.
     */
    public List<RecipeIngredientData> getAddedList() {
        return dataList;
    }
}
