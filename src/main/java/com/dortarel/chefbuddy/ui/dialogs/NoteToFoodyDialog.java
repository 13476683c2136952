/*
 * Asks, when an order is rejected, whether to send the buyer a note, reusing the clear-cart layout
 * with its image and heading hidden. The position, request and approve flag given to the
 * constructor are carried unchanged into whichever path the user picks. The just-reject choice
 * reports an empty note through NoteListener at once. The note choice opens the note screen
 * through Navigator and does not call the listener.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.utils.Navigator;

public class NoteToFoodyDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private ImageView tomatoImageView;
    private TextView headingTextView;
    private TextView dialogDescriptionTextView;
    private String dialogDescription = "";

    private TextView yesTextView;
    private TextView noTextView;

    private NoteListener noteListener;
    /**
     * These three are only passed through; the dialog never reads approve itself.
     */
    private final int mPosition;
    private final Request request;
    private final boolean approve;

    public NoteToFoodyDialog(@NonNull Context context, int position, Request rq, boolean approveOrder, NoteListener listener) {
        super(context);
        this.mContext = context;
        this.noteListener = listener;
        mPosition = position;
        request=rq;
        approve=approveOrder;
    }

    /**
     * The note passed from this dialog is always the empty string, meaning a rejection without
     * text.
     */
    public interface NoteListener {
        /**
         * callback when reject order is selected
         */
        void onNoteAdded(int position, Request request, boolean approve, String note);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cart__dialog_no_text_view:
                noteListener.onNoteAdded(mPosition,request,approve,"");
                dismiss();
                break;
            case R.id.clear_cart_dialog_yes_text_view:
                // Only the request and position travel to the note screen; the approve flag is not
                // passed on this path.
                new Navigator(mContext).gotoNoteActivity(request,mPosition);
                dismiss();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cart);

        // Dialog display settings
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        tomatoImageView = findViewById(R.id.clear_cart_tomato_image);
        headingTextView = findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = findViewById(R.id.clear_cart__dialog_no_text_view);

        // The shared layout's image and heading are hidden so that only the question and the two
        // choices remain.
        tomatoImageView.setVisibility(View.GONE);
        headingTextView.setVisibility(View.GONE);

        this.dialogDescriptionTextView.setText(mContext.getString(R.string.note_to_buyer_description));
        // The yes-id view carries the reject-with-note label and the no-id view the just-reject
        // label, matching the branches in onClick.
        this.yesTextView.setText(mContext.getString(R.string.reject_with_note));
        this.noTextView.setText(mContext.getString(R.string.just_reject));

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }
}
