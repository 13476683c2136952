// Stand-in for plumillonforge ChipView's Chip (library not served): an item shown as a chip, by its text.
package com.plumillonforge.android.chipview;

public interface Chip {
    String getText();
}
