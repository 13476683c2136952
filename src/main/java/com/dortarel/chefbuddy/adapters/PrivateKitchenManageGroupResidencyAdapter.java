/*
 * Runs the same card-and-rows flow as the apartment adapter, but for the individual residencies of
 * each SelectedGroupsHubs entry, headed "Individual Residencies (n)". A row whose name matches the
 * stored primary hub name gets a dimmed, non-clickable icon with no listener, so tapping it does
 * nothing. Confirming a removal in showDeleteConfirmationAlert updates parentDataList and
 * deletedHubIdList. It also strips the hub id from the JSON list stored under "SelectedHubIdList",
 * through getSelectedHubList and saveSelectedHubList, so the persisted selection follows the
 * removal.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedGroupsHubs;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedGroupsIndividualResidency;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenManageGroupResidencyAdapter extends RecyclerView.Adapter<PrivateKitchenManageGroupResidencyAdapter.ViewHolder> {

    private List<SelectedGroupsHubs> parentDataList;
    private Context context;
    /**
     * Hub ids of residencies whose removal was confirmed, in order; the owning screen reads them
     * through getDeletedHubIdList.
     */
    private ArrayList<String> deletedHubIdList =  new ArrayList<>();
    /**
     * Becomes true on the first tap of a removable icon, even if the user then cancels, and is
     * never reset.
     */
    private boolean isDeleteClicked = false;

    /**
     * Assigned only inside a confirmed deletion, where it is reloaded from preferences each time
     * rather than kept between deletions.
     */
    private List<String> savedGroupList;

    public PrivateKitchenManageGroupResidencyAdapter(List<SelectedGroupsHubs> parentDataList, Context context) {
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

        SharedPreferences preferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        String primaryHubNameString = preferences.getString("primary_hub_name","");

        // Recycled holders keep old rows, so they are cleared before rebuilding; otherwise each
        // rebind would duplicate the list.
        holder.group_ll.removeAllViews();

        if (hub.getSelectedGroupsIndividualResidencies() != null && hub.getSelectedGroupsIndividualResidencies().size()>0) {

        for(int i =0;i<hub.getSelectedGroupsIndividualResidencies().size();i++){

            View listView = LayoutInflater.from(context).inflate(R.layout.private_kitchen_groups_residency_item,null);

            final TextView hubNameText = listView.findViewById(R.id.hub_name_text);
            final ImageView deleteHubIcon = listView.findViewById(R.id.delete_hub_icon);
            hubNameText.setText(hub.getSelectedGroupsIndividualResidencies().get(i).getName());

            // Case-insensitive name match picks the primary residency; its icon is dimmed to 40%
            // and made non-clickable, so it cannot be removed here.
            if(hub.getSelectedGroupsIndividualResidencies().get(i).getName().equalsIgnoreCase(primaryHubNameString)) {
                deleteHubIcon.setAlpha(((float) 0.4));
                deleteHubIcon.setClickable(false);
            }
            else {
                deleteHubIcon.setAlpha(((float) 1.0));
                deleteHubIcon.setClickable(true);
                // Copy of i for the listener; a confirmed deletion rebinds every card, so the
                // remaining rows get fresh indices.
                final int index = i;
                deleteHubIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        isDeleteClicked = true;
                        showDeleteConfirmationAlert(hub.getSelectedGroupsIndividualResidencies().get(index).getName(),
                                hub.getSelectedGroupsIndividualResidencies().get(index).getHubId(), position, index, holder);

                    }
                });
            }
            holder.group_ll.addView(listView);
        }
        }
        // The header shows the current count, and a null list shows 0.
        if(hub.getSelectedGroupsIndividualResidencies() != null) {
            int residenceLength = hub.getSelectedGroupsIndividualResidencies().size();
            holder.groupTypeText.setText("Individual Residencies" + " (" + residenceLength + ")");
        }
        else{
            holder.groupTypeText.setText("Individual Residencies (0)");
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
     * Shows the confirmation; PROCEED applies the removal for the residency at index within the
     * card at position, and CANCEL leaves everything unchanged.
     */
    private void showDeleteConfirmationAlert(String hubName, final String hubId, final int position, final int index,
                                             final PrivateKitchenManageGroupResidencyAdapter.ViewHolder holder){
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

                // The id is recorded and the entry is removed from the card's list before the
                // stored selection is touched, so a missing stored list does not block the
                // in-memory removal.
                deletedHubIdList.add(hubId);
                parentDataList.get(position).getSelectedGroupsIndividualResidencies().remove(index);
                savedGroupList = getSelectedHubList("SelectedHubIdList");
                if (savedGroupList != null) {
                    // remove(Object) deletes only the first matching id, e.g. ["a","b","a"]
                    // without "a" leaves ["b","a"].
                    savedGroupList.remove(hubId);
                    // The cast holds because getSelectedHubList decodes with a TypeToken for
                    // ArrayList<String>, so Gson builds an ArrayList.
                    saveSelectedHubList((ArrayList<String>) savedGroupList, "SelectedHubIdList");
                }
                // Rebinding all cards redraws the rows and header from the shortened list and
                // refreshes every listener's index.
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
        // Styling runs after show() because AlertDialog creates its message view and buttons only
        // when shown.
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
     * Creates a new Typeface from the assets font on each call; nothing is cached.
     */
    private Typeface setSansProRegularTypeface(){

        return Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface(){

        return Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro-Semibold.ttf");
    }


    /**
     * Short custom-layout toast at the bottom, 16 pixels up, naming the removed group.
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
     * Reads the string saved under key and decodes it as a JSON array of strings; when the key is
     * absent Gson receives null and returns null, which the caller checks.
     */
    public ArrayList<String> getSelectedHubList(String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Encodes the list as JSON under key; apply() updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    public void saveSelectedHubList(ArrayList<String> arrayList, String key){

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        editor.putString(key, json);
        editor.apply();
    }

}
