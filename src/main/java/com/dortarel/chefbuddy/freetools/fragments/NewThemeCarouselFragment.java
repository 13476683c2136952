/*
 * Shows a banner for new menu card themes: a background, three preview images and a localized
 * title and description, all drawn from a MenuCardsThemeBanner passed as a serializable argument.
 * Tapping the banner opens the theme screen, filtered by category when the banner carries a
 * complete one. The Navigator used by the click handler is created in findViews, and the click
 * listener is attached only when banner data is present, so a banner without data does nothing
 * when tapped.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardsThemeBanner;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class NewThemeCarouselFragment extends Fragment {

    private ImageView bgImage, itemImageBackRight, itemImageCenter, itemImageBackLeft;
    private FrameLayout newThemesRootLayout;
    private TextView titleText, descText;
    private MenuCardsThemeBanner newThemeData;
    private Navigator navigator;

    public NewThemeCarouselFragment() {
    }

    /**
     * A category is used only when it exists with a non-null id and a non-empty name; a category
     * named "" for example falls back to the unfiltered theme screen. Both routes pass 1 as the
     * last argument.
     */
    private void onThemeBannerClicked( View view ) {
        if ( newThemeData.getCategory() != null && newThemeData.getCategory().getCategoryId() != null && newThemeData.getCategory().getCategoryName() != null && ! newThemeData.getCategory().getCategoryName().isEmpty() ) {
            navigator.gotoFreeToolsMenuThemeWithCategory( newThemeData.getCategory().getCategoryId(), newThemeData.getCategory().getCategoryName(), 1 );
        }else{
            navigator.gotoFreeToolsMenuThemeActivity( 1 );
        }
    }

    private void findViews( View view ) {
        bgImage = view.findViewById( R.id.bg_image );
        itemImageBackLeft = view.findViewById( R.id.item_image_back_left );
        itemImageBackRight = view.findViewById( R.id.item_image_back_right );
        itemImageCenter = view.findViewById( R.id.item_image_center );
        titleText = view.findViewById( R.id.title_text );
        descText = view.findViewById( R.id.desc_text );
        newThemesRootLayout = view.findViewById( R.id.root_layout );

        // The Navigator is created only while attached to an activity.
        if ( getActivity() != null ) {
            navigator = new Navigator( getActivity() );
        }
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

        View view = inflater.inflate( R.layout.new_theme_added_banner_layout, container, false );

        return view;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        Bundle args = getArguments();
        if ( args != null ) {
            newThemeData = ( MenuCardsThemeBanner ) args.getSerializable( "newThemeData" );
        }

        findViews( view );
        // Any exception while setting the labels, such as a host that is not a BaseActivity, is
        // caught and ignored, so the texts keep their layout values.
        try {
            titleText.setText( ( ( BaseActivity ) getActivity() )
                    .getFTString( "ftl_menu_card_designs", R.string.ftl_menu_card_designs ) );
            descText.setText( ( ( BaseActivity ) getActivity() )
                    .getFTString( "ftl_choose_menu_card_designs", R.string.ftl_choose_menu_card_designs ) );
        } catch ( Exception e ) {
        }
        if ( newThemeData != null ) {
            // The background loads only when a URL is given, with the app theme background colour
            // passed to loadImage.
            if ( newThemeData.getBackgroundImageUrl() != null )
                FoodyBuddyApplication.getInstance().loadImage( bgImage, newThemeData.getBackgroundImageUrl(), R.color.app_theme_background );

            // Index 0 goes to the left image, 1 to the centre and 2 to the right. A missing or
            // shorter list leaves the preview images as the layout gives them.
            List<String> imagesList = newThemeData.getPreviewImageUrls();
            // Lists with more than three URLs are accepted, but only the first three are shown;
            // each image shows a grey rounded rectangle until it loads.
            if ( imagesList != null && imagesList.size() >= 3 ) {
            Glide.with( getActivity() ).load( imagesList.get( 0 ) ).placeholder( R.drawable.grey_rectangle_corners_8_dp ).into( itemImageBackLeft );

            Glide.with( getActivity() ).load( imagesList.get( 1 ) ).placeholder( R.drawable.grey_rectangle_corners_8_dp ).into( itemImageCenter );

            Glide.with( getActivity() ).load( imagesList.get( 2 ) ).placeholder( R.drawable.grey_rectangle_corners_8_dp ).into( itemImageBackRight );
            }

            // The click handler reads newThemeData without its own null check, which is why the
            // listener is attached only inside this block.
            newThemesRootLayout.setOnClickListener( this::onThemeBannerClicked );
        }

    }
}
