/*
 * Lets the user create a menu item or look at an existing one, then returns it to the calling
 * screen as a parcelable "FreeToolsMenuItem" extra. onCreate binds the views through findViews
 * and, when an item arrives in the intent, fills the form through updateFromData; an item
 * delivered later by onActivityResult refills it the same way. The shared field
 * freeToolsPostMenuItem sets the mode: when it is null or its id is -1, done validates and posts a
 * new item to the server, otherwise done only copies the edited description onto it and finishes.
 * The dish type choice is kept in isVeg and menuItemDishTypeStr, set either from the bottom sheet
 * or from the loaded item.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostMenuItemResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clicks on done, the dish type row and the read-only name all go through onClick; the toolbar
 * back arrow and the sheet's options use their own lambdas.
 */
public class FreeToolsAddEditMenuItemActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RobotoMediumTextView done;
    private RobotoMediumTextView delete;

    private RobotoRegularTextView dishName;
    private RobotoRegularEditText dishDesc;
    private RobotoRegularTextView menuItemDescCharCount;
    private RobotoRegularEditText pricePerServingEditable;
    private RobotoRegularEditText dishNameEditable;
    private RobotoRegularTextView pricePerServing;
    private LinearLayout menuItemDishTypeLL;
    private RobotoRegularTextView menuItemDishType;

    private BottomSheetDialog dishTypeBottomSheet;

    /**
     * Starts as true, but validation looks at menuItemDishTypeStr instead, so a new item still
     * needs an explicit pick before done is accepted.
     */
    private Boolean isVeg = true;
    private Boolean isSaved = true;

    /**
     * Stays null until a type is picked or loaded; checkAllFields treats null or empty as missing.
     */
    private String menuItemDishTypeStr = null;

    /**
     * The item being shown or edited. It is null or has id -1 for a new item, is replaced by the
     * server's copy after a post, and is what setDataAndGoBack returns.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItem;

    /**
     * Dismisses the sheet first, then sets both state fields and the row's label, icon and colour
     * together so they cannot disagree.
     */
    private void selectVeg(View view) {
        if(dishTypeBottomSheet != null) {
            dishTypeBottomSheet.dismiss();
        }

        menuItemDishTypeStr = "VEG";
        isVeg = true;
        menuItemDishType.setText("VEG");
        menuItemDishType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image ,0, 0, 0);
        // The two-argument getColor exists only from API level M; older devices use the deprecated
        // one-argument form.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            menuItemDishType.setTextColor(getResources().getColor(R.color.profile_font, null));
        } else {
            menuItemDishType.setTextColor(getResources().getColor(R.color.profile_font));
        }
    }

    private void selectNonVeg(View view) {
        if(dishTypeBottomSheet != null) {
            dishTypeBottomSheet.dismiss();
        }

        menuItemDishTypeStr = "NON-VEG";
        isVeg = false;
        menuItemDishType.setText("NON-VEG");
        menuItemDishType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon ,0, 0, 0);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            menuItemDishType.setTextColor(getResources().getColor(R.color.profile_font, null));
        } else {
            menuItemDishType.setTextColor(getResources().getColor(R.color.profile_font));
        }
    }

    private void goBack(View view) {
        finish();
    }

    /**
     * Checks name, then price, then type, and stops at the first missing one. Only that field gets
     * a toast, and only when doToast is set. The result also sets done to full opacity or to 0.4.
     */
    private Boolean checkAllFields(Boolean doToast) {
        Boolean answer = false;
        // The name is checked on whichever name view is visible.
        if(dishNameEditable.getVisibility() == View.VISIBLE ? TextUtils.isEmpty(dishNameEditable.getText().toString()) : TextUtils.isEmpty(dishName.getText().toString())) {
            if (doToast) {
                Toast.makeText(this, "Enter Menu Item name to proceed", Toast.LENGTH_SHORT).show();
            }
        } else if(TextUtils.isEmpty(pricePerServingEditable.getText().toString())) {
            if (doToast) {
                Toast.makeText(this, "Enter Menu Item price to proceed", Toast.LENGTH_SHORT).show();
            }
        } else if(TextUtils.isEmpty(menuItemDishTypeStr)) {
            if (doToast) {
                Toast.makeText(this, "Select Menu Item Type to proceed", Toast.LENGTH_SHORT).show();
            }
        } else {
            answer = true;
        }

        if(answer) {
            done.setAlpha(1.0f);
        } else {
            done.setAlpha(0.4f);
        }

        return answer;
    }

    /**
     * A new dialog is built on each call and kept in dishTypeBottomSheet so the select methods can
     * dismiss it.
     */
    private void displayDishTypeBottomSheet() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_select_dish_type, null);
        TextView vegTV = sheetView.findViewById(R.id.veg);
        TextView nonVegTV = sheetView.findViewById(R.id.nonVeg);

        vegTV.setOnClickListener(view -> selectVeg(view));
        nonVegTV.setOnClickListener(view -> selectNonVeg(view));

        dishTypeBottomSheet = new BottomSheetDialog(this);
        dishTypeBottomSheet.setContentView(sheetView);
        dishTypeBottomSheet.show();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);

        dishName = findViewById(R.id.dishName);
        dishDesc = findViewById(R.id.dishDesc);
        // Drops focus from the description and hides the keyboard so the screen does not open with
        // the keyboard up.
        dishDesc.clearFocus();
        closeKeyboard();
        menuItemDescCharCount = findViewById(R.id.menuItemDescCharCount);
        dishDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the length against 200, for example 150 characters gives "150/200". Past
                // 200 the label keeps its previous value until the text is cut.
                if(editable != null && editable.length() > 0){
                    if(editable.length() <= 200)
                        menuItemDescCharCount.setText(String.valueOf(editable.length())+"/200");
                } else {
                    menuItemDescCharCount.setText("0/200");
                }
                // Cutting the text with setText fires this watcher again with exactly 200
                // characters, so the label ends at "200/200" and no second toast is shown.
                if(editable != null && editable.length() > 200) {
                    Toast.makeText(FreeToolsAddEditMenuItemActivity.this, "Description should be less than 200 characters", Toast.LENGTH_SHORT).show();
                    try {
                        dishDesc.setText(editable.toString().substring(0, 200));
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
        });

        pricePerServingEditable = findViewById(R.id.pricePerServingEditable);
        dishNameEditable = findViewById(R.id.dishNameEditable);
        menuItemDishTypeLL = findViewById(R.id.menuItemDishTypeLL);
        menuItemDishType = findViewById(R.id.menuItemDishType);
        pricePerServing = findViewById(R.id.pricePerServing);
        done = findViewById(R.id.done);
        delete = findViewById(R.id.delete);

        // The read-only dishName takes clicks too; onClick uses it to open the search screen.
        done.setOnClickListener(this);
        menuItemDishTypeLL.setOnClickListener(this);

        dishName.setOnClickListener(this);


        back.setOnClickListener(view -> goBack(view));
    }


    /**
     * Posts the form as a new menu item. The body holds the trimmed name from the editable field,
     * the price, the trimmed description, isVeg and a fixed false.
     */
    private void postNewMenuItem() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        String dishNameStr = dishNameEditable.getText().toString();

        // Stays -1.0 when the text is not a float: "12.5" is sent as 12.5, but "abc" is sent as
        // -1.0.
        Float price = -1.0f;

        try {
            price = Float.valueOf(pricePerServingEditable.getText().toString());
        } catch (Exception e) {

        }


        FreeToolsPostMenuItemRequestData giveFreeToolsPostMenuItemRequestDataVar = new FreeToolsPostMenuItemRequestData(
                dishNameStr.trim(),
                price, // price
                dishDesc.getText().toString().trim(),
                isVeg,
                false
        );
        FreeToolsPostMenuItemRequestObject giveFreeToolsPostMenuItemRequestObjectVar = new FreeToolsPostMenuItemRequestObject(
                giveFreeToolsPostMenuItemRequestDataVar
        );

        // The access token and user id are read from Preferences and passed with the body.
        Call<FreeToolsPostMenuItemResponse> call = freeToolsService.postNewMenuItem(
                new Preferences(FreeToolsAddEditMenuItemActivity.this).getAccessToken(),
                new Preferences(FreeToolsAddEditMenuItemActivity.this).getUserID(),
                giveFreeToolsPostMenuItemRequestObjectVar
        );

        CustomLog.e("Chef Buddy", call.request().url().toString());

        // The dialog is shown before the call is queued and dismissed in both callbacks. Being
        // cancelable, it can be closed while the request is still running.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsPostMenuItemResponse>() {

            @Override
            public void onResponse(Call<FreeToolsPostMenuItemResponse> call, Response<FreeToolsPostMenuItemResponse> response) {
                progressDialog.dismiss();

                // A missing layer anywhere from the response down to the menu item only shows a
                // toast; the activity stays open so done can be pressed again.
                if(response == null || !response.isSuccessful() || response.body() == null || (response.body()).getData() == null
                        || (response.body()).getData().getMenuItem() == null) {
                    Toast.makeText(FreeToolsAddEditMenuItemActivity.this, "Error!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // The server's item replaces the local one, so the caller receives the
                    // server's fields, apart from the description, which setDataAndGoBack
                    // overwrites.
                    freeToolsPostMenuItem = (response.body()).getData().getMenuItem();
                    setDataAndGoBack();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsAddEditMenuItemActivity.this, "Error posting data : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Of the form's fields only the description is copied onto the item; name, price and type go
     * back as they are in freeToolsPostMenuItem. A null item is still sent back as the extra with
     * RESULT_OK.
     */
    private void setDataAndGoBack() {
        Intent data = new Intent();
        if(freeToolsPostMenuItem!=null && dishDesc.getText() != null) {
            freeToolsPostMenuItem.setDescription(dishDesc.getText().toString().trim());
        }
        data.putExtra("FreeToolsMenuItem", freeToolsPostMenuItem);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Fills the form from freeToolsPostMenuItem, which must not be null. An id of -1 shows the
     * editable name and price; any other id shows read-only text. Both name views get the name, so
     * validation passes in either layout.
     */
    private void updateFromData() {
        if(freeToolsPostMenuItem.getId() == -1) {
            dishName.setVisibility(View.GONE);
            dishNameEditable.setVisibility(View.VISIBLE);
            dishNameEditable.setText(freeToolsPostMenuItem.getName());
            dishName.setText(freeToolsPostMenuItem.getName());

            pricePerServingEditable.setVisibility(View.VISIBLE);
            pricePerServing.setVisibility(View.GONE);
        } else {
            dishName.setVisibility(View.VISIBLE);
            dishNameEditable.setVisibility(View.GONE);
            dishName.setText(freeToolsPostMenuItem.getName());
            dishNameEditable.setText(freeToolsPostMenuItem.getName());

            pricePerServingEditable.setVisibility(View.GONE);
            pricePerServing.setVisibility(View.VISIBLE);
        }

        // A loaded description is used only for existing items; a new item keeps whatever is
        // already typed.
        if(freeToolsPostMenuItem.getId() != -1 && freeToolsPostMenuItem.getDescription() != null) {
            dishDesc.setText(freeToolsPostMenuItem.getDescription());
        }
        // When a price is present the read-only price is shown whatever the id, and the editable
        // copy is filled so checkAllFields still finds it.
        if(freeToolsPostMenuItem.getPrice() != null) {
            pricePerServing.setText(""+freeToolsPostMenuItem.getPrice());
            pricePerServingEditable.setVisibility(View.GONE);
            pricePerServingEditable.setText(""+freeToolsPostMenuItem.getPrice());
            pricePerServing.setVisibility(View.VISIBLE);
        }

        // A null veg flag leaves the current selection as it is.
        if(freeToolsPostMenuItem.getVeg() != null) {
            if (freeToolsPostMenuItem.getVeg()) {
                menuItemDishTypeStr = "VEG";
                isVeg = true;
                menuItemDishType.setText("VEG");
                menuItemDishType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image ,0, 0, 0);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    menuItemDishType.setTextColor(getResources().getColor(R.color.profile_font, null));
                } else {
                    menuItemDishType.setTextColor(getResources().getColor(R.color.profile_font));
                }
            } else {
                menuItemDishTypeStr = "NON-VEG";
                isVeg = false;
                menuItemDishType.setText("NON-VEG");
                menuItemDishType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon ,0, 0, 0);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    menuItemDishType.setTextColor(getResources().getColor(R.color.profile_font, null));
                } else {
                    menuItemDishType.setTextColor(getResources().getColor(R.color.profile_font));
                }
            }
        }
    }

    public void closeKeyboard() {
        // this will give us the view
        // which is currently focus
        // in this layout
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view =this.getCurrentFocus();
        // With nothing focused, a new View is used so that hideSoftInputFromWindow still gets a
        // window token to work with.
        if(view == null) {
            view = new View(this);
        }


        if(inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 11231 that carries the item extra refills the form.
        if(requestCode == 11231) {
            if(data != null && data.hasExtra("FreeToolsMenuItem") ) {
                freeToolsPostMenuItem = data.getParcelableExtra("FreeToolsMenuItem");
                updateFromData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button always returns RESULT_CANCELED with no item; the toolbar back
        // arrow just finishes.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == done) {
            if(checkAllFields(true)) {
                // A new item is posted and then returned from the callback; an existing one is
                // returned at once without any network call.
                if (freeToolsPostMenuItem == null || freeToolsPostMenuItem.getId()==-1) {
                    postNewMenuItem();
                } else {
                    setDataAndGoBack();
                }
            }
        } else if (view == menuItemDishTypeLL) {
            // The dish type can be changed only for new items; for existing ones the row ignores
            // taps.
            if(freeToolsPostMenuItem==null || freeToolsPostMenuItem.getId() == -1) {
                displayDishTypeBottomSheet();
            }
        } else if (view == dishName) {
            // The chosen item is expected back through onActivityResult, which calls
            // updateFromData.
            navigator.gotoFreeToolsBuyerMenuItemSearchActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.free_tools_add_or_edit_item_to_menu_activity);

        // Views must be bound before updateFromData runs, because it writes to them.
        findViews();

        if (getIntent() != null && getIntent().hasExtra("FreeToolsMenuItem")) {
            freeToolsPostMenuItem = getIntent().getParcelableExtra("FreeToolsMenuItem");
            if (freeToolsPostMenuItem != null) {
                updateFromData();
            }
        }

        // When the isSaved extra is present the form is filled a second time from the same item,
        // which gives the same result.
        if (getIntent() != null && getIntent().hasExtra("isSaved")) {
            isSaved = getIntent().getBooleanExtra("isSaved", true);
            if (freeToolsPostMenuItem != null) {
                updateFromData();
            }
        }
    }
}
