/*
 * Shows a smart tip card with a localized title, the tip text passed in the arguments, and a
 * learn-how link that opens the free tools first-run guide for the given FAQ type. onViewCreated
 * reads both strings from the arguments before binding the views, so without arguments the tip
 * text and FAQ type stay null.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

public class MenuItemTipsFragment extends Fragment {

    private TextView titleText, tipText, learnHowText;
    private String tipString;
    private String faqType;

    public MenuItemTipsFragment() {
    }

    /**
     * Builds a new Navigator from the current activity on each click and passes false with the
     * stored faqType.
     */
    private void onLearnHowClicked( View view ) {
        Navigator mNavigator = new Navigator( getActivity() );
        mNavigator.gotoFreeToolsFTUE( false, faqType );
    }

    private void findViews( View view ) {
        titleText = view.findViewById( R.id.title_text );
        tipText = view.findViewById( R.id.tip_text );
        learnHowText = view.findViewById( R.id.learn_how_text );
    }

    private void setLocalizationStaticLabels(){
        titleText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "smart_tip",
                R.string.smart_tip ) );

        learnHowText.setText( ( ( BaseActivity ) getActivity() ).getFTString( "learn_how",
                R.string.learn_how ) );
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

        View view = inflater.inflate( R.layout.menu_item_smart_tip_fragment_layout, container, false );

        return view;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        Bundle args = getArguments();
        if ( args != null ) {
            tipString = args.getString( "tipText" );
            faqType = args.getString( "faqType" );
        }
        findViews( view );
        // Goes through getActivity() cast to BaseActivity, so it must run after findViews and
        // while attached to such an activity.
        setLocalizationStaticLabels();

        // A null tip from missing arguments is set as well.
        tipText.setText( tipString );

        // The link is only clickable while attached, because the click handler needs the activity.
        if ( getActivity() != null ) {
            learnHowText.setOnClickListener( this::onLearnHowClicked );
        }
    }
}
