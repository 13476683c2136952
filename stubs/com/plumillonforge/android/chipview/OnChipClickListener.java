// Stand-in for plumillonforge ChipView's OnChipClickListener (library not served): told which chip was tapped.
package com.plumillonforge.android.chipview;

public interface OnChipClickListener {
    void onChipClick(Chip chip);
}
