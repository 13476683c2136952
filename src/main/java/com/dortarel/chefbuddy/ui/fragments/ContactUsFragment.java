/*
 * Contact screen with two tappable rows: one opens a mail app chooser addressed to the support
 * mailbox, and the other opens the phone dialer with a preset number.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;

public class ContactUsFragment extends Fragment {

    private RelativeLayout emailLayout, callLayout;
    /**
     * Support address put into the mailto URI of the email intent.
     */
    private String email = "support@helpdesk.example";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_us_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        emailLayout = view.findViewById(R.id.email_layout);
        callLayout = view.findViewById(R.id.call_layout);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                // EXTRA_EMAIL is also set, as a single string, alongside the address that the
                // mailto URI already carries.
                intent.putExtra(Intent.EXTRA_EMAIL, "support@helpdesk.example");
                // The chooser lets the user pick among the apps that can handle the SENDTO intent.
                startActivity(Intent.createChooser(intent, "Send Email"));
            }
        });
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and the user still places the call, so no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                        "tel", "00000000000", null));
                startActivity(intent);
            }
        });
    }
}
