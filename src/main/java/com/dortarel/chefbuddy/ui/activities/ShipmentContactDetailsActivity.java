/*
 * Collects the buyer's name, mobile number and email before a credit-store order is placed. The
 * fields are prefilled from stored preferences, and the cart, the credit totals and the shipping
 * address come from the launching intent. Proceed first checks that all three fields are filled,
 * then asks the user to confirm the cart's credit cost. Confirming rebuilds the order items from
 * the cart and sends the shipping address. Only when that call reports success is an order built
 * with the returned address id and posted; a successful post opens the order success screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreItem;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStorePostOrder;
import com.dortarel.chefbuddy.retrofit.pojo.OrderItems;
import com.dortarel.chefbuddy.retrofit.pojo.ShppingAddressData;
import com.dortarel.chefbuddy.retrofit.responses.ShippingAddressUpdateResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.BuddyCreditStoreServices;
import com.dortarel.chefbuddy.ui.SplashActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShipmentContactDetailsActivity extends BaseActivity {

    private TextView fullNameText, mobileNumberText, emailIdText, proceed;
    private TextInputLayout fullName, mobileNumber, emailId;
    /**
     * Parcelable items read from the CART_ITEMS extra in initViews, which replaces this initial
     * empty list.
     */
    private ArrayList<BuddyCreditStoreItem> cartItems = new ArrayList<>();
    /**
     * Rebuilt on each confirmation with one entry per cart item, then handed to the posted order,
     * so it must be filled before updateAddress succeeds.
     */
    private ArrayList<OrderItems> orderItems = new ArrayList<>();
    /**
     * Read from the SHIPPING_DATA extra and sent unchanged to the address update; it stays null
     * when the extra is absent.
     */
    private ShppingAddressData shppingAddressData;
    /**
     * Created only in the address update's success callback and read by postOrder, so postOrder
     * has to run after that assignment.
     */
    private BuddyCreditStorePostOrder buddyCreditStorePostOrder;

    /**
     * CART_CREDITS is shown in the confirmation text and forwarded on success, while BUDDY_CREDITS
     * is only forwarded; each stays 0 when its extra is missing.
     */
    private int CART_CREDITS = 0, BUDDY_CREDITS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before initViews runs its findViewById lookups, so it has to stay
        // ahead of that call.
        setContentView(R.layout.shipment_contact_details_activity);
        super.onCreate(savedInstanceState);
        setUpToolBar();
        displayBackIconOnToolBar();
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * checkAllFields(true) flags the first empty field. Only when all fields are filled does the
     * dialog open, with the credit count passed as text, so 150 becomes "150".
     */
    private void onProceedClicked(View view) {
        if(checkAllFields(true)) {
            confirmationDialog(""+CART_CREDITS);
        }
    }

    /**
     * Hides the soft keyboard through the focused view's window token, and does nothing when no
     * view has focus or that view has no token.
     */
    private void closeKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initViews() {

        fullNameText = findViewById(R.id.fullNameText);
        mobileNumberText = findViewById(R.id.mobileNumberText);
        emailIdText = findViewById(R.id.emailIdText);
        proceed = findViewById(R.id.proceed);

        fullName = findViewById(R.id.fullName);
        mobileNumber = findViewById(R.id.mobileNumber);
        emailId = findViewById(R.id.emailId);

        // These prefills run before textWatcherForFields attaches the listeners, so filling the
        // fields here triggers no validation or error messages.
        fullNameText.setText(preferences.getUserName());
        mobileNumberText.setText(preferences.getPhoneNumber());
        emailIdText.setText(preferences.getUserEmail());

        // A missing cart extra finishes the screen. The other missing extras only show a toast and
        // keep their defaults.
        if(getIntent() != null && getIntent().hasExtra("CART_ITEMS")) {
            cartItems = getIntent().getParcelableArrayListExtra("CART_ITEMS");
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
            finish();
        }

        if(getIntent() != null && getIntent().hasExtra("CART_CREDITS")) {
            CART_CREDITS = getIntent().getIntExtra("CART_CREDITS", 0);
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }

        if(getIntent() != null && getIntent().hasExtra("BUDDY_CREDITS")) {
            BUDDY_CREDITS = getIntent().getIntExtra("BUDDY_CREDITS", 0);
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }

        if (getIntent() != null && getIntent().hasExtra("SHIPPING_DATA")) {
            shppingAddressData = getIntent().getParcelableExtra("SHIPPING_DATA");
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }

        textWatcherForFields();

        proceed.setOnClickListener(this::onProceedClicked);
        // Proceed starts in the filled colour; after that, each edit repaints it through
        // checkAllFields.
        proceed.setBackgroundColor(getResources().getColor(R.color.dark_golden_yellow));

    }



    /**
     * Posts the order built in updateAddress behind a spinner. A response is treated as a success
     * only when the HTTP call succeeded and the body's success flag is set.
     */
    private void postOrder() {
        Call<SuccessAndMessageResponseOnly> postOrderCall = TrendingImageApiClient.getClient(this).create(BuddyCreditStoreServices.class).postOrder(buddyCreditStorePostOrder);
        CustomLog.e("Chef Buddy", postOrderCall.request().url().toString());
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Posting data...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
        postOrderCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                pd.hide();
                if(response.isSuccessful() && response.body().getSuccess()) {
                    // Both credit counts are forwarded so the success screen can show the totals
                    // without reading them again.
                    Intent intent = new Intent(ShipmentContactDetailsActivity.this, BuddyCreditStoreOrderSuccessfullActivity.class);
                    intent.putExtra("BUDDY_CREDITS", BUDDY_CREDITS);
                    intent.putExtra("CART_CREDITS", CART_CREDITS);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // A network failure shows the error, opens the splash screen and finishes this
                // screen.
                pd.dismiss();
                CustomLog.e("Error posting Order", t.toString());
                Toast.makeText(ShipmentContactDetailsActivity.this, "Error fetching list : " + t.toString(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ShipmentContactDetailsActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Attaches one listener to each of the three fields. Every edit clears or sets that field's
     * error and re-runs checkAllFields(false), which repaints Proceed without moving focus or
     * hiding the keyboard.
     */
    private void textWatcherForFields() {
        fullNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once a field is refilled, the recheck also repaints Proceed. Clearing a field
                // flags it, refocuses it and repaints the button too.
                if(s.toString().length() > 0) {
                    fullName.setError(null);
                    checkAllFields(false);
                } else {
                    fullName.setError("Please fill in your Full name to proceed");
                    fullNameText.requestFocus();
                    checkAllFields(false);
                }
            }
        });
        mobileNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, deleting the last digit sets the mobile error, refocuses the field
                // and turns Proceed to the pale colour.
                if(s.toString().length() > 0) {
                    mobileNumber.setError(null);
                    checkAllFields(false);
                } else {
                    mobileNumber.setError("Please fill Mobile Number to proceed");
                    mobileNumberText.requestFocus();
                    checkAllFields(false);
                }
            }
        });
        emailIdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() > 0) {
                    emailId.setError(null);
                    checkAllFields(false);
                } else {
                    emailId.setError("Please fill Email Id to proceed");
                    emailIdText.requestFocus();
                    checkAllFields(false);
                }
            }
        });
    }

    /**
     * Sends the shipping address first because the order needs the address id that the server
     * returns. On success it assembles the order from the access token, the prepared orderItems
     * and that id, then calls postOrder.
     */
    private void updateAddress() {
        Call<ShippingAddressUpdateResponse> shippingUpdateCall = TrendingImageApiClient.getClient(this).create(BuddyCreditStoreServices.class).updateShippingAddress(shppingAddressData);
        CustomLog.e("Chef Buddy", shippingUpdateCall.request().url().toString());
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Posting data...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
        shippingUpdateCall.enqueue(new Callback<ShippingAddressUpdateResponse>() {
            @Override
            public void onResponse(Call<ShippingAddressUpdateResponse> call, Response<ShippingAddressUpdateResponse> response) {
                pd.hide();
                if(response.isSuccessful() && response.body().getSuccess()) {
                    buddyCreditStorePostOrder = new BuddyCreditStorePostOrder();
                    buddyCreditStorePostOrder.setToken(preferences.getAccessToken());
                    buddyCreditStorePostOrder.setOrder_items(orderItems);
                    // This id links the posted order to the address the server has just stored.
                    buddyCreditStorePostOrder.setShipping_address_id(response.body().getData().getAddress_id());
                    postOrder();
                }
            }

            @Override
            public void onFailure(Call<ShippingAddressUpdateResponse> call, Throwable t) {
                // On failure only the error is shown; no order is posted, and the user stays here
                // and can press Proceed again.
                pd.hide();
                CustomLog.e("Error Notifying Buddies", t.toString());
                Toast.makeText(ShipmentContactDetailsActivity.this, "Error : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fields are checked in a fixed order: name, then mobile, then email. Because of the else-if
     * chain, only the first empty field is flagged, so with both name and email empty only the
     * name error appears. Proceed is always repainted, and the return value reports whether all
     * three are filled.
     */
    public Boolean checkAllFields(Boolean shouldDisplayError) {
        boolean isAllFieldFilled = true;
        if(TextUtils.isEmpty(fullNameText.getText().toString())) {
            isAllFieldFilled = false;
            if(shouldDisplayError) {
                fullName.setError("Please fill Full Name to proceed");
                fullNameText.requestFocus();
            }
        } else if(TextUtils.isEmpty(mobileNumberText.getText().toString())) {
            isAllFieldFilled = false;
            if(shouldDisplayError) {
                mobileNumber.setError("Please fill Mobile Number to proceed");
                mobileNumberText.requestFocus();
            }
        } else if(TextUtils.isEmpty(emailIdText.getText().toString())) {
            isAllFieldFilled = false;
            if(shouldDisplayError) {
                emailId.setError("Please fill EmailID to proceed");
                emailIdText.requestFocus();
            }
        }
        // Only on an explicit Proceed with every field filled are focus cleared and the keyboard
        // hidden.
        if(isAllFieldFilled && shouldDisplayError) {
            fullNameText.clearFocus();
            mobileNumberText.clearFocus();
            emailIdText.clearFocus();
            closeKeyboard();
        }
        if(isAllFieldFilled) {
            proceed.setBackgroundColor(getResources().getColor(R.color.dark_golden_yellow));
        } else {
            proceed.setBackgroundColor(getResources().getColor(R.color.pale_golden_yellow_1));
        }
        return isAllFieldFilled;
    }

    /**
     * The dialog cannot be cancelled from outside, so the user must choose PROCEED or CANCEL; only
     * PROCEED starts the address update and then the order post.
     */
    public void confirmationDialog(String credits) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        alertDialog.setMessage("Yor are about to use " + credits + " buddy credits to make this purchase. Please confirm to proceed.");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("PROCEED",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Clearing first keeps repeated confirmations from duplicating entries.
                        // For example, two cart items with counts 2 and 1 always yield exactly two
                        // entries, "2" and "1".
                        orderItems.clear();
                        for(BuddyCreditStoreItem item : cartItems) {
                            orderItems.add(new OrderItems(item.getStore_id(), "" + item.getCartCount()));
                        }
                        updateAddress();
                    }
                });

        alertDialog.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CustomLog.e("Sam >>>", "NEGATIVE BUTTON CLICKED");
                        dialog.dismiss();
                    }
                }).create();
        // The buttons are recoloured only after show(), because AlertDialog creates its buttons
        // when it is shown.
        androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).
                setTextColor(getResources().getColor(R.color.primary));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).
                setTextColor(getResources().getColor(R.color.profile_milestones_grey));
    }
}
