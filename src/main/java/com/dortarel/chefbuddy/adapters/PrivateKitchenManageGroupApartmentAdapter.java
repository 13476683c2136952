/*
 * Shows each SelectedGroupsHubs entry as a card headed "Apartments (n)", with one inflated row per
 * apartment, and lets the user remove apartments from it. onBindViewHolder builds the rows. It
 * wires each delete icon either to showDeleteNotAllowedDialog, when the apartment's name matches
 * the stored primary hub name, or to showDeleteConfirmationAlert. Confirming that alert removes
 * the apartment from the shared parentDataList, records its hub id in deletedHubIdList and rebinds
 * every card. The owning screen reads the removed ids and the delete flag through the two getters.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Apartment;
import com.dortarel.chefbuddy.retrofit.pojo.IndividualResidency;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedGroupsApartment;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedGroupsHubs;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenManageGroupApartmentAdapter extends RecyclerView.Adapter<PrivateKitchenManageGroupApartmentAdapter.ViewHolder> {

    /**
     * Stored by reference, so confirmed deletions change the caller's own list objects as well as
     * what this adapter shows.
     */
    private List<SelectedGroupsHubs> parentDataList;
    private List<IndividualResidency> residenceDataList;
    private List<Apartment> apartmentDataList;
    private Context context;
    /**
     * Hub ids of apartments whose removal was confirmed, in confirmation order; one id is appended
     * per confirmation and nothing here takes ids out.
     */
    private ArrayList<String> deletedHubIdList =  new ArrayList<>();
    /**
     * Set to true as soon as a removable apartment's delete icon is tapped, before the user
     * confirms or cancels, and never set back to false.
     */
    private boolean isDeleteClicked = false;

    public PrivateKitchenManageGroupApartmentAdapter(List<SelectedGroupsHubs> parentDataList, Context context) {
        this.parentDataList = parentDataList;
        this.context = context;
    }

    public ArrayList<String> getDeletedHubIdList(){
        return deletedHubIdList;
    }

    public boolean getIsDeleteClicked(){
        return isDeleteClicked;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_kitchen_groups_parent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return parentDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final SelectedGroupsHubs hub = parentDataList.get(position);

        // Read on every bind, so a change to the stored primary hub name shows up at the next
        // rebind.
        SharedPreferences preferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        String primaryHubNameString = preferences.getString("primary_hub_name","");

        // Holders are recycled, so rows from an earlier binding are cleared first; without this,
        // the rebind after a deletion would append a second copy of every row.
        holder.group_ll.removeAllViews();

        if (hub.getSelectedGroupsApartments() != null && hub.getSelectedGroupsApartments().size()>0 ) {

            for(int i =0;i<hub.getSelectedGroupsApartments().size();i++)
            {
                // Inflated with a null parent, so the row root's layout attributes from XML are
                // ignored and addView gives it the LinearLayout's default params.
                View listView = LayoutInflater.from(context).inflate(R.layout.private_kitchen_hubs_list_item,null);

                final TextView hubNameText = listView.findViewById(R.id.hub_name_text);
                final TextView hubLocalityText = listView.findViewById(R.id.hub_locality_text);
                final ImageView deleteHubIcon = listView.findViewById(R.id.delete_hub_icon);
                hubNameText.setText(hub.getSelectedGroupsApartments().get(i).getName());
                hubLocalityText.setText(hub.getSelectedGroupsApartments().get(i).getLocality());

                // Case-insensitive match, e.g. an apartment named "Green Park" matches a stored
                // "green park", so that row gets the dimmed icon and cannot be removed here.
                if(hub.getSelectedGroupsApartments().get(i).getName().equalsIgnoreCase(primaryHubNameString))
                {
                    // The primary apartment's icon stays clickable at 40% opacity, and tapping it
                    // only explains why removal is refused.
                    deleteHubIcon.setAlpha(((float) 0.4));
                    deleteHubIcon.setClickable(true);
                    deleteHubIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //show dialog
                            showDeleteNotAllowedDialog();
                        }
                    });
                }
                else {
                    deleteHubIcon.setAlpha(((float) 1.0));
                    deleteHubIcon.setClickable(true);
                    // Copy of i for the listener; it stays accurate because every confirmed
                    // deletion calls notifyDataSetChanged, which rebinds and captures fresh
                    // indices.
                    final int index = i;
                    deleteHubIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isDeleteClicked = true;
                            showDeleteConfirmationAlert(hub.getSelectedGroupsApartments().get(index).getName(),
                                    hub.getSelectedGroupsApartments().get(index).getHubId(),position,index,holder);
                        }
                    });
                }
                holder.group_ll.addView(listView);
            }
        }
        // The header counts the list as it is now, so a deletion turns "Apartments (3)" into
        // "Apartments (2)" on rebind; a null list shows 0.
        if(hub.getSelectedGroupsApartments() != null) {
            int apartmentLength = hub.getSelectedGroupsApartments().size();
            holder.groupTypeText.setText("Apartments" + " (" + apartmentLength + ")");
        }
        else{
            holder.groupTypeText.setText("Apartments (0)");
        }
        holder.groupTypeText.setTag(position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView groupTypeText;
        public LinearLayout group_ll;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            groupTypeText = itemView.findViewById(R.id.group_type_name);
            group_ll = itemView.findViewById(R.id.group_list_ll);
        }
    }

    /**
     * position picks the card and index picks the apartment within it, both as captured at bind
     * time; nothing changes unless PROCEED is pressed.
     */
    private void showDeleteConfirmationAlert(String hubName,final String hubId, final int position, final int index,
                                             final ViewHolder holder){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you really want to remove "+hubName+" from your operational area?");

        // Set alert dialog no button click listener
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

            }
        });

        // Set alert dialog yes button click listener
        builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The id is recorded before the entry is removed, and notifyDataSetChanged then
                // rebinds all cards so rows, headers and listener indices match the shortened
                // list.
                deletedHubIdList.add(hubId);
                parentDataList.get(position).getSelectedGroupsApartments().remove(index);
                holder.group_ll.removeAllViews();
                notifyDataSetChanged();

                showGroupDeletedToast(hubName);
            }
        });

        // Create the alert dialog
        AlertDialog dialog = builder.create();

        // Show the alert dialog
        dialog.show();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        //Text Message
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        // The message view and the buttons below exist only because show() has run; AlertDialog
        // creates them on show, so these lookups would return null before it.
        message.setTextSize(16);
        message.setTextColor(context.getResources().getColor(R.color.private_kitchen_close_circle_color));
        message.setTypeface(setSansProRegularTypeface());

        //Negative Button
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        negativeButton.setTypeface(setSansProSemiBoldTypeface());

        //Positive Button
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        positiveButton.setTypeface(setSansProSemiBoldTypeface());

        // Set other dialog properties
        dialog.setCancelable(false);
    }

    /**
     * Loads the font from the app's assets on each call; nothing is cached, so each dialog creates
     * new Typeface objects.
     */
    private Typeface setSansProRegularTypeface(){

        return Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface(){

        return Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro-Semibold.ttf");
    }


    /**
     * Shows a short toast with a custom layout, anchored at the bottom 16 pixels up, naming the
     * removed group.
     */
    private void showGroupDeletedToast(String groupName){

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.private_kitchen_custom_toast_layout,null);

        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(groupName+" has been removed from your operational area");

        Toast toast=new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 16);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(layout);
        toast.show();
    }

    /**
     * Explains in a full-width, bottom-anchored dialog that the primary apartment cannot be
     * removed; back presses and outside touches are disabled, so only the OK text closes it.
     */
    private void showDeleteNotAllowedDialog(){

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.private_kitchen_custom_dialog_layout,null);

        TextView dialog_text = (TextView) view.findViewById(R.id.dialog_text);
        TextView ok_text = (TextView) view.findViewById(R.id.ok_text);

        dialog_text.setText(context.getResources().getString(R.string.cannot_remove_local_group));

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();

        // Size and gravity are set after show() so they apply to the dialog's created window;
        // clearing FLAG_DIM_BEHIND leaves the list behind it undimmed.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ok_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

}
