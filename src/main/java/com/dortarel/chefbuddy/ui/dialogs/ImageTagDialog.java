/*
 * Asks for a dish name in an AutoCompleteTextView whose suggestions come from WishFoodMapper as
 * the user types. It passes the typed name and the matching dish id to NameListener when the
 * upload view is tapped. onCreate finds the views and then calls SuggestDishName, which wires the
 * text watcher. Every text change sends a reqfood request with the stored access token, and each
 * successful response that has data replaces the suggestion list and the adapter. The dialog is
 * not cancelable, so back presses and outside touches do not close it.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RequestFoodDataArrayAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.mappers.WishFoodMapper;
import com.dortarel.chefbuddy.retrofit.pojo.DishTag;
import com.dortarel.chefbuddy.retrofit.responses.DishTagResponse;

import java.util.ArrayList;
import java.util.List;

public class ImageTagDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private NameListener nameListener;
    private AutoCompleteTextView tagEditText;
    private TextView uploadTextView;
    private String mDishName;
    /**
     * Replaced by the list from each successful response, and handed to a new adapter.
     */
    private List<DishTag> dishTagList = new ArrayList<>();
    private RequestFoodDataArrayAdapter adapter;
    private Preferences preferences;

    /**
     * Delegates with a null dish name.
     */
    public ImageTagDialog(@NonNull Context context, NameListener nameListener) {
        this(context, nameListener, null);
    }

    public ImageTagDialog(@NonNull Context context, NameListener nameListener, String dishName) {
        super(context);
        this.mContext = context;
        this.nameListener = nameListener;
        this.mDishName = dishName;
        preferences = new Preferences(context);
    }

    /**
     * Uses tagEditText, so it must run after onCreate has found the view; onCreate calls it for
     * that reason.
     */
    public void SuggestDishName() {
        WishFoodMapper.OnWishFoodMapperlistener onWishFoodMapperlistener = new WishFoodMapper.OnWishFoodMapperlistener() {
            @Override
            public void onSuccess(DishTagResponse dishTagResponse, String status, String message) {

                // A response without data leaves the previous suggestions and adapter in place.
                if (dishTagResponse.getData() == null) {
                    return;
                }
                dishTagList.clear();
                dishTagList = dishTagResponse.getData();
                adapter = new RequestFoodDataArrayAdapter(mContext, R.layout.my_list_dropdown, dishTagList);
                tagEditText.setTextColor(ContextCompat.getColor(mContext, R.color.order_by_time_today));
                // A threshold of 1 lets the dropdown open after the first typed character.
                tagEditText.setThreshold(1);
                tagEditText.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        };
        Log.d("fail", "fail");

        WishFoodMapper wishFoodMapper = new WishFoodMapper(mContext);
        tagEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            }
        });
        tagEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A request is sent on every change, including deletions, with the full current
                // text as the query.
                wishFoodMapper.reqfood(preferences.getAccessToken(), charSequence.toString(), onWishFoodMapperlistener);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_tag_upload) {
            // Upload proceeds only when the text is non-blank and at least one response with data
            // has created the adapter. Otherwise an error is shown on the field. The listener gets
            // the untrimmed text as the name, while the id is looked up with the trimmed text.
            if (tagEditText.getText().toString().trim().length() > 0 && adapter != null) {
                nameListener.nameEntered(tagEditText.getText().toString(), adapter.getIdOfDish(tagEditText.getText().toString().trim()));
                dismiss();
            } else {
                tagEditText.setError(mContext.getString(R.string.error_dish_name_empty));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_tag);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            layoutParams.copyFrom(dialogWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
        // Back presses and outside touches do not close the dialog; a successful upload or an
        // outside dismiss call does.
        setCancelable(false);
        tagEditText = (AutoCompleteTextView) findViewById(R.id.image_tag_edit_text);
        uploadTextView = (TextView) findViewById(R.id.image_tag_upload);

        SuggestDishName();

        uploadTextView.setOnClickListener(this);
        tagEditText.requestFocus();
    }


    public interface NameListener {
        void nameEntered(String name,String Id);
    }
}
