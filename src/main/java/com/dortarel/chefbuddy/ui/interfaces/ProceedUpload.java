/*
 * Two no-argument callbacks that start an id proof upload or an address proof upload.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface ProceedUpload {
    void idProofUploadClicked();
    void addressProofUploadClicked();
}
