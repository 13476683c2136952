/*
 * Shows the buddy share layout as a title-less, full-width dialog. The only click handled is on
 * the "contiue_reading" view, which closes the dialog. A Navigator is built from the constructor's
 * context when the dialog is created.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.Navigator;

public class BuddyShareDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    /**
     * Public and assigned only in onCreate, so it is null until the dialog has been created.
     */
    public Navigator navigator;

    private TextView textGotIt;

    private ImageView imageView;

    public BuddyShareDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id){

            // This view is the only one given a listener, so it is the only way this click handler
            // closes the dialog; other ids are ignored.
            case  R.id.contiue_reading :

                  dismiss();

                  break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features can't be requested after content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.buddy_share_dialog);

        navigator = new Navigator(mContext);

        // Copies the current window attributes and changes only the size: full screen width,
        // height fitted to the content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window currentWindow = getWindow();
        if (currentWindow != null) {
            params.copyFrom(currentWindow.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            currentWindow.setAttributes(params);
        }

        textGotIt   =  findViewById(R.id.contiue_reading);

        textGotIt.setOnClickListener(this);
    }


}
