/*
 * Explains why a cart item could not be added, either because the dish is missing or because it
 * has too few servings, and lets the user proceed or pick another dish. The constructor stores the
 * error message, the CartItem and the server's failed items. onCreate binds the views, attaches
 * the clicks and then calls setDataToViews, which picks texts by comparing the message with two
 * known error strings and fills in dish and chef details from the cart item. onClick dismisses
 * first and then hands the failed-item list to the NotAvailableListener.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.retrofit.pojo.ServerCartItem;

import java.util.List;

public class DishNotAvailableDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView dialogDescriptionTextView;
    private TextView dishNameTextView;
    private TextView chefNameTextView;
    private TextView numberOfDishedTextView;
    private TextView headdingTextView;
    private TextView proceedTextView;
    private TextView selectAnotherTextView;
    private CartItem cartItem;
    /**
     * Compared by exact equality against two string resources. A message that matches neither
     * leaves the heading, description and proceed label as the layout defines them. It must be
     * non-null, because isEmpty is called on it.
     */
    private String errorMessage;
    private NotAvailableListener notAvailableListener;
    private ImageView chefImageView;

    /**
     * The server's list of failed items. The servings branch reads only its first entry, and both
     * listener callbacks receive the whole list.
     */
    private List<ServerCartItem> failedItemsResponse;

    public DishNotAvailableDialog(@NonNull Context context,
                                  NotAvailableListener notAvailableListener,
                                  String errorMessage,
                                  CartItem cartItem,
                                  List<ServerCartItem> failedItemsResponse) {
        super(context);
        mContext = context;
        this.cartItem = cartItem;
        this.failedItemsResponse = failedItemsResponse;
        this.errorMessage = errorMessage;
        this.notAvailableListener = notAvailableListener;

    }

    private void setDataToViews() {
        // Dish-not-found case: the servings count view is hidden, and the proceed label offers to
        // continue anyway.
        if (!errorMessage.isEmpty() && errorMessage.equals(mContext.getString(R.string.dish_not_found_error))) {
            headdingTextView.setText(mContext.getString(R.string.dish_not_available_headding));
            numberOfDishedTextView.setVisibility(View.GONE);
            dialogDescriptionTextView.setText(mContext.getString(R.string.dish_not_available_description));
            proceedTextView.setText(mContext.getString(R.string.proceed_anyways));

        } else if (!errorMessage.isEmpty() && errorMessage.equals(mContext.getString(R.string.not_enough_servings_error))) {
            // This branch needs at least one entry in failedItemsResponse. Only the first failed
            // item's remaining servings is shown.
            headdingTextView.setText(mContext.getString(R.string.quantity_not_available_headding));
            numberOfDishedTextView.setText(failedItemsResponse.get(0).getRemainingServings());
            dialogDescriptionTextView.setText(mContext.getString(R.string.not_enough_servings_description));
            if (String.valueOf(failedItemsResponse.get(0).getRemainingServings()).equals(mContext.getString(R.string.one_string))) {
                // Singular vs plural follows the server item's remaining servings matching the "one"
                // string. The number printed comes from the server item.
                proceedTextView.setText(mContext.getString(R.string.proceed_with)
                        + " " + failedItemsResponse.get(0).getRemainingServings() + " " + mContext.getString(R.string.item_caps_String));
            } else {
                // Example: with 3 remaining servings, String.valueOf gives "3", which does not
                // match the one string, so the label is the proceed text, " 3 " and the plural
                // items label.
                proceedTextView.setText(mContext.getString(R.string.proceed_with)
                        + " " + failedItemsResponse.get(0).getRemainingServings() + " " + mContext.getString(R.string.items_caps_String));
            }

        }
        // Each cart detail is set on its own, so a null name, profile or chef name leaves only
        // that view as laid out. A null cartItem skips all three.
        if (cartItem != null && cartItem.getName() != null)
            dishNameTextView.setText(cartItem.getName());
        if (cartItem != null && cartItem.getBuddyProfile() != null)
            FoodyBuddyApplication.getInstance().loadImage(chefImageView, cartItem.getBuddyProfile(), R.drawable.place_holder);
        if (cartItem != null && cartItem.getBuddyName() != null)
            chefNameTextView.setText(mContext.getString(R.string.chef) + " " + cartItem.getBuddyName());
    }

    @Override
    public void onClick(View v) {
            // dismiss runs before the switch, so any clicked view closes the dialog, and the
            // listener is called after dismissal.
            dismiss();

        switch (v.getId()) {
            case R.id.not_available_dialog_proceed_button_text_view:
                notAvailableListener.proceedFurther(failedItemsResponse);
                break;
            case R.id.not_available_dialog_select_another_button_text_view:
                notAvailableListener.selectAnotherDish(failedItemsResponse);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dish_not_available);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        headdingTextView = findViewById(R.id.not_available_headding_text_view);
        dishNameTextView = findViewById(R.id.not_available_dialog_dish_name_text_view);
        chefNameTextView = findViewById(R.id.not_available_dialog_chef_name);
        numberOfDishedTextView = findViewById(R.id.not_available_dialog_dish_number);
        dialogDescriptionTextView = findViewById(R.id.not_available_dialog_description_text_view);
        proceedTextView = findViewById(R.id.not_available_dialog_proceed_button_text_view);
        selectAnotherTextView = findViewById(R.id.not_available_dialog_select_another_button_text_view);
        chefImageView = findViewById(R.id.not_available_dialog_chef_image);


        proceedTextView.setOnClickListener(this);
        selectAnotherTextView.setOnClickListener(this);

        // Called last, after every view field has been found, because setDataToViews writes to
        // those fields.
        setDataToViews();
    }

    /**
     * Both callbacks receive the same failedItemsResponse that was passed to the constructor.
     */
    public interface NotAvailableListener {
        public void proceedFurther(List<ServerCartItem> failedItemsResponse);

        public void selectAnotherDish(List<ServerCartItem> failedItemsResponse);
    }
}
