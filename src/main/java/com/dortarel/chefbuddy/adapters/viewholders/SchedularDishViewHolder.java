/*
 * Binds one dish row of a scheduling list. Taps on the row's check-box image or on its title bar
 * become a selection callback that carries the row's adapter position, and the base DishHolder
 * click handling still runs afterwards. All four views are looked up once, in the constructor.
 */
package com.dortarel.chefbuddy.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;

public class SchedularDishViewHolder extends DishHolder implements View.OnClickListener {
    private final SchedularDishClick listener;
    public ImageView selectDishCheckBox;
    public FrameLayout dishLayout;
    public LinearLayout schedularDisTitleLayout;
    public TextView downArrowTextView;

    public SchedularDishViewHolder(View itemView, SchedularDishClick listener) {
        super(itemView, listener, null);
        this.listener = listener;
        selectDishCheckBox = (ImageView) itemView.findViewById(R.id.schedular_dish_title_check_box_image);
        dishLayout = (FrameLayout) itemView.findViewById(R.id.dish_layout);
        schedularDisTitleLayout = (LinearLayout) itemView.findViewById(R.id.schedular_dish_title_layout);
        downArrowTextView = (TextView) itemView.findViewById(R.id.down_arrow_tv);
        // Each view is wired only if the inflated layout contains it, so a layout without these
        // views still binds but never reports a selection.
        if(selectDishCheckBox!=null)
        selectDishCheckBox.setOnClickListener(this);
        if(schedularDisTitleLayout!=null)
            schedularDisTitleLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.schedular_dish_title_check_box_image:
                // During removal or rebinding, getAdapterPosition can return
                // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
                listener.onDishSelectClicked(getAdapterPosition());
                break;
            case R.id.schedular_dish_title_layout:
                listener.onDishSelectClicked(getAdapterPosition());
                break;
        }
        // This runs for every click, including ids not listed above, so the base holder's handling
        // always follows the selection callback.
        super.onClick(view);
    }
}
