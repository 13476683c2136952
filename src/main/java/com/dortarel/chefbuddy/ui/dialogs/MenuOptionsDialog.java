package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;

/**
 * Options popup for one menu dish: delete, edit, edit cost, and hide or unhide. Each choice is
 * reported to the listener with the dish and its list position, then the dialog closes.
 */
public class MenuOptionsDialog extends Dialog implements View.OnClickListener {

    /**
     * Interface for communicating results
     */
    public interface Listener {
        /**
         * Trigger when clicked on delete Dish
         * @param menuDish dish for which option is clicked
         * @param position position of dish in list
         */
        void onDeleteClickListener(MenuDish menuDish, int position);

        /**
         * Trigger when clicked on edit Dish
         * @param menuDish dish for which option is clicked
         * @param position position of dish in list
         */
        void onEditClickListener(MenuDish menuDish, int position);

        /**
         * Trigger when clicked on edit dish cost
         * @param menuDish dish for which option is clicked
         * @param position position of dish in list
         */
        void onEditCostClickListener(MenuDish menuDish, int position);

        /**
         * Trigger when clicked on hide Dish
         * @param menuDish dish for which option is clicked
         * @param position position of dish in list
         */
        void onHideDish(MenuDish menuDish, int position);

        /**
         * Trigger when clicked on un-hide Dish
         * @param menuDish dish for which option is clicked
         * @param position position of dish in list
         */
        void onUnHideDish(MenuDish menuDish, int position);
    }

    /**
     * Context to create dialog
     */
    private Context mContext;

    /**
     * Dish object for which we are trying to do operations
     */
    private MenuDish mMenuDish;

    /**
     * Text View for edit dish price
     */
    private TextView editDishCostTextView;
    private View editDishCostDivider;

    /**
     * Text views and dividers for show or hide menu dish items
     */
    private TextView hideDishTextView;
    private TextView unHideDishTextView;
    private View hideDishDivider;
    private View unHideDishDivider;

    /**
     * When false, both hide and unhide options stay gone whatever the dish's hidden state.
     */
    private boolean showHideOption=false;

    /**
     * Current position of selected dish
     */
    private int position;

    /**
     * Communication listener
     */
    private Listener mListener;

    /**
     * pos is passed back unchanged in every callback so the caller can find the matching list
     * item.
     */
    public MenuOptionsDialog(@NonNull Context context, MenuDish dish, boolean hideOption, int pos, Listener listener) {
        super(context);
        mContext = context;
        mMenuDish = dish;
        mListener = listener;
        position = pos;
        showHideOption=hideOption;
    }

    /**
     * Must run after setContentView, because findViewById only sees the inflated layout. It must
     * also run before setViews, which uses the fields filled here.
     */
    private void findViews() {
        editDishCostTextView = findViewById(R.id.menu_options_edit_dish_cost);
        editDishCostDivider = findViewById(R.id.menu_options_edit_dish_cost_divider);

        hideDishTextView = findViewById(R.id.menu_options_hide_dish);
        hideDishDivider = findViewById(R.id.menu_options_hide_dish_divider);

        unHideDishTextView = findViewById(R.id.menu_options_un_hide_dish);
        unHideDishDivider = findViewById(R.id.menu_options_un_hide_dish_divider);

        findViewById(R.id.menu_options_delete_dish).setOnClickListener(this);
        findViewById(R.id.menu_options_edit_dish).setOnClickListener(this);
        editDishCostTextView.setOnClickListener(this);

        hideDishTextView.setOnClickListener(this);
        unHideDishTextView.setOnClickListener(this);
    }


    private void setViews(){
        // Cost editing is offered only when isPriceEditable() is exactly the string "1"; any other
        // value hides it.
        if (mMenuDish.isPriceEditable().equals("1")){
            editDishCostTextView.setVisibility(View.VISIBLE);
            editDishCostDivider.setVisibility(View.VISIBLE);
        }else{
            editDishCostTextView.setVisibility(View.GONE);
            editDishCostDivider.setVisibility(View.GONE);
        }

        // Every branch sets both the text view and its divider explicitly, so what shows never
        // depends on the layout's defaults. At most one of hide or unhide is visible.
        if(showHideOption){
            if(mMenuDish.getIsHidden()){
                // Item is already hidden. So only show option to show the dish
                hideDishTextView.setVisibility(View.GONE);
                hideDishDivider.setVisibility(View.GONE);

                unHideDishTextView.setVisibility(View.VISIBLE);
                unHideDishDivider.setVisibility(View.VISIBLE);
            }else{
                hideDishTextView.setVisibility(View.VISIBLE);
                hideDishDivider.setVisibility(View.VISIBLE);

                unHideDishTextView.setVisibility(View.GONE);
                unHideDishDivider.setVisibility(View.GONE);
            }
        }else{
            hideDishTextView.setVisibility(View.GONE);
            hideDishDivider.setVisibility(View.GONE);

            unHideDishTextView.setVisibility(View.GONE);
            unHideDishDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Listener callbacks run before dismiss, so the caller acts while the dialog is still
        // showing. Clicks on other views do nothing.
        switch (v.getId()) {
            case R.id.menu_options_delete_dish:
                mListener.onDeleteClickListener(mMenuDish, position);
                dismiss();
                break;
            case R.id.menu_options_edit_dish:
                mListener.onEditClickListener(mMenuDish, position);
                dismiss();
                break;
            case R.id.menu_options_edit_dish_cost:
                mListener.onEditCostClickListener(mMenuDish, position);
                dismiss();
                break;
            case R.id.menu_options_hide_dish:
                mListener.onHideDish(mMenuDish,position);
                dismiss();
                break;
            case R.id.menu_options_un_hide_dish:
                mListener.onUnHideDish(mMenuDish,position);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_menu_edit_delete);

        // Dialog display settings
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        // findViews must come first; setViews reads the views it assigns.
        findViews();
        setViews();
    }
}
