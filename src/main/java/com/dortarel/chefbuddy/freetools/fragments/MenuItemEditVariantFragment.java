/*
 * Lets the user give a title to a menu item's variants, choose whether buyers pick one or several
 * of them, and build the list of variants shown in a RecyclerView. The fragment owns one list that
 * is handed to MenuItemVariantAdapter in findViews; adding a row and loading stored variants both
 * change that same list in place and then notify the adapter. onViewCreated reads the menu item
 * from the arguments, binds views, labels and listeners, and only then fills in the fields for a
 * stored item. The host reads the results back through getVariantPostDataList,
 * getVariantTypeEditText and isMultiSelect.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MenuItemVariantAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's delete listener, passed as the third argument when the adapter
 * is built in findViews.
 */
public class MenuItemEditVariantFragment extends Fragment implements MenuItemVariantAdapter.ItemDeleteListener {

    private EditText variantTypeEditText;
    private RecyclerView variantRecyclerView;
    private TextView selectVariantText, selectOneText, selectMultipleText,
            multiSelectExampleText, singleSelectExampleText, variantInfoText,
            addVariantText, headerText, itemHeaderText, variantTypeCharCount;

    /**
     * Created in the constructor so it exists before any view does; the adapter is built over this
     * same instance, so changes made here show on screen only once the adapter is notified.
     */
    private List<MenuItemVariantResponseData> variantPostDataList;
    private MenuItemVariantAdapter variantAdapter;

    private LinearLayout variantLayout;
    /**
     * Starts false and is read by the host through isMultiSelect; the two view setters and
     * setMultiSelect are what change it.
     */
    private boolean isMultiSelect = false;
    private boolean isVariantVeg = false;
    /**
     * Menu item read from the arguments under "FreeToolsMenuItem"; it stays null without
     * arguments, and then nothing is filled in.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItem;

    /**
     * The two option boxes whose backgrounds show which selection mode is active.
     */
    private RelativeLayout multiSelectLayout, singleSelectLayout;

    public MenuItemEditVariantFragment() {
        this.variantPostDataList = new ArrayList<>();
    }

    /**
     * Appends a blank variant with an empty name and a null veg flag, so the new row starts with
     * nothing chosen, and tells the adapter about that one position only; with 2 rows, for
     * example, the new one is inserted at index 2.
     */
    private void addVariant( View view ) {
        MenuItemVariantResponseData addedVariantItem = new MenuItemVariantResponseData();
        addedVariantItem.setName( "" );
        addedVariantItem.setVeg( null );
        variantPostDataList.add( addedVariantItem );

        if ( variantAdapter != null ) {
            variantAdapter.notifyItemInserted( variantPostDataList.size() - 1 );
        }

    }

    /**
     * Click handlers for the two option labels; each sets the flag and swaps the highlighted
     * background.
     */
    private void onMultiSelectClicked( View view ) {
        setMultiSelectView();
    }

    private void onSingleSelectClicked( View view ) {
        setSingleSelectView();
    }


