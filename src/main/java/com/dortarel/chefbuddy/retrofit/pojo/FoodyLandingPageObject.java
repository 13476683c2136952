/*
 * Pairs an untyped Object payload with an int type tag and carries no JSON annotations; getters
 * and setters pass both values through unchanged.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FoodyLandingPageObject {

   private Object dataObject;
   private int type;

    public Object getDataObject() {
        return dataObject;
    }

    public int getType() {
        return type;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    public void setType(int type) {
        this.type = type;
    }
}
