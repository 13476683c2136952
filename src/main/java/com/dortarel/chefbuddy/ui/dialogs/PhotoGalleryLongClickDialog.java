package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.gson.ImageData;

/**
 * Long-press options for a gallery photo: edit dish tag or remove. The chosen action is reported
 * with the image and its position, then the dialog closes.
 */
public class PhotoGalleryLongClickDialog extends Dialog implements View.OnClickListener {

    /**
     * Interface for communication
     */
    public interface Listener {
        /**
         * Click listener for removing photo
         *
         * @param imageData Imagedata object corresponding to which the option is selected
         * @param position  position of item in list
         */
        void onRemovePhoto(ImageData imageData, int position);

        /**
         * click listener for edit dish tag in gallery
         *
         * @param imageData Imagedata object corresponding to which the option is selected
         * @param position  position of item in list
         */
        void onEditDishTag(ImageData imageData, int position);
    }

    /**
     * context to create dialog
     */
    private Context mContext;

    /**
     * Image data for which dialog will take care of operations
     */
    private ImageData imageData;

    /**
     * Position of item in list
     */
    private int position;

    /**
     * data and pos are stored as given and passed back unchanged in each callback. listener is
     * called without a null check.
     */
    public PhotoGalleryLongClickDialog(@NonNull Context context, ImageData data, int pos, Listener listener) {
        super(context);
        mContext = context;
        imageData = data;
        mListener = listener;
        position = pos;
    }

    /**
     * Communication listener
     */
    private Listener mListener;

    /**
     * Needs the content view already set; onCreate calls it only after setContentView.
     */
    private void setListeners() {
        findViewById(R.id.menu_options_edit_dish_tag).setOnClickListener(this);
        findViewById(R.id.menu_options_remove_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss. Other view ids are ignored.
        switch (v.getId()) {
            case R.id.menu_options_edit_dish_tag:
                mListener.onEditDishTag(imageData, position);
                dismiss();
                break;
            case R.id.menu_options_remove_photo:
                mListener.onRemovePhoto(imageData, position);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_gallery);

        // Copies the existing window attributes and changes only width and height, so the dialog
        // spans the screen width and fits its content height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        setListeners();
    }
}
