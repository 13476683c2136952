/*
 * Tells the user which kind of proof to upload, address or ID, and reports the choice back when
 * they press Proceed. The isAddress flag picks both the two texts and which ProceedUpload callback
 * runs, and the dialog then dismisses itself.
 */
package com.dortarel.chefbuddy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.interfaces.ProceedUpload;

public class ProofUploadDialog extends Dialog implements View.OnClickListener{

    private Context context;
    /**
     * A boxed Boolean: it is unboxed in onCreate and in the click handler, so a null value throws
     * there.
     */
    private Boolean isAddress;
    private TextView proofs;
    private TextView idProofMsg;
    private TextView proceedButton;
    private ProceedUpload proceedUpload;

    public ProofUploadDialog(Context context, Boolean isAddress, ProceedUpload proceedUpload)
    {
        super(context);
        this.context = context;
        this.isAddress = isAddress;
        this.proceedUpload = proceedUpload;

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_proof_upload);
        proofs = findViewById(R.id.proofs);
        idProofMsg = findViewById(R.id.idProofMsg);
        if(isAddress)
        {
            proofs.setText(context.getString(R.string.address_proofs));
            idProofMsg.setText(context.getString(R.string.upload_the_address_proof));
        }
        else
        {
            proofs.setText(context.getString(R.string.id_proofs));
            idProofMsg.setText(context.getString(R.string.upload_the_id_proof));
        }

        proceedButton = findViewById(R.id.proceedButton);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller receives it while the dialog is
                // still showing.
                if(isAddress)
                {
                    proceedUpload.addressProofUploadClicked();
                }
                else
                {
                    proceedUpload.idProofUploadClicked();
                }
                dismiss();
            }
        });

    }

    /**
     * Not registered on any view; the proceed button uses its own anonymous listener.
     */
    @Override
    public void onClick(View view) {

    }
}
