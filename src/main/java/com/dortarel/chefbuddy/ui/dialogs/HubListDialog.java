/*
 * Displays the hubs of the localities passed to the constructor as one vertical list in a
 * RecyclerView. onCreate sizes the window, wires the close button and calls setRecyclerView.
 * setRecyclerView creates a SelectedHubsAdapter and fills it with the rows from getSelectedHubs,
 * which flattens each locality into a header row followed by one row per hub. The close button
 * dismisses the dialog after a 300 ms delay instead of at once.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SelectedHubsAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedHub;

import java.util.ArrayList;
import java.util.List;

public class HubListDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView closeDialog;
    /**
     * May be null or empty; getSelectedHubs then yields no rows and the list stays blank.
     */
    private ArrayList<Locality> localities;
    private RecyclerView recyclerView;
    private SelectedHubsAdapter adapter;
    private ArrayList<SelectedHub> selectedHubs;

    public HubListDialog(@NonNull Context context,
                         ArrayList<Locality> localities) {
        super(context);
        this.mContext = context;
        this.localities = localities;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.closeDialog: {
                // The dismissal is delayed rather than immediate; see dismissWithDelay.
                dismissWithDelay();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selected_hub_group);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        selectedHubs = new ArrayList<>();

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            layoutParams.copyFrom(dialogWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
        closeDialog = (TextView) findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(this);
        setRecyclerView();
    }

    private void dismissWithDelay() {
        // A Handler created without arguments posts to the looper of the calling thread, so
        // dismiss runs on the same thread as the click, 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 300);
    }

    /**
     * Rows are typed by the strings "LOCALITY" and "HUB", in input order. Localities whose hub
     * list is null or empty get no header. Example: A with [h1, h2], B with null hubs and C with
     * [h3] give LOCALITY A, HUB h1, HUB h2, LOCALITY C, HUB h3.
     */
    private ArrayList<SelectedHub> getSelectedHubs(){
        ArrayList<SelectedHub> tmpSelectedHubs = new ArrayList<>();
        if (localities == null){
            return tmpSelectedHubs;
        }
        if (localities.isEmpty()) return tmpSelectedHubs;
        List<ApartmentInstanceData> tmpList;
        for (Locality locality : localities){
            if (locality.getHubs() == null){
                continue;
            }
            if (locality.getHubs().isEmpty()) continue;
            SelectedHub selectedLocality = new SelectedHub();
            selectedLocality.setType("LOCALITY");
            selectedLocality.setName(locality.getLocalityName());
            tmpSelectedHubs.add(selectedLocality);
            tmpList = locality.getHubs();
            for (ApartmentInstanceData apartment : tmpList){
                SelectedHub selectedHub = new SelectedHub();
                selectedHub.setType("HUB");
                selectedHub.setName(apartment.getHubName());
                tmpSelectedHubs.add(selectedHub);
            }
        }

        return tmpSelectedHubs;
    }

    /**
     * The list uses a top-to-bottom vertical layout. The adapter is attached before any data
     * arrives, and addAll is called only when there is at least one row.
     */
    private void setRecyclerView(){
        recyclerView = (RecyclerView) findViewById(R.id.selectedHubList);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectedHubsAdapter(mContext);
        recyclerView.setAdapter(adapter);
        selectedHubs = getSelectedHubs();
        if (!selectedHubs.isEmpty()){
            adapter.addAll(selectedHubs);
        }
    }


    public interface SelectedHubListener{
        void close();
    }
}
