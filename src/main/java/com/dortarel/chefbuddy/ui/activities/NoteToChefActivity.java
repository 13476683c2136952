/*
 * Shows a screen where the user writes or edits a note about a dish and hands it back to the
 * screen that launched it. onCreate reads the extras first, because isRejectNote picks both the
 * toolbar title and the buyer-or-chef wording, then binds the views and fills them. Tapping the
 * add-note view puts the typed text under "noteToChef" into the launching Intent and finishes with
 * RESULT_OK, so the caller gets back every extra it sent, position included, plus the new note.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;

public class NoteToChefActivity extends BaseActivity {
    private String dishName = "";
    private String buddyName = "";
    private TextView chefNameTextView, dishNameTextView;
    private EditText editText;
    private TextView addNote;
    private String noteToChef;
    private int position;
    private boolean isRejectNote;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_to_chef);
        // Must come before the title choice below, since isRejectNote is only set here.
        parseIntent(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        if(isRejectNote)
            setToolBarTitle(getString(R.string.toolbar_title_note_to_buyer));
        else
            setToolBarTitle(getString(R.string.toolbar_title_note_to_chef));
        findViews();
        // Runs after findViews because it writes into the views bound there.
        setData();
    }

    private void findViews() {
        chefNameTextView = (TextView)findViewById(R.id.note_to_chef_chef_name);
        dishNameTextView = (TextView)findViewById(R.id.note_to_chef_dish_name);
        editText = (EditText)findViewById(R.id.note_to_chef_edit);
        addNote = (TextView)findViewById(R.id.note_to_chef_add_note);
        findViewById(R.id.note_to_chef_add_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData();
            }
        });

    }

    private void parseIntent(Intent intent) {
        dishName = intent.getStringExtra("dish_name");
        buddyName = intent.getStringExtra("buddy_name");
        noteToChef = intent.getStringExtra("noteToChef");
        // Bundle.getInt returns 0 when "position" is absent.
        position = intent.getExtras().getInt("position");
        isRejectNote = intent.getBooleanExtra("isRejectNote", false);
    }

    private void sendData() {
        Intent intent = getIntent();
        intent.putExtra("noteToChef", editText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setData() {
        if (dishName != null) {
            dishNameTextView.setText(dishName);
        }
        if (buddyName != null) {
            if(isRejectNote)
                chefNameTextView.setText(getString(R.string.buyer) + " " + buddyName);
            else
                chefNameTextView.setText(getString(R.string.chef) + " " + buddyName);
        }
        // Only a non-empty earlier note is prefilled; the selection call puts the cursor after its
        // last character so typing appends.
        if (noteToChef != null && noteToChef.length() > 0) {
            editText.setText(noteToChef);
            editText.setSelection(editText.getText().length());
        }
        if(isRejectNote) {
            addNote.setText(getString(R.string.reject_with_note));
        } else {
            addNote.setText(getString(R.string.add_note));
        }
    }
}
