/*
 * Shows localities as a single-choice list inside PrivateKitchenChooseLocalityActivity and passes
 * the chosen one on. A row tap stores the locality's name, id and position in fields shared with
 * the binder, then rebinds every row. Binding highlights the tapped row and wires the activity's
 * next button, which either opens PrivateKitchenChooseHubActivity or returns the choice as the
 * activity result, depending on an extra in the launching intent. Before any tap, the row whose
 * name matches the intent's "locality_name" extra is shown as selected. filterList swaps the shown
 * list and keeps the tapped locality highlighted by matching its id.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.LocalitiesAll;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseHubActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseLocalityActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenChooseLocalityAdapter extends RecyclerView.Adapter<PrivateKitchenChooseLocalityAdapter.ViewHolder> {

    /**
     * Rows are bound from and counted by this list, and filterList replaces it, so positions
     * always refer to the list most recently given.
     */
    private List<LocalitiesAll> localityData;
    private List<LocalitiesAll> localityDataFiltered;
    private Context context;
    /**
     * Position of the tapped row in localityData. It is -1 until a row is tapped, then that row's
     * index, or -2 after filterList if the tapped id is not in the new list.
     */
    private int selectedItem = -1;
    /**
     * Name of the tapped locality, set on tap and read by the next button's listener when it
     * fires, so it reflects the latest tap.
     */
    private String selectedType;

    /**
     * Id of the tapped locality, set together with selectedType. It is returned by the next button
     * and used by filterList to find the row again.
     */
    private String selectedLocalityId;

    /**
     * Copied from the "isFromAddMoreLocality" intent extra during binding. When true, the next
     * button sends the choice on to PrivateKitchenChooseHubActivity instead of returning it as a
     * result.
     */
    public boolean flag = false;

    public PrivateKitchenChooseLocalityAdapter(List<LocalitiesAll> localityData, Context context) {
        this.localityData = localityData;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_kitchen_locality_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Loads the font from assets on every call, so each row bind creates a new Typeface.
     */
    private void setTypefaceRegular(TextView textView) {
        Typeface sourceSansProRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        textView.setTypeface(sourceSansProRegular);
    }

    private void setTypefaceSemibold(TextView textView) {
        Typeface sourceSansProSemibold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        textView.setTypeface(sourceSansProSemibold);
    }

    /**
     * Replaces the displayed list and rebinds every row. selectedItem is moved to the tapped
     * locality's new position, and localityDataFiltered is not touched.
     */
    public void filterList(ArrayList<LocalitiesAll> filteredList) {
        localityData = filteredList;
        if (selectedItem != -1) {
            // -2: a row was tapped but it is not in the current list.
            int newPosition = -2;
            // Matching is by id, not position. For example, a tapped id at index 5 of the full
            // list that sits at index 1 of the filtered list gives selectedItem 1.
            for (int i = 0; i < filteredList.size(); i++) {
                if (TextUtils.equals(filteredList.get(i).getLocalityId(), selectedLocalityId)) {
                    newPosition = i;
                    break;
                }
            }
            selectedItem = newPosition;
        }
        // Every row is rebound because both the list and the highlighted position may have
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.localityNameText.setText(localityData.get(position).getLocalityName());
        // The context must be an Activity, because the preselected name and the add-more flag are
        // read from the Intent that started it.
        Activity activity = (Activity) context;
        Intent locationIntent = activity.getIntent();
        String locality = locationIntent.getStringExtra("locality_name");

        Bundle b = locationIntent.getExtras();
        if(b.containsKey("isFromAddMoreLocality")) {
            flag = b.getBoolean("isFromAddMoreLocality", false);
        }

        // Name preselection applies only while selectedItem is -1, and the comparison ignores
        // case. Once any row is tapped, or after filterList sets -2, the intent's locality is no
        // longer highlighted.
        if (selectedItem == -1 && localityData.get(position).getLocalityName().equalsIgnoreCase(locality)) {
            holder.localityNameText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_selected));
            setTypefaceSemibold(holder.localityNameText);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else if (selectedItem == position) {
            holder.localityNameText.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_selected));
            setTypefaceSemibold(holder.localityNameText);
            holder.selectedIcon.setVisibility(View.VISIBLE);

            // The next button is enabled and given its listener only from this branch, so a row
            // that is preselected from the intent alone does not enable it.
            if (context instanceof PrivateKitchenChooseLocalityActivity) {
                PrivateKitchenChooseLocalityActivity privateKitchenChooseLocalityActivity = (PrivateKitchenChooseLocalityActivity) context;
                Button nextButton = privateKitchenChooseLocalityActivity.findViewById(R.id.private_kitchen_locality_selected_btn);
                nextButton.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                nextButton.setClickable(true);
                nextButton.setEnabled(true);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "Selected: " + selectedType, Toast.LENGTH_SHORT).show();

                        if(flag) {
                            Intent intent = new Intent(context, PrivateKitchenChooseHubActivity.class);
                            intent.putExtra("add_more_locality_name", selectedType);
                            intent.putExtra("add_more_locality_id", selectedLocalityId);
                            intent.putExtra("isCalledFromAddMoreLocality", true);
                            ((PrivateKitchenChooseLocalityActivity) context).startActivity(intent);
                            ((PrivateKitchenChooseLocalityActivity) context).finish();
                        } else {
                            // The activity's own launching intent is reused as the result data, so
                            // the extras it came with are returned along with Locality and
                            // locality_id.
                            Intent intent = ((PrivateKitchenChooseLocalityActivity) context).getIntent();
                            intent.putExtra("Locality", selectedType);
                            intent.putExtra("locality_id", selectedLocalityId);
                            ((PrivateKitchenChooseLocalityActivity) context).setResult(Activity.RESULT_OK, intent);
                            ((PrivateKitchenChooseLocalityActivity) context).finish();
                        }
                    }
                });
            }
        } else {
            // Unselected rows are reset explicitly, since recycled holders may still carry an
            // earlier row's highlight.
            holder.localityNameText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            setTypefaceRegular(holder.localityNameText);
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return localityData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView localityNameText;
        public ImageView selectedIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            localityNameText = itemView.findViewById(R.id.locality_name_text);
            selectedIcon = itemView.findViewById(R.id.locality_selected_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that arrive while the holder has no adapter position are ignored, so
            // localityData is never indexed with -1.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Context context = v.getContext();
            selectedType = localityData.get(pos).getLocalityName();
            selectedLocalityId = localityData.get(pos).getLocalityId();
            selectedItem = getAdapterPosition();
            // The full rebind clears the old highlight and lets the tapped row's bind enable the
            // next button.
            notifyDataSetChanged();
        }
    }
}
