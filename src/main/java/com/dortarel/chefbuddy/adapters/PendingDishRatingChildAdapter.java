/*
 * Shows one row per dish order still awaiting a rating, as a nested list inside a parent list
 * whose tag holds the index of its group in dishRatingList. Each row is tied to a CreateRatingData
 * entry kept in the caller's map, keyed by order id, so entries survive rebinding and can be read
 * back later. Moving the rating bar writes the new star count into that entry and switches the row
 * between an options grid (0 to 3 stars), a chef-note box (5 stars) or neither (4 stars). The
 * review text comes from a grid label or from a modal text dialog. onAttachedToRecyclerView must
 * run before any bind, because binding and rating changes both parse the parent list's tag.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingData;
import com.dortarel.chefbuddy.retrofit.pojo.DishOrder;
import com.dortarel.chefbuddy.retrofit.pojo.DishRating;
import com.dortarel.chefbuddy.utils.StarAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PendingDishRatingChildAdapter extends RecyclerView.Adapter<PendingDishRatingChildAdapter.ViewHolder> {

    private Context context;
    private List<DishOrder> ratingsList;
    private RatingListener ratingListener;
    /**
     * Label of the latest non-"Other" grid pick; one field shared by every row, written only from
     * the grid click handler.
     */
    private String optionSelected;
    /**
     * Set when the adapter is attached; its tag is parsed as an integer index into dishRatingList
     * to find this adapter's group, so it must be set and hold a number before binding.
     */
    public RecyclerView parentView;
    /**
     * Grid labels; "Other" is matched by text and opens a free-text dialog instead of being stored
     * as the review.
     */
    private String options[] = {"Poor Taste", "Less Quantity", "Late Delivery", "Bad Packaging", "Other"};
    private List<DishRating> dishRatingList;
    private AdapterCallBack adapterCallBack;
    private List<CreateRatingData> createRatingDataList = new ArrayList<>();
    /**
     * Hint animation that the first rating change on any row stops and hides.
     */
    public StarAnimationView mAnimationView;

    /**
     * The caller's map, keyed by order id, so changes made here are visible to whoever holds the
     * same map.
     */
    private HashMap<Integer,CreateRatingData> ratingDataMap;

    /**
     * Order ids whose rows show the not-rated hints during binding.
     */
    private ArrayList<Integer> reviewBlankOrderIdList;
    private DishRating dishRating;
    private CreateRatingData ratingData;

    /**
     * Stores the passed references as they are; the lists and map are shared with the caller, not
     * copied.
     */
    public PendingDishRatingChildAdapter(Context context, List<DishOrder> ratingsList,
                                         RatingListener ratingListener, List<DishRating> dishRatingList,
                                         HashMap<Integer,CreateRatingData> ratingDataMap, StarAnimationView animationView,
                                         ArrayList<Integer> reviewBlankOrderIdList) {
        this.ratingsList = ratingsList;
        this.context = context;
        this.ratingListener = ratingListener;
        this.dishRatingList = dishRatingList;
        this.ratingDataMap = ratingDataMap;
        this.mAnimationView = animationView;
        this.reviewBlankOrderIdList = reviewBlankOrderIdList;
    }

    @Override
    public int getItemCount() {
        // Row count comes from this adapter's own order list, not from dishRatingList.
        return ratingsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView name, dishName, rateNowText;
        private RatingBar ratingBar;
        private LinearLayout optionsLayout, chefNoteLayout, notRatedLayout, notRatedLayoutGrid;
        private GridView optionGridView;
        private TextView otherOptionText, chefNoteText;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.chef_avatar);
            name = itemView.findViewById(R.id.chef_name);
            dishName = itemView.findViewById(R.id.dish_name);
            optionsLayout = itemView.findViewById(R.id.better_options_layout);
            chefNoteLayout = itemView.findViewById(R.id.chef_note_layout);
            optionGridView = itemView.findViewById(R.id.better_options_grid_view);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            notRatedLayoutGrid = itemView.findViewById(R.id.not_rated_layout_grid);
            notRatedLayout = itemView.findViewById(R.id.not_rated_layout);
            otherOptionText = itemView.findViewById(R.id.other_option_text);
            chefNoteText = itemView.findViewById(R.id.chef_note_edit_text);
            rateNowText = itemView.findViewById(R.id.rate_now_text);
        }
    }

    /**
     * Called on every rating bar change with the order id as a string and the parent group index.
     */
    public interface RatingListener {
        void onRatingBarChange(String pos, int parentPosition);
    }

    /**
     * Hides the soft keyboard shown for the given view.
     */
    private void hideKeyboard(Context context, View view) {
        // Hides the keyboard through the window token of the given view, so the view must be
        // attached to a window.
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds a new grid adapter on each call, so any earlier selection in the grid is not kept. A
     * click passes its position to makeAllUnselect and redraws the grid. Choosing "Other" shows a
     * text view that opens the dialog in non-five-star mode. Any other choice hides and empties
     * that text and stores the label as the entry's review.
     */
    private void populateOptions(GridView kitchenOptionGridView, TextView otherOptionsText, CreateRatingData user, TextView chefNote) {
        final BetterOptionsGridAdapter kitchenOptionsGridAdapter = new BetterOptionsGridAdapter(context, options);
        kitchenOptionGridView.setAdapter(kitchenOptionsGridAdapter);
        kitchenOptionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                kitchenOptionsGridAdapter.makeAllUnselect(position);
                kitchenOptionsGridAdapter.notifyDataSetChanged();
                if (options[position].equals("Other")) {
                    otherOptionsText.setVisibility(View.VISIBLE);
                    otherOptionsText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showChefNoteDialog(chefNote, otherOptionsText, user, false);
                        }
                    });
                } else {
                    otherOptionsText.setVisibility(View.GONE);
                    // The text is cleared only when it is non-empty, so the change is skipped when
                    // there is nothing to clear.
                    if (otherOptionsText.getText().toString().length() > 0) {
                        otherOptionsText.setText("");
                    }
                    optionSelected = options[position];
                    user.setReview(optionSelected);
                }
            }
        });
    }

    /**
     * Opens a modal text dialog; isFiveStars chooses both the hint and which of the two text views
     * receives the typed text. Done copies the text to that view and into the entry's review,
     * while Cancel leaves both unchanged.
     */
    private void showChefNoteDialog(TextView chefNote, TextView otherOptionText, CreateRatingData user, final boolean isFiveStars) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.ratings_custom_dialog_layout, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialogView);
        EditText dialogText = dialogView.findViewById(R.id.dialog_text);
        dialogText.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open as the dialog appears; both buttons close it again through
        // hideKeyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        final TextView doneBtn = dialogView.findViewById(R.id.done_btn);
        final TextView cancelBtn = dialogView.findViewById(R.id.cancel_btn);

        if (isFiveStars) {
            dialogText.setHint(context.getResources().getString(R.string.let_the_chef_know_what_was_great));
        } else {
            dialogText.setHint(context.getResources().getString(R.string.let_us_know_what_went_wrong));
        }
        // Done is enabled only while the text is non-empty, so an empty review can't be saved;
        // before the first edit its state comes from the layout.
        dialogText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    doneBtn.setAlpha(1f);
                    doneBtn.setEnabled(true);
                    doneBtn.setClickable(true);
                } else {
                    doneBtn.setAlpha(0.4f);
                    doneBtn.setEnabled(false);
                    doneBtn.setClickable(false);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogText.clearFocus();
                hideKeyboard(context, dialogText);
                alertDialog.dismiss();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogText.clearFocus();
                hideKeyboard(context, dialogText);
                if (isFiveStars) {
                    chefNote.setText(dialogText.getText().toString());
                    chefNote.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                } else {
                    otherOptionText.setText(dialogText.getText().toString());
                    otherOptionText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                }
                // Overwrites the entry's review, so whichever was set last, a grid label or dialog
                // text, is the one kept.
                user.setReview(dialogText.getText().toString());
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_dialog_white_bg));
        alertDialog.setCanceledOnTouchOutside(false);
        // Not cancelable by touching outside or by the back key, so the dialog closes only through
        // its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the parent list so its tag can give the group index used in binding.
        this.parentView = recyclerView;
    }

    /**
     * Returns the same map instance the adapter writes to, not a snapshot.
     */
    public HashMap<Integer,CreateRatingData> getRatingDataList() {
        return ratingDataMap;
    }

    /**
     * Flags every dish order in every group as rated five, then empties the map, so the next bind
     * of each row builds a fresh entry at 5 stars.
     */
    public void rateAll5Stars() {
        for (int i=0; i < dishRatingList.size(); i++) {
            for (int j=0; j< dishRatingList.get(i).getDishOrders().size(); j++) {
                dishRatingList.get(i).getDishOrders().get(j).setRatedFive(true);
            }
        }
        ratingDataMap.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull PendingDishRatingChildAdapter.ViewHolder holder, int position) {
        holder.name.setText(ratingsList.get(position).getName());
        holder.dishName.setText(ratingsList.get(position).getDishName());
        Glide.with(context).load(ratingsList.get(position).getThumbImage()).dontAnimate().
                placeholder(R.drawable.private_kitchen_default_contact_icon).into(holder.avatar);

        // An order without a stored entry starts a fresh one at 5 stars, stored under the order id
        // at the end; an existing entry for that order is reused.
        holder.ratingBar.setOnRatingBarChangeListener(null);
        // Looked up by order id, so two rows with the same order id would share and edit one
        // entry.
        CreateRatingData storedData = ratingDataMap.get(ratingsList.get(position).getOrderId());
        final CreateRatingData ratingData = storedData != null ? storedData : new CreateRatingData();
        if (storedData == null) {
            ratingData.setRating_to(ratingsList.get(position).getBuddyId());
            ratingData.setOrder_id(ratingsList.get(position).getOrderId());
            ratingData.setType("dish");
            // New entries default to 5 stars, matching a bar that starts full.
            ratingData.setRating(5);
        }

        //check for already 5 stars ratings.
        for (int i=0; i< dishRatingList.get(Integer.parseInt(parentView.getTag().toString())).getDishOrders().size(); i++) {
            // If any order in this row's group is flagged five, not only this row's order, the row
            // shows 5 stars with the note box. The listener has been cleared, so these setRating
            // calls fire no change events.
            if (dishRatingList.get(Integer.parseInt(parentView.getTag().toString())).getDishOrders().get(i).isRatedFive()) {
                holder.ratingBar.setRating(5);
                holder.optionsLayout.setVisibility(View.GONE);
                holder.chefNoteLayout.setVisibility(View.VISIBLE);
            }
        }
        if (storedData != null) {
            // A stored rating overrides the bar value set by the loop above. For example, stored 2
            // in a flagged group leaves the bar at 2 while the note box set above stays visible.
            holder.ratingBar.setRating(ratingData.getRating());
        }

        // A reused entry's rating is put back on the bar, and the branches below choose the
        // layout from the entry's rating.
        if (reviewBlankOrderIdList.size() > 0) {
            // Only rows whose order id is in the list get hints. Rating 0 shows the "please rate"
            // prompt, rating 4 hides both hints, and any other rating shows the grid hint only
            // while no review has been stored.
            for (int orderId: reviewBlankOrderIdList) {
                if (ratingsList.get(position).getOrderId() == orderId) {
                    if (ratingData.getRating() == 0) {
                        holder.notRatedLayout.setVisibility(View.VISIBLE);
                        holder.notRatedLayoutGrid.setVisibility(View.GONE);
                        holder.rateNowText.setText("Please rate this dish");
                    } else if (ratingData.getRating() == 4) {
                        holder.notRatedLayout.setVisibility(View.GONE);
                        holder.notRatedLayoutGrid.setVisibility(View.GONE);

                    } else {
                        if (ratingData.getReview() == null) {
                            holder.notRatedLayoutGrid.setVisibility(View.VISIBLE);
                            holder.notRatedLayout.setVisibility(View.GONE);
                        } else {
                            holder.notRatedLayout.setVisibility(View.GONE);
                            holder.notRatedLayoutGrid.setVisibility(View.GONE);

                        }

                    }

                }
            }
        }

        //set chef note if ratings 5 already given to dish
        holder.chefNoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wired on every bind, so the note dialog opens from a reused row even before the
                // bar is touched.
                showChefNoteDialog(holder.chefNoteText, holder.otherOptionText, ratingData, true);
            }
        });

        // Attached only after the bar is set, so the values restored above don't trigger it.
        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (mAnimationView.getVisibility() == View.VISIBLE) {
                    mAnimationView.stopAnimationStar();
                    mAnimationView.setVisibility(View.GONE);
                }
                // Only the visible texts are cleared here; the entry's review keeps its old value
                // until a new one is chosen.
                if (holder.chefNoteText.getText().length() > 0) {
                    holder.chefNoteText.setText("");
                }
                if (holder.otherOptionText.getText().length() > 0) {
                    holder.otherOptionText.setText("");
                    holder.otherOptionText.setVisibility(View.GONE);
                }

                // The listener is told about the change before the new rating is stored in the
                // entry.
                ratingListener.onRatingBarChange(String.valueOf(ratingsList.get(position).getOrderId()),
                        Integer.parseInt(parentView.getTag().toString()));
                // The float is truncated to an int, so 3.5 would become 3 and open the options
                // grid.
                int data = (int) ratingBar.getRating();
                ratingData.setRating(data);
                // Covers 0 to 3; each change rebuilds the grid through populateOptions.
                if (data <= 3) {
                    holder.optionsLayout.setVisibility(View.VISIBLE);
                    holder.chefNoteLayout.setVisibility(View.GONE);
                    populateOptions(holder.optionGridView, holder.otherOptionText, ratingData, holder.chefNoteText);
                } else if (data == 5) {
                    holder.optionsLayout.setVisibility(View.GONE);
                    holder.chefNoteLayout.setVisibility(View.VISIBLE);

                    holder.chefNoteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showChefNoteDialog(holder.chefNoteText, holder.otherOptionText, ratingData, true);
                        }
                    });
                } else {
                    // Reached only for exactly 4 stars, which shows neither the options nor the
                    // note box.
                    holder.optionsLayout.setVisibility(View.GONE);
                    holder.chefNoteLayout.setVisibility(View.GONE);
                }

            }
        });
        // Stores a new entry under the order id; for a reused entry this puts the same object back
        // under the same key.
        ratingDataMap.put(ratingsList.get(position).getOrderId(), ratingData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while still
        // using the parent's layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.pending_rating_items_layout, parent, false);
        return new ViewHolder(itemView);
    }

    public interface AdapterCallBack {
        void onMethodCallback(int adapterPosition);
    }
}
