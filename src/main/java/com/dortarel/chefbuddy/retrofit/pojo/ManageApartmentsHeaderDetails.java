/*
 * Plain holder for a title and a description string, with no Gson annotations and no parcelling,
 * read and written only through its accessors.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class ManageApartmentsHeaderDetails {
    private String groupTitle;
    private String groupDescription;

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }
}
