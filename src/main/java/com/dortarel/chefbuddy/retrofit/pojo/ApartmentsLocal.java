package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * An apartment hub of a locality, with a client-side checked flag for the hub picker.
 */
public class ApartmentsLocal extends Apartment {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
