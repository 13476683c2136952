/*
 * Groups four sections from one JSON object, each parsed into the same ClassStoreDatum type. Any
 * section absent from the payload stays null, so check each getter's result before use; nothing
 * requires all four to be present.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodyEventsData {

    @SerializedName("cooking_class")
    @Expose
    private ClassStoreDatum cookingClass;
    /**
     * The JSON key dish_tionary feeds a field named foodyPedia; the annotation, not the field
     * name, decides which key is read, so its accessors are getFoodyPedia and setFoodyPedia.
     */
    @SerializedName("dish_tionary")
    @Expose
    private ClassStoreDatum foodyPedia;
    @SerializedName("goodies")
    @Expose
    private ClassStoreDatum goodies;
    @SerializedName("quest")
    @Expose
    private ClassStoreDatum quest;

    public ClassStoreDatum getCookingClass() {
        return cookingClass;
    }

    public ClassStoreDatum getFoodyPedia() {
        return foodyPedia;
    }

    public ClassStoreDatum getGoodies() {
        return goodies;
    }

    public ClassStoreDatum getQuest() {
        return quest;
    }

    public void setCookingClass(ClassStoreDatum cookingClass) {
        this.cookingClass = cookingClass;
    }

    public void setFoodyPedia(ClassStoreDatum foodyPedia) {
        this.foodyPedia = foodyPedia;
    }

    public void setGoodies(ClassStoreDatum goodies) {
        this.goodies = goodies;
    }

    public void setQuest(ClassStoreDatum quest) {
        this.quest = quest;
    }
}
