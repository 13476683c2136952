/*
 * Single callback that receives the clicked TagSuggestionData.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.TagSuggestionData;

public interface FreeToolsDishTagSelectionListener {
    void onDishTagClicked(TagSuggestionData tag);
}
