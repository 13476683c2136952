/*
 * Carries one list of category ids as Integer; the field has no Gson annotations and stays null
 * until setSequenceCategoryIds is called.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class CollectionCategoryPostData {

    private List<Integer> sequenceCategoryIds;

    public List<Integer> getSequenceCategoryIds() {
        return sequenceCategoryIds;
    }

    public void setSequenceCategoryIds(List<Integer> sequenceCategoryIds) {
        this.sequenceCategoryIds = sequenceCategoryIds;
    }

}
