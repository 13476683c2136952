package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * Its single field, menuItem, matches the top-level "menuItem" key in the JSON sample below.
 */
public class PostMenuItemVariantWrapperData {

    /*
    {
  "menuItem": {
    "name": "string",
    "description": "string",
    "price": 0,
    "variantName": "string",
    "imageKey": "string",

  }
}
     */
    private PostMenuItemVariantData menuItem;

    public PostMenuItemVariantData getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(PostMenuItemVariantData menuItem) {
        this.menuItem = menuItem;
    }
}
