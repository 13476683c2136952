/*
 * Shows the slot challenges and slot price passed in the intent. The list fills a vertical
 * RecyclerView, and both the close icon and back simply finish the screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SlotInfoAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.SlotChallenge;

import java.util.List;

public class SlotInfoActivity extends BaseActivity {
    private ImageView closeIcon;
    private RecyclerView recyclerView;
    private List<SlotChallenge> slotInfoList;
    private TextView slotPriceDesc;
    /**
     * Defaults to 0 when the extra is missing and is formatted into the price description.
     */
    private int slotPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_info);

        closeIcon=(ImageView)findViewById(R.id.cross_icon);
        slotPriceDesc=(TextView)findViewById(R.id.slot_price_desc);

        // Unchecked cast. A missing extra leaves the list null, and initRecyclerView handles that
        // with a toast.
        slotInfoList=(List<SlotChallenge>)getIntent().getSerializableExtra("slotInfoList");
        slotPrice=getIntent().getIntExtra("slotPrice", 0);
        initRecyclerView();

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initRecyclerView(){
        recyclerView=(RecyclerView)findViewById(R.id.slot_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // With a null or empty list no adapter is set, so the list stays blank, but the price text
        // below is still shown.
        if(slotInfoList!=null && slotInfoList.size()>0){
            recyclerView.setAdapter(new SlotInfoAdapter(slotInfoList, this));
        }
        else{
            Toast.makeText(this, "Sorry, could not fetch Slot Info", Toast.LENGTH_SHORT).show();
        }
        slotPriceDesc.setText(getResources().getString(R.string.after_unlocking_3_slots, slotPrice));
    }
}
