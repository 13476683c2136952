/*
 * Lets the user name a dish and pick a dish tag, then returns the tag ID and name to the caller as
 * the result extras "tag_id" and "dishTag". The name can arrive prefilled from a parcelable
 * "FreeToolsMenuItem" extra. Each press of the next button goes through onNextClick, which chooses
 * its step from dishTagId, isNameChanged and the visibility of the suggestion text. A new or
 * edited name fetches tag suggestions through GetDishTagSuggestionsMapper, whose listener fills
 * the toggle group. A selected tag is returned on the next press. With no tag and the name
 * unchanged, AddDishTagActivity opens, and its result is passed straight back.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.GetDishTagSuggestionsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.responses.GetTagSuggestionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.TagSuggestionData;
import com.dortarel.chefbuddy.ui.activities.AddDishTagActivity;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.CustomToggleButtonDynamic;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.util.List;

public class FreeToolsDishTagSuggestionActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTextView, createTagTextView, suggestedTagsTextView, selectDishTagTitleTextView;
    private String nameOfDish;
    private EditText dishNameEditText;
    private Button nextButton;
    private SingleSelectToggleGroup dishTagsGroup;
    /**
     * An empty string means no tag is chosen; onNextClick compares against "" rather than null. It
     * holds the tag ID as a string, the same value that is used as the toggle button's view ID.
     */
    private String dishTagId = "";
    private String dishName;
    /**
     * Set by any text change, including the setText in findViews, so a prefilled name still
     * fetches suggestions on the first press of next. It is cleared only after a suggestion
     * request is sent.
     */
    private boolean isNameChanged = false;
    /**
     * Tracks whether a toggle in the group is checked. onClick takes the typed name as dishName
     * only while this is false.
     */
    private boolean isTagSelected = false;
    private GetDishTagSuggestionsMapper suggestionsMapper;
    private List<TagSuggestionData> dishTags = null;
    private TextView suggestedDishTagTextView;
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;


    /**
     * On success, it empties the previous list and then replaces it with the new data. It
     * preselects a tag whose name equals the typed name after lowercasing and trimming; for
     * example " Paneer " matches the tag "paneer". Then it redraws the toggle group. On failure,
     * it hides the suggestions header and toasts the server message.
     */
    public GetDishTagSuggestionsMapper.GetDishTagSuggestionsListener tagSuggestionsListener = new GetDishTagSuggestionsMapper.GetDishTagSuggestionsListener() {
        @Override
        public void onSuccess(GetTagSuggestionsResponse suggestionsResponse) {
            if (suggestionsResponse.getSuccess()) {
                if(dishTags != null){
                    dishTags.clear();
                }
                dishTags = suggestionsResponse.getData();
                suggestedTagsTextView.setVisibility(View.VISIBLE);
                for (int i = 0; i < dishTags.size(); i++) {
                    if (dishNameEditText.getText().toString().toLowerCase().trim().equals(dishTags.get(i).getTagName().toLowerCase().trim())) {
                        dishTagId = dishTags.get(i).getId();
                        break;
                    }
                }
                setDishTagElements();
            } else {
                suggestedTagsTextView.setVisibility(View.GONE);
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), suggestionsResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private boolean editDisabled = false;
    /**
     * Trimmed name that suggestions were last requested for. It is shown as the tappable
     * suggestion and is later passed to AddDishTagActivity as the new tag's name.
     */
    private String suggestionsDishTagText = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("FreeToolsMenuItem")) {
                // A name is copied only when it is non-null; findViews puts it into the edit text
                // after the text watcher is attached.
                freeToolsPostMenuItemRequestData = getIntent().getParcelableExtra("FreeToolsMenuItem");
                if (freeToolsPostMenuItemRequestData.getName() != null)
                    nameOfDish = freeToolsPostMenuItemRequestData.getName();
            }
        }
        setContentView(R.layout.fragment_dish_name);
        findViews();
    }

    private TextWatcher nameChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            isNameChanged = true;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text is ignored, so dishName keeps the last non-empty value after the field is
            // cleared.
            if (editable != null && editable.length() > 0)
                dishName = editable.toString();
        }
    };

    /**
     * The checked view ID is the tag ID, because setDishTagElements sets each button's ID from its
     * tag ID. For example, tag "42" becomes view ID 42, and String.valueOf turns it back into
     * "42". The matching tag's name then becomes dishName. -1 means nothing is checked.
     */
    public SingleSelectToggleGroup.OnCheckedChangeListener toggleChangedListener = new SingleSelectToggleGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
            if (checkedId != -1) {
                dishTagId = String.valueOf(checkedId);
                if (dishTags != null && dishTags.size() > 0) {
                    for (TagSuggestionData tagSuggestionData : dishTags) {
                        CustomLog.e("Kiran >>>", "Tag ID equals : " + tagSuggestionData.getId().equalsIgnoreCase(checkedId + ""));
                        if (tagSuggestionData.getId() != null) {
                            if (tagSuggestionData.getId().equalsIgnoreCase(checkedId + "")) {
                                dishName = tagSuggestionData.getTagName();
                            }
                        }
                    }
                    CustomLog.e("Kiran >>>", "dishName : " + dishName);
                }
                isTagSelected = true;
            } else {
                isTagSelected = false;
            }
        }
    };


    public void findViews() {
        titleTextView = (TextView) findViewById(R.id.title_text_view);
        createTagTextView = (TextView) findViewById(R.id.create_tag_text_view);
        suggestedTagsTextView = (TextView) findViewById(R.id.suggested_tags_text_view);
        suggestedDishTagTextView = (TextView) findViewById(R.id.suggestions_dish_tag_text_view);
        titleTextView.setText(getString(R.string.new_dish_name_your_dish));
        selectDishTagTitleTextView = (TextView) findViewById(R.id.select_dish_tag_title_text_view);
        dishTagsGroup = findViewById(R.id.dish_tags_layout);
        dishNameEditText = (EditText) findViewById(R.id.dish_name_edit_text);
        dishNameEditText.addTextChangedListener(nameChangedListener);
        // Any exception from asking for the keyboard is ignored, so view setup still finishes.
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(dishNameEditText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
        nextButton = (Button) findViewById(R.id.dish_name_next_button);
        dishTagsGroup.setOnCheckedChangeListener(toggleChangedListener);
        if (nameOfDish != null) {
            dishNameEditText.setText(nameOfDish);
        }
        nextButton.setOnClickListener(this);
        suggestedDishTagTextView.setOnClickListener(this);
        // The mapper is created last. onNextClick uses it only after the user presses next.
        suggestionsMapper = new GetDishTagSuggestionsMapper();
    }


    /**
     * An empty field only shows an error. Otherwise it picks one of three steps. A chosen tag with
     * the name unchanged returns the result. No tag, with the name unchanged and the suggestion
     * text visible, opens AddDishTagActivity. Any other case requests fresh suggestions.
     */
    private void onNextClick() {
        if (TextUtils.isEmpty(dishNameEditText.getText())) {
            Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), getString(R.string.dish_name_error), Toast.LENGTH_LONG).show();
        } else {
            CustomLog.e("Kiran >>>","dishName : "+dishName);
            CustomLog.e("Kiran >>>","dishTagId : "+dishTagId);
            CustomLog.e("Kiran >>>","isNameChanged : "+isNameChanged);
            if (!dishTagId.equals("") && !isNameChanged) {
                setDataAndGoToNextScreen();
            } else if (dishTagId.equals("") && !isNameChanged && suggestedDishTagTextView.getVisibility() == View.VISIBLE) {
                gotoAddNewDishTagActivity(suggestionsDishTagText);
            } else {
                // Requests suggestions for dishName, which onClick has just refreshed from the
                // field when no tag was selected. It then shows the typed text as a suggestion,
                // empties the group and resets dishTagId and isNameChanged, so the next press
                // follows one of the first two steps.
                suggestionsMapper.getDishTagSuggestions(this, dishName, tagSuggestionsListener);
                suggestionsDishTagText = dishNameEditText.getText().toString().trim();
                suggestedDishTagTextView.setVisibility(View.VISIBLE);
                createTagTextView.setVisibility(View.VISIBLE);
                suggestedDishTagTextView.setText(suggestionsDishTagText);
                dishTagsGroup.removeAllViews();
                dishTagId = "";
                isNameChanged = false;
            }
        }
    }

    /**
     * Returns RESULT_OK with "tag_id" and "dishTag" and closes the screen. The calling activity
     * reads these in its own onActivityResult.
     */
    private void setDataAndGoToNextScreen() {
        CustomLog.e("Kiran >>>", "setDataAndGoToNextScreen :");
        CustomLog.e("Kiran >>>", "dishName : " + dishName);
        CustomLog.e("Kiran >>>", "dishTagId : " + dishTagId);
        Intent intent = new Intent();
        intent.putExtra("tag_id", dishTagId);
        intent.putExtra("dishTag", dishName);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rebuilds one toggle button per suggested tag and checks the button whose ID equals
     * dishTagId. Tag IDs must be numeric strings, because Integer.valueOf parses them into view
     * IDs. An empty or null list hides the title, the create text, the suggestions header and the
     * group.
     */
    private void setDishTagElements() {
        if (dishTags != null && dishTags.size() > 0) {
            selectDishTagTitleTextView.setVisibility(View.VISIBLE);
            createTagTextView.setVisibility(View.VISIBLE);
            dishTagsGroup.setVisibility(View.VISIBLE);
            dishTagsGroup.removeAllViews();
            for (int i = 0, s = dishTags.size(); i < s; i++) {
                CustomToggleButtonDynamic tabButton = new CustomToggleButtonDynamic(this);
                String buttonText = dishTags.get(i).getTagName();
                tabButton.setText(buttonText + "");
                tabButton.setId((Integer.valueOf(dishTags.get(i).getId())));
                dishTagsGroup.addView(tabButton);
                if (dishTags.get(i).getId().equals(dishTagId))
                    tabButton.setChecked(true);
                // The layout params are read after addView, because the parent assigns default
                // params when the view is added. A height of 35dp becomes 70px at a density of
                // 2.0.
                ViewGroup.LayoutParams params = tabButton.getLayoutParams();
                params.height = dipToPixels(this, 35f).intValue();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabButton.setLayoutParams(params);

            }
        } else {
            selectDishTagTitleTextView.setVisibility(View.GONE);
            createTagTextView.setVisibility(View.GONE);
            suggestedTagsTextView.setVisibility(View.GONE);
            dishTagsGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Converts density-independent pixels to pixels using the display metrics; for example, 35 dip
     * at a density of 3.0 gives 105.0.
     */
    public Float dipToPixels(Context context, float dipValue) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, r.getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            hideSoftKeyboard();
            // When no toggle is checked and the field was edited, the trimmed text replaces any
            // tag name left in dishName from an earlier selection.
            if (!isTagSelected && isNameChanged) {
                dishName = dishNameEditText.getText().toString().trim();
            }
            onNextClick();
        } else if (v == suggestedDishTagTextView) {
            dishTagId = "";
            dishTagsGroup.clearCheck();
            onNextClick();
        }
    }


    public void gotoAddNewDishTagActivity(String name) {
        Intent intent = new Intent(this, AddDishTagActivity.class);
        intent.putExtra("dish_name", name);
        startActivityForResult(intent, Constants.REQUEST_CODE_ADD_DISH_TAG);
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a view holds focus, because
        // the window token comes from that focused view.
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new tag's ID and name are forwarded at once, so this screen closes right after
        // AddDishTagActivity does. data is read without a null check on RESULT_OK.
        if (requestCode == Constants.REQUEST_CODE_ADD_DISH_TAG && resultCode == RESULT_OK) {
            dishTagId = data.getStringExtra("dish_tag_id");
            dishName = data.getStringExtra("dishTag");
            CustomLog.e("Kiran >>>", "dishTagId : " + dishTagId);
            CustomLog.e("Kiran >>>", "dishName : " + dishName);
            setDataAndGoToNextScreen();
        }
    }
}
