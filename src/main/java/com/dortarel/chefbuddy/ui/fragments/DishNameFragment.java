/*
 * Collects a dish name and a dish tag, then hands them to whichever activity hosts the fragment.
 * The first tap on the next button sends the trimmed name to the tag-suggestion mapper and shows
 * that name as a tappable new-tag suggestion. The returned tags become single-choice toggles, with
 * any tag whose name matches the typed text checked in advance. A later tap, with a tag chosen and
 * the name unedited, passes name and tag on; tapping the suggestion instead opens
 * AddDishTagActivity and continues with the tag it returns. The listeners and click paths share
 * dishTagId and isNameChanged, and these two fields decide what the next tap does.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.CreateDishMapper;
import com.dortarel.chefbuddy.newmappers.GetDishTagSuggestionsMapper;
import com.dortarel.chefbuddy.retrofit.responses.CreateDishResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetTagSuggestionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.TagSuggestionData;
import com.dortarel.chefbuddy.ui.activities.AddDishCategoryAndTagActivity;
import com.dortarel.chefbuddy.ui.activities.AddDishTagActivity;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;
import com.dortarel.chefbuddy.ui.views.CustomToggleButtonDynamic;
import com.dortarel.chefbuddy.utils.Constants;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.util.List;

public class DishNameFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Receives the result of the createDish call made in setDataAndGoToNextScreen. A successful
     * response returns the server's dish to the caller under "menu_dish" with RESULT_OK and closes
     * the screen; an unsuccessful one shows the server message and keeps the screen open.
     */
    public CreateDishMapper.CreateDishListener createDishListener = new CreateDishMapper.CreateDishListener() {
        @Override
        public void onFailure(String err) {
            Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(CreateDishResponse createDishResponse) {
            if (createDishResponse.getSuccess()) {
                Intent intent = new Intent();
                intent.putExtra("menu_dish", createDishResponse.getDishData());
                // When the fragment is no longer attached, getActivity() is null and the result is
                // dropped instead of set.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            } else {
                Toast.makeText(mContext, createDishResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "disableEdit";
    private static final String ARG_PARAM2 = "dishTag";
    private static final String ARG_PARAM4 = "dishId";
    private static final String ARG_PARAM5 = "hubNameTextView";
    private TextView titleTextView, createTagTextView;
    private TextView suggestedTagsTextView;
    private TextView suggestedDishTagTextView;
    private TextView selectDishTagTitleTextView;
    private SingleSelectToggleGroup dishTagsGroup;
    private EditText dishNameEditText;
    private Button nextButton;
    /**
     * dishName is the trimmed text captured on each next-button tap, or the name returned by
     * AddDishTagActivity; nameOfDish is only used to prefill a locked name field.
     */
    private String dishName, dishId, nameOfDish;
    private String dishTag;
    /**
     * Id of the chosen tag as a string, empty when none is chosen; onNextClick reads empty as "no
     * tag yet" and fetches suggestions or opens the new-tag screen instead of moving on.
     */
    private String dishTagId = "";
    /**
     * Set by any edit to the name field and cleared after suggestions are requested or the
     * fragment resumes; while true, the next tap refetches suggestions even if a tag is checked.
     */
    private boolean isNameChanged = false;
    private GetDishTagSuggestionsMapper suggestionsMapper;
    /**
     * Stores the checked toggle's view id, which setDishTagElements set from the tag id, so it
     * turns back into the tag id string. NO_ID is ignored, so clearing the group does not empty
     * dishTagId; the paths that clear the group reset it themselves.
     */
    public SingleSelectToggleGroup.OnCheckedChangeListener toggleChangedListener = new SingleSelectToggleGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
            if (checkedId != View.NO_ID) {
                dishTagId = String.valueOf(checkedId);
            }
        }
    };

    /**
     * Latest suggestion list from the server, replaced on each successful response.
     */
    private List<TagSuggestionData> dishTags = null;
    public GetDishTagSuggestionsMapper.GetDishTagSuggestionsListener tagSuggestionsListener = new GetDishTagSuggestionsMapper.GetDishTagSuggestionsListener() {
        @Override
        public void onSuccess(GetTagSuggestionsResponse getTagSuggestionsResponse) {
            if (getTagSuggestionsResponse.getSuccess()) {
                if (dishTags != null) {
                    dishTags.clear();
                }
                dishTags = getTagSuggestionsResponse.getData();

                suggestedTagsTextView.setVisibility(View.VISIBLE);
                // Checks in advance the suggested tag whose name equals the typed name, ignoring
                // case and outer spaces: " Paneer Tikka" matches a tag named "paneer tikka". Only
                // the first match is taken. onNextClick sets dishTagId to "" right after issuing
                // the request, so this match survives only if the callback runs after that reset.
                for (int i = 0; i < dishTags.size(); i++) {
                    if ((dishNameEditText.getText().toString().toLowerCase().trim())
                            .equals(dishTags.get(i).getTagName().toLowerCase().trim())) {
                        dishTagId = dishTags.get(i).getId();
                        break;
                    }
                }

                setDishTagElements();

            } else {
                // On a failed response the suggested-tags header is hidden and the server message
                // is shown.
                suggestedTagsTextView.setVisibility(View.GONE);
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), getTagSuggestionsResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Read from the arguments; when true the name field is locked and prefilled.
     */
    private boolean editDisabled = false;
    private String suggestionsDishTagText = "";
    /**
     * Only onTextChanged acts: any edit, even retyping the same name, marks the name as changed.
     */
    private TextWatcher nameChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isNameChanged = true;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public DishNameFragment() {
        // Required empty public constructor
    }

    /**
     * hubNameTextView is stored under ARG_PARAM5 and becomes nameOfDish, the text prefilled into
     * the locked name field when editDisabled is true.
     */
    public static DishNameFragment newInstance(boolean editDisabled, String hubNameTextView, String dishTag, String dishId) {
        DishNameFragment fragment = new DishNameFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, editDisabled);
        args.putString(ARG_PARAM2, dishTag);
        args.putString(ARG_PARAM4, dishId);
        args.putString(ARG_PARAM5, hubNameTextView);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the step from dishName, dishTagId and isNameChanged. An empty name shows an error, and
     * a chosen tag with an unchanged name advances. In every other case suggestions are fetched
     * again, except when no tag is chosen, the name is unchanged and the new-tag suggestion is
     * already showing; that case opens AddDishTagActivity. Example: typing "Dal" and tapping next
     * fetches suggestions, a second tap with nothing checked opens the new-tag screen, and
     * checking a toggle then tapping next advances.
     */
    private void onNextClick() {

        if (dishName.isEmpty()) {
            Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), getString(R.string.dish_name_error), Toast.LENGTH_LONG).show();
        } else if(dishTagId.equals("") || isNameChanged ){
            if(dishTagId.equals("") && !isNameChanged && suggestedDishTagTextView.getVisibility() == View.VISIBLE){
                gotoAddNewDishTagActivity(dishName);
            }else{
                suggestionsMapper.getDishTagSuggestions(getActivity(), dishName, tagSuggestionsListener);
                // The label shows the field's current trimmed text; when reached from the next
                // button this equals dishName, which the request used.
                suggestionsDishTagText = dishNameEditText.getText().toString().trim();
                suggestedDishTagTextView.setVisibility(View.VISIBLE);
                createTagTextView.setVisibility(View.VISIBLE);
                suggestedDishTagTextView.setText(suggestionsDishTagText);
                // Old toggles are removed and the choice reset so a tag picked for an earlier name
                // cannot be submitted. isNameChanged is cleared so the following tap can advance
                // or open the new-tag screen.
                dishTagsGroup.removeAllViews();
                dishTagId = "";
                isNameChanged = false;
            }

        }else{
            setDataAndGoToNextScreen();
        }

    }

    /**
     * Hands the result to the host, chosen by its type. CreateDishActivity gets name and tag on
     * its draft dish and moves to the description step. AddDishCategoryAndTagActivity either
     * updates an existing dish on the server or, without a dish id, only gets the tag id back. Any
     * other host gets nothing.
     */
    private void setDataAndGoToNextScreen(){
        if (mContext instanceof CreateDishActivity) {
            ((CreateDishActivity) getActivity()).dish.setName(dishName);
            ((CreateDishActivity) getActivity()).dish.setTagId(dishTagId);
            ((CreateDishActivity) getActivity()).attachDishDescriptionFragment();
        }  else if (mContext instanceof AddDishCategoryAndTagActivity) {
            CreateDishMapper createDishMapper = new CreateDishMapper(mContext);
            // With a dish id, the request carries only that id, the host's category id and the tag
            // id; every other field is null or 0.
            if (dishId != null && !dishId.isEmpty()) {
                createDishMapper.createDish(createDishListener,
                        dishId,
                        null,
                        null,
                        null,
                        ((AddDishCategoryAndTagActivity) getActivity()).dish.getCategoryId(),
                        null,
                        null,
                        null,
                        null,
                        0,
                        dishTagId, null);
            } else {
                // Without a dish id, the caller gets the chosen tag under "dish_tag_id" and this
                // screen closes.
                Intent intent = new Intent();
                intent.putExtra("dish_tag_id", dishTagId);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }
    /**
     * Rebuilds the toggle group from dishTags. Returns early when the fragment has no context,
     * since no toggles can be created then.
     */
    private void setDishTagElements() {
        if (getContext() == null) {
            return;
        }
        // An empty or missing list hides the header, the create-tag label and the group.
        if (dishTags != null && dishTags.size() > 0) {
            selectDishTagTitleTextView.setVisibility(View.VISIBLE);
            createTagTextView.setVisibility(View.VISIBLE);
            dishTagsGroup.setVisibility(View.VISIBLE);
            dishTagsGroup.removeAllViews();

            for (int i = 0, size = dishTags.size(); i < size; i++) {
                CustomToggleButtonDynamic tag = new CustomToggleButtonDynamic(getContext());
                tag.setText(dishTags.get(i).getTagName() + "");
                // The view id is the tag id parsed as an integer, so tag ids must be numeric
                // strings or Integer.valueOf throws; toggleChangedListener turns the id back into
                // that string.
                tag.setId(Integer.valueOf(dishTags.get(i).getId()));
                dishTagsGroup.addView(tag);
                // Checks again the tag already held in dishTagId, such as the one matched to the
                // typed name.
                if(dishTags.get(i).getId().equals(dishTagId)){
                    tag.setChecked(true);
                }
                // Layout params are read after addView because the group assigns them there;
                // height is fixed at 35dp and width wraps the text.
                ViewGroup.LayoutParams params = tag.getLayoutParams();
                params.height = dipToPixels(getContext(), 35).intValue();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tag.setLayoutParams(params);
            }
        } else {
            selectDishTagTitleTextView.setVisibility(View.GONE);
            createTagTextView.setVisibility(View.GONE);
            suggestedTagsTextView.setVisibility(View.GONE);
            dishTagsGroup.setVisibility(View.GONE);

        }
    }

    /**
     * Converts dp to pixels using the display density: on a screen with density 2.0, 35dp gives
     * 70.0px.
     */
    public Float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * The parameter holds the dish name, sent as "dish_name"; the result comes back in
     * onActivityResult.
     */
    public void gotoAddNewDishTagActivity(String dishId) {
        Intent intent = new Intent(getActivity(), AddDishTagActivity.class);
        intent.putExtra("dish_name", dishId);
        startActivityForResult(intent, Constants.REQUEST_CODE_ADD_DISH_TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_ADD_DISH_TAG && resultCode == Activity.RESULT_OK) {
            // The new-tag screen returns a tag id and a name under "dishTag"; the name replaces
            // dishName and the flow advances as if a tag had been picked.
            dishTagId = data.getStringExtra("dish_tag_id");
            dishName = data.getStringExtra("dishTag");
            setDataAndGoToNextScreen();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Both clicks go through onNextClick. The next button first reads and trims the name
        // again; the suggestion label clears any checked tag so that, with the name unchanged,
        // onNextClick opens the new-tag screen.
        switch (v.getId()) {
            case R.id.dish_name_next_button:
                hideSoftKeyboard();
                dishName = dishNameEditText.getText().toString().trim();
                onNextClick();
                break;
            case R.id.suggestions_dish_tag_text_view:
                dishTagId = "";
                dishTagsGroup.clearCheck();
                onNextClick();
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            editDisabled = getArguments().getBoolean(ARG_PARAM1);
            dishTag = getArguments().getString(ARG_PARAM2);
            dishId = getArguments().getString(ARG_PARAM4);
            nameOfDish = getArguments().getString(ARG_PARAM5);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dish_name, container, false);

        titleTextView = (TextView) view.findViewById(R.id.title_text_view);
        createTagTextView = (TextView) view.findViewById(R.id.create_tag_text_view);
        suggestedTagsTextView = (TextView) view.findViewById(R.id.suggested_tags_text_view);
        suggestedDishTagTextView = (TextView) view.findViewById(R.id.suggestions_dish_tag_text_view);
        titleTextView.setText(getString(R.string.new_dish_name_your_dish));
        selectDishTagTitleTextView = (TextView) view.findViewById(R.id.select_dish_tag_title_text_view);
        dishTagsGroup = (SingleSelectToggleGroup) view.findViewById(R.id.dish_tags_layout);
        dishNameEditText = (EditText) view.findViewById(R.id.dish_name_edit_text);
        // Requests the keyboard for the name field while the layout is built.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(dishNameEditText, InputMethodManager.SHOW_IMPLICIT);
        nextButton = (Button) view.findViewById(R.id.dish_name_next_button);
        dishTagsGroup.setOnCheckedChangeListener(toggleChangedListener);
        // A locked field shows nameOfDish when one is given. The text watcher is added further
        // down, so this prefill does not set isNameChanged.
        if (editDisabled) {
            dishNameEditText.setEnabled(false);
            if (nameOfDish != null) {
                dishNameEditText.setText(nameOfDish);
            }
        }

        nextButton.setOnClickListener(this);
        suggestedDishTagTextView.setOnClickListener(this);
        suggestionsMapper = new GetDishTagSuggestionsMapper();

        dishNameEditText.addTextChangedListener(nameChangedListener);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FoodyBuddyApplication.getCurrentActivityContext() instanceof CreateDishActivity) {
            ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).setSeekBar(2);
        }
        // Each return to this fragment clears the tag choice and the change flag, so a tag must be
        // picked again before advancing.
        dishTagsGroup.clearCheck();
        dishTagId = "";
        isNameChanged = false;

    }
}
