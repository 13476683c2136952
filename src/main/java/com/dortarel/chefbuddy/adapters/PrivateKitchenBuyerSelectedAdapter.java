/*
 * Lists selected contacts grouped under parent entries. On bind, each row's LinearLayout is
 * refilled with one inflated view per contact. Each view shows the name, the first phone number,
 * an avatar or a default icon, and address and food-preference notes, with prompt text when a note
 * is absent. Tapping a contact's text area starts PrivateKitchenEditContactDetailsActivity for a
 * result with request code 1, passing the contact's details, the row position and the
 * isManualAddActivity flag. Notes are sent only when their text is not the prompt, so the prompts
 * double as an empty marker.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenEditContactDetailsActivity;
import com.dortarel.chefbuddy.utils.PrivateKitchenBuyerSelectedParentData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PrivateKitchenBuyerSelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PrivateKitchenBuyerSelectedParentData> buyerData;
    private Context context;
    /**
     * Request code that the host activity's onActivityResult receives along with the edit screen's
     * result.
     */
    private int REQUEST_FOR_ACTIVITY_CODE = 1;
    private boolean isManualAddActivity;

    public PrivateKitchenBuyerSelectedAdapter(List<PrivateKitchenBuyerSelectedParentData> buyerData, Context context, boolean isManualAddActivity){
        this.buyerData = buyerData;
        this.context = context;
        this.isManualAddActivity = isManualAddActivity;
    }

    private OnFocusChange focusChange;

    private SetTextToFields setTextToFields;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's; the parent is passed only
        // to build layout parameters, and the view is not attached.
        View view = LayoutInflater.from(context).inflate(R.layout.private_kitchen_buyer_selected_parent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Log.d("position", String.valueOf(position));
        final ViewHolder viewHolderView = (ViewHolder)holder;
        final PrivateKitchenBuyerSelectedParentData parentItem = buyerData.get(position);

        // Clears the views of whichever row this holder showed before, since holders are reused.
        viewHolderView.ll.removeAllViews();

        for (int j=0; j<parentItem.getSelectedData().size(); j++){
            // Inflated with no parent, so the item root's layout attributes are dropped and
            // addView applies the LinearLayout's defaults.
            View viewChild = LayoutInflater.from(context).inflate(R.layout.private_kitchen_selected_buyer_items, null);
            final TextView buyerName = viewChild.findViewById(R.id.selected_buyer_name);
            CircleImageView buyerAvatar = viewChild.findViewById(R.id.selected_buyer_avatar);
            final TextView buyerPhNo = viewChild.findViewById(R.id.selected_buyer_phone);

            final TextView addressNoteText = viewChild.findViewById(R.id.add_address_note_text);
            final TextView buyerFoodPref = viewChild.findViewById(R.id.add_food_pref_text);
            final TextView buyerEmail = viewChild.findViewById(R.id.add_email_text);
            final ImageView emailIcon = viewChild.findViewById(R.id.add_email_icon);
            View viewLine = viewChild.findViewById(R.id.add_email_divider);

            LinearLayout textParentLl = viewChild.findViewById(R.id.text_parent_ll);

            // Captured per contact so each click listener reads the contact it was built for, not
            // the last one in the loop.
            final PrivateKitchenMembersContactDatum data = parentItem.getSelectedData().get(j);
            buyerName.setText(parentItem.getSelectedData().get(j).getName());
            // Shows only the first phone entry, so each contact needs at least one; an empty list
            // throws IndexOutOfBoundsException here.
            buyerPhNo.setText(parentItem.getSelectedData().get(j).getPhone().get(0));

            if (parentItem.getSelectedData().get(j).getContactAvatarUri() != null) {
                // The placeholder shows while the image loads, and dontAnimate turns off Glide's
                // transition into the final image.
                Glide.with(context).load(Uri.parse(parentItem.getSelectedData().get(j).getContactAvatarUri()).toString())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .dontAnimate()
                        .into(buyerAvatar);

            }
            else{
                buyerAvatar.setImageResource(R.drawable.private_kitchen_default_contact_icon);

            }

            // Only null triggers the prompt; an empty note is shown as empty text and is later
            // sent as a note.
            if (parentItem.getSelectedData().get(j).getAddressNotes() != null){
                addressNoteText.setText(parentItem.getSelectedData().get(j).getAddressNotes());
            }
            else{
                addressNoteText.setText("Add Address Notes");
            }

            if (parentItem.getSelectedData().get(j).getFoodPreferenceNotes() != null){
                buyerFoodPref.setText(parentItem.getSelectedData().get(j).getFoodPreferenceNotes());
            }
            else{
                buyerFoodPref.setText("Add Food Preference Notes");
            }

            textParentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity to start the edit screen, so the adapter
                    // must be built with an Activity; any other Context throws ClassCastException
                    // on tap.
                    Intent intent = new Intent(context, PrivateKitchenEditContactDetailsActivity.class);
                    intent.putExtra("name", data.getName());
                    // Sends the whole phone value, not just the first entry shown above.
                    intent.putExtra("phone", data.getPhone());
                    intent.putExtra("avatar", data.getContactAvatarUri());
                    // This is the parent row's position captured at bind, not the contact index j;
                    // for the second contact in row 0 it is still 0.
                    intent.putExtra("position", position);
                    // The prompt is detected by comparing text, so a note saved as exactly "Add
                    // Address Notes" is treated as absent and not sent.
                    if (!addressNoteText.getText().toString().equals("Add Address Notes")){
                        intent.putExtra("addressNoteText", addressNoteText.getText().toString());
                    }

                    if (!buyerFoodPref.getText().toString().equals("Add Food Preference Notes")){
                        intent.putExtra("foodNoteText", buyerFoodPref.getText().toString());
                    }
                    intent.putExtra("isManualAddActivity", isManualAddActivity);

                    ((Activity)context).startActivityForResult(intent, REQUEST_FOR_ACTIVITY_CODE);
                }
            });

            viewHolderView.ll.addView(viewChild);
        }
    }

    @Override
    public int getItemCount() {
        return buyerData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView buyerNameText;
        public CircleImageView buyerAvatar;
        public TextView buyerPhoneText;
        public TextView addressNotes;
        public TextView foodPrefNotes;
        public LinearLayout ll;
        /**
         * Evaluated while the holder is being constructed and not yet bound, so it holds
         * RecyclerView.NO_POSITION and is never updated.
         */
        public int position = getAdapterPosition();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            buyerNameText = itemView.findViewById(R.id.selected_buyer_name);
            buyerPhoneText = itemView.findViewById(R.id.selected_buyer_phone);
            buyerAvatar = itemView.findViewById(R.id.selected_buyer_avatar);
            addressNotes = itemView.findViewById(R.id.add_address_note_text);
            foodPrefNotes = itemView.findViewById(R.id.add_food_pref_text);

            ll = itemView.findViewById(R.id.list_of_buyer_selected_ll);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    public interface OnFocusChange{
    }

    public interface SetTextToFields{
        void onSetText(TextView addressNotesText, TextView foodPrefNotesText, TextView emailText);
    }
}
