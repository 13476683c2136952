/*
 * Binds one row per FoodyOrder (avatar, name, dish and a rating bar) inside a RecyclerView that
 * sits in a parent list, and keeps one CreateRatingData record per order in a map shared with the
 * caller. Each bind reuses or creates the order's record, applies the rated-five flags of the
 * group found through the parent RecyclerView's tag, and installs a listener that writes rating
 * changes into the record and reports the order id to RatingListener. A rating of 3 or less
 * reveals a note row whose dialog saves a review on the record. rateAll5Stars flags every order in
 * every group and empties the map, so records are rebuilt on the next binds.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.dortarel.chefbuddy.retrofit.pojo.FoodyOrder;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyRating;
import com.dortarel.chefbuddy.utils.StarAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class PendingFoodyRatingChildAdapter extends RecyclerView.Adapter<PendingFoodyRatingChildAdapter.ViewHolder> {

    private Context context;
    private AdapterCallBack adapterCallBack;
    private List<FoodyOrder> ratingsList;
    /**
     * Shared star animation; the first rating change in any row stops and hides it.
     */
    public  StarAnimationView mAnimationView ;
    /**
     * Records keyed by order id. It is the caller's own map, so records written here are visible
     * to the caller, and clearing it here clears theirs.
     */
    private HashMap<Integer,CreateRatingData> ratingDataMap;
    /**
     * Groups of orders. A bind reads the rated-five flags of one group, and rateAll5Stars writes
     * the flags of all groups.
     */
    private List<FoodyRating> foodyRatingList ;
    /**
     * Set when the adapter is attached. Binding reads its tag, which must parse as an integer
     * index into foodyRatingList.
     */
    public RecyclerView parentView ;
    private  RatingListener ratingListener;

    /**
     * Called on each rating bar change with that row's order id as a string.
     */
    public interface  RatingListener{
        void onRatingBarChange(String rating);
    }


    /**
     * Keeps the passed list, map and view themselves rather than copies, so later changes by
     * either side are seen by both.
     */
    public PendingFoodyRatingChildAdapter(Context context, List<FoodyOrder> ratingsList, RatingListener listener, List<FoodyRating> foodyRatingList, HashMap<Integer, CreateRatingData> ratingDataMap, StarAnimationView mAnimationView) {
        this.ratingsList = ratingsList;
        this.context = context;
        this.ratingListener = listener;
        this.foodyRatingList =foodyRatingList;
        this.ratingDataMap = ratingDataMap;
        this.mAnimationView = mAnimationView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params while leaving
        // RecyclerView to add the view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.pending_rating_items_layout,parent,false) ;
       return new ViewHolder(view) ;
    }

    /**
     * Closes the soft keyboard for the window that holds the given view.
     */
    private void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens a dialog for typing a review. Done writes the text to both the row's note TextView and
     * the record, while Cancel leaves both unchanged.
     */
    private void showChefNoteDialog(final TextView chefNoteText, final CreateRatingData createRatingData) {

        View view = LayoutInflater.from(context).inflate(R.layout.ratings_custom_dialog_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setView(view);

        final EditText dialogText = view.findViewById(R.id.dialog_text);
        dialogText.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open for the focused field; both buttons close it again before
        // dismissing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        final TextView doneBtn = view.findViewById(R.id.done_btn);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);

        dialogText.setHint(context.getResources().getString(R.string.let_us_know_what_went_wrong));

        dialogText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit, non-empty text enables Done at full opacity, and empty text
                // dims it to 0.4 and disables it.
                if (s.toString().length() > 0){
                    doneBtn.setAlpha(1.0f);
                    doneBtn.setEnabled(true);
                    doneBtn.setClickable(true);
                }else {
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
                hideKeyboard(context,dialogText);
                alertDialog.dismiss();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogText.clearFocus();
                hideKeyboard(context,dialogText);
                chefNoteText.setText(dialogText.getText().toString());
                chefNoteText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                createRatingData.setReview(dialogText.getText().toString());
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_dialog_white_bg));

        // With outside touches and back ignored, the dialog closes only through Cancel or Done.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        holder.name.setText(ratingsList.get(position).getName());
        holder.dishName.setText(ratingsList.get(position).getDishName());

        holder.chefNoteText.setHint(context.getResources().getString(R.string.let_us_know_what_went_wrong));

        // Resets what a recycled row may carry from its last order: 5 stars, empty note, hidden
        // note row and no click handler on the note row.
        holder.ratingBar.setOnRatingBarChangeListener(null);
        holder.chefNoteLayout.setOnClickListener(null);
        holder.ratingBar.setRating(5.0f);
        holder.chefNoteText.setText("");
        holder.chefNoteLayout.setVisibility(View.GONE);

        // Glide shows the default contact icon until the thumbnail loads; dontAnimate turns off
        // the fade-in.
        Glide.with(context)
                .load(ratingsList.get(position).getThumbImage())
                .dontAnimate()
                .placeholder(R.drawable.private_kitchen_default_contact_icon)
                .into(holder.avatar);

        // An order without a held record starts a new one at rating 5; a record already held for
        // the order is reused, so a rebind keeps the rating and review given for it. The recycled
        // row's listener is dropped first, so setting the bar below does not change another
        // order's record.
        holder.ratingBar.setOnRatingBarChangeListener(null);
        CreateRatingData storedData = ratingDataMap.get(ratingsList.get(position).getOrderId());
        final CreateRatingData createRatingData = storedData != null ? storedData : new CreateRatingData();
        if (storedData == null) {
            createRatingData.setRating_to(ratingsList.get(position).getFoodyId());
            createRatingData.setOrder_id(ratingsList.get(position).getOrderId());
            createRatingData.setType("foody");
            createRatingData.setRating(5);
        }

            // The parent RecyclerView's tag holds the index of its group in foodyRatingList
            for (int j =0 ;j<foodyRatingList.get(Integer.parseInt(parentView.getTag().toString())).getFoodyOrders().size();j++){
                // The loop checks every order in the row's group, not just this row's. One flagged
                // order is enough to set this row to 5 stars, hide the options row and show the
                // note row. Later matches only repeat the same settings.
                if (foodyRatingList.get(Integer.parseInt(parentView.getTag().toString())).getFoodyOrders().get(j).isRatedFive()){
                    holder.ratingBar.setRating(5.0f);
                    holder.optionsLayout.setVisibility(View.GONE);
                    holder.chefNoteLayout.setVisibility(View.VISIBLE);
                }
            }
        if (storedData != null) {
            // A held record's saved rating replaces the defaults above; for example, a record with
            // rating 2 shows 2 stars. The listener is still unset here, so this call does not fire
            // it.
            holder.ratingBar.setRating(createRatingData.getRating());
        }

        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                if (mAnimationView.getVisibility()==View.VISIBLE){
                    mAnimationView.stopAnimationStar();
                    mAnimationView.setVisibility(View.GONE);
                }

                // Changing the rating blanks the displayed note and the review saved on
                // createRatingData.
                if (holder.chefNoteText.getText().length()>0){
                    holder.chefNoteText.setText("");
                    createRatingData.setReview(null);
                }
                // Uses the position captured at bind time and reports before the new rating is
                // stored.
                ratingListener.onRatingBarChange(String.valueOf(ratingsList.get(position).getOrderId()));
                // The cast drops any fraction: 3.5 becomes 3 and opens the note row, while 4.0
                // stays 4 and hides it.
                int ratingValue = (int) ratingBar.getRating();
                createRatingData.setRating(ratingValue);

                // Ratings 0 to 3 show the note row and make it open the dialog for this row's
                // TextView and record. Higher ratings hide the row.
                if (ratingValue <= 3){
                    holder.chefNoteLayout.setVisibility(View.VISIBLE);

                    holder.chefNoteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showChefNoteDialog(holder.chefNoteText,createRatingData);
                        }
                    });

                }else {
                    holder.chefNoteLayout.setVisibility(View.GONE);
                }
            }
        });

        // The record is keyed by order id, so a rebind puts back the same entry for the order
        // rather than adding a second one.
        ratingDataMap.put(ratingsList.get(position).getOrderId(), createRatingData);

    }

    /**
     * Flags every order in every group as rated five and drops all held records. The next bind of
     * each row then builds a fresh record at rating 5 and shows the note row. No notify method is
     * called here, so visible rows change only when next bound.
     */
    public void rateAll5Stars(){
        for (int i=0;i<foodyRatingList.size();i++){
            for (int j =0 ;j<foodyRatingList.get(i).getFoodyOrders().size();j++){
                foodyRatingList.get(i).getFoodyOrders().get(j).setRatedFive(true);
            }
        }
        ratingDataMap.clear();
    }


    @Override
    public int getItemCount() {
        // One row per order in ratingsList.
        return ratingsList.size();
    }

    /**
     * Returns the live map, not a copy. It holds records only for orders bound since the last
     * rateAll5Stars call.
     */
    public HashMap<Integer, CreateRatingData> getRatingDataList(){
        return ratingDataMap ;
    }

    public interface AdapterCallBack {
        void onMethodCallback(int position);
    }
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the RecyclerView whose tag later gives the group index.
        parentView = recyclerView;
    }

    /**
     * Looks up the row's views once per inflated layout so that later binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatar;
        private TextView name ,chefNoteText,otherOptionText,dishName;
        private LinearLayout optionsLayout ,chefNoteLayout,notRatedLayoutGrid,notRatedLayout;
        private GridView optionGridView ;
        private RatingBar ratingBar;

        public ViewHolder(@NonNull View itemView) {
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
        }
    }
}