    /**
     * Must run before the labels, listeners and filling-in steps in onViewCreated, since they all
     * use the fields assigned here. It also wires the RecyclerView as a vertical list whose
     * adapter wraps variantPostDataList and reports deletes back to this fragment.
     */
    private void findViews( View view ) {
        headerText = view.findViewById( R.id.header_text );
        itemHeaderText = view.findViewById( R.id.item_header_text );
        variantTypeEditText = view.findViewById( R.id.variant_type_edit_text );
        variantInfoText = view.findViewById( R.id.variant_info_text );
        selectVariantText = view.findViewById( R.id.select_variant_text );
        selectMultipleText = view.findViewById( R.id.select_multiple_text );
        selectOneText = view.findViewById( R.id.select_one_text );
        variantLayout = view.findViewById( R.id.variant_layout );
        addVariantText = view.findViewById( R.id.add_variant_text );
        variantRecyclerView = view.findViewById( R.id.recycler_view );
        variantTypeCharCount = view.findViewById( R.id.variantTypeCharCount );

        multiSelectLayout = view.findViewById( R.id.select_multiple_layout );
        singleSelectLayout = view.findViewById( R.id.select_single_layout );
        multiSelectExampleText = view.findViewById( R.id.select_multiple_ex_text );
        singleSelectExampleText = view.findViewById( R.id.select_one_ex_text );

        variantRecyclerView.setLayoutManager( new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false ) );
        variantAdapter = new MenuItemVariantAdapter( variantPostDataList, getActivity(), this );
        variantRecyclerView.setAdapter( variantAdapter );
    }

    /**
     * Each label comes from the activity's getFTString with a key and a fallback resource id;
     * getActivity() is cast to BaseActivity, so the host must be one.
     */
    private void setLocalizationStaticLabels() {
        headerText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "basic_details", R.string.basic_details ) );
        itemHeaderText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "specify_title_for_variants", R.string.specify_title_for_variants ) );
        variantTypeEditText.setHint( ( ( BaseActivity ) getActivity() ).getFTString( "ex_combo_additional_toppings_flavour", R.string.ex_combo_additional_toppings_flavour ) );
        variantInfoText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "user_will_be_able_to_choose", R.string.user_will_be_able_to_choose ) );
        selectVariantText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "please_select_how_buyer_can_select_variants", R.string.please_select_how_buyer_can_select_variants ) );
        selectMultipleText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "buyer_can_select_multiple_options", R.string.buyer_can_select_multiple_options ) );
        selectOneText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "buyer_can_select_only_one_option", R.string.buyer_can_select_only_one_option ) );
        multiSelectExampleText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "multiple_options_example", R.string.multiple_options_example ) );
        singleSelectExampleText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "single_option_example", R.string.single_option_example ) );
        addVariantText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "add_new_variant", R.string.add_new_variant ) );
    }

    /**
     * Keeps the two boxes exclusive: the chosen one gets the red filled border, the other the grey
     * unfilled one, and the flag is set to match.
     */
    private void setMultiSelectView() {
        isMultiSelect = true;
        multiSelectLayout.setBackgroundResource( R.drawable.red_fill_border_2_dp );
        singleSelectLayout.setBackgroundResource( R.drawable.grey_border_radius_2_dp_no_fill );

    }

    private void setSingleSelectView() {
        isMultiSelect = false;
        singleSelectLayout.setBackgroundResource( R.drawable.red_fill_border_2_dp );
        multiSelectLayout.setBackgroundResource( R.drawable.grey_border_radius_2_dp_no_fill );
    }

    /**
     * Returns the list the fragment and adapter work on, not a copy, so later edits in the
     * fragment are seen by the caller.
     */
    public List<MenuItemVariantResponseData> getVariantPostDataList() {
        return variantPostDataList;
    }

    public EditText getVariantTypeEditText() {
        return variantTypeEditText;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

        // Only inflates the layout; all binding happens in onViewCreated.
        View view = inflater.inflate( R.layout.menu_item_variant_fragment_layout, container, false );

        return view;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // The item is read before findViews but applied only at the end, after the listeners
        // exist.
        Bundle args = getArguments();
        if ( args != null ) {
            this.freeToolsPostMenuItem = args.getParcelable( "FreeToolsMenuItem" );
        }

        findViews( view );

        // Labels and the add-row listener are set only while attached to an activity, since both
        // go through getActivity().
        if ( getActivity() != null ) {
            setLocalizationStaticLabels();
            addVariantText.setOnClickListener( this::addVariant );
        }

        // Limits the variant title to 30 characters and shows a running count such as "12/ 30".
        variantTypeEditText.addTextChangedListener( new TextWatcher() {

            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            public void afterTextChanged( Editable s ) {

                if ( s != null && s.length() > 0 ) {
                    if ( s.length() <= 30 ) {
                        variantTypeCharCount.setText( s.length() + "/ 30" );
                    } else {
                        // On a 31st character a toast warns the user and the text is cut back to
                        // its first 30 characters; that setText runs this watcher again, which
                        // then sees length 30 and shows "30/ 30".
                        Toast.makeText( getActivity(), ( ( BaseActivity ) getActivity() )
                                .getFTString( "variant_type_less_than", R.string.variant_type_less_than ), Toast.LENGTH_SHORT ).show();
                        try {
                            variantTypeEditText.setText( s.toString().substring( 0, 30 ) );
                        } catch ( Exception e ) {

                        }
                    }
                } else {
                    // Empty or null text resets the counter.
                    variantTypeCharCount.setText( "0/ 30" );
                }

            }
        } );

        // Until a tap or a stored value sets a mode, the flag stays false and neither box is
        // highlighted by this code.
        selectMultipleText.setOnClickListener( this::onMultiSelectClicked );
        selectOneText.setOnClickListener( this::onSingleSelectClicked );

        // Only an item with an id above zero is filled in. Setting the stored name runs the
        // watcher above, so the counter updates and a name longer than 30 characters is cut down.
        if ( freeToolsPostMenuItem != null ) {
            if ( freeToolsPostMenuItem.getId() > 0 ) {
                variantTypeEditText.setText( freeToolsPostMenuItem.getVariantName() );
                // isMultiSelect here can be null, meaning no mode was stored: both boxes are drawn
                // unselected and the flag keeps its value.
                if ( freeToolsPostMenuItem.isMultiSelect() != null ) {
                    if ( freeToolsPostMenuItem.isMultiSelect() ) {
                        setMultiSelectView();
                    } else {
                        setSingleSelectView();
                    }
                } else {
                    singleSelectLayout.setBackgroundResource( R.drawable.grey_border_radius_2_dp_no_fill );
                    multiSelectLayout.setBackgroundResource( R.drawable.grey_border_radius_2_dp_no_fill );
                }

                // A missing or empty stored list leaves the rows already in the list untouched.
                if ( freeToolsPostMenuItem.getVariants() != null && freeToolsPostMenuItem.getVariants().size() > 0 ) {
                    // The stored variants replace the contents of the list the adapter already
                    // holds; the list instance itself is kept.
                    variantPostDataList.clear();
                    variantPostDataList.addAll( freeToolsPostMenuItem.getVariants() );

                    if ( variantAdapter != null ) {
                        variantAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Changes only the flag; the box backgrounds are not redrawn.
     */
    public void setMultiSelect( boolean multiSelect ) {
        isMultiSelect = multiSelect;
    }

    public void setVariantPostDataList( List<MenuItemVariantResponseData> variantPostDataList ) {
        this.variantPostDataList = variantPostDataList;
    }

    public void setVariantTypeEditText( EditText variantTypeEditText ) {
        this.variantTypeEditText = variantTypeEditText;
    }

    @Override
    public void onItemDelete( List<MenuItemVariantResponseData> updatedMItemVariants ) {

    }
}
