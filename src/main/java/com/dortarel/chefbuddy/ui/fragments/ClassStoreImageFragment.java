/*
 * Shows one image. newInstance puts the URL in the arguments bundle, and onCreateView reads it
 * back and has Glide load it into the layout's ImageView, with the app background colour as
 * placeholder.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;

/**
 * One page of a store product's image gallery: the image at the given URL.
 */
public class ClassStoreImageFragment extends Fragment {

    /**
     * The bundle key shared by newInstance and onCreateView; the two must match for the URL to be
     * found.
     */
    private static final String IMAGE_URL = "imageUrl";

    public static ClassStoreImageFragment newInstance(String imageUrl) {
        ClassStoreImageFragment fragment = new ClassStoreImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_store_image, container, false);
        ImageView imageView = view.findViewById(R.id.class_store_image);
        // Without arguments the URL is null, so nothing is fetched and only the placeholder colour
        // shows.
        String imageUrl = getArguments() != null ? getArguments().getString(IMAGE_URL) : null;
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops when
        // the fragment is destroyed.
        Glide.with(this).load(imageUrl).placeholder(R.color.app_theme_background).into(imageView);
        return view;
    }
}
