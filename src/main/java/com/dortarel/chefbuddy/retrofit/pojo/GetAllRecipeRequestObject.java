/*
 * Bundles a token and a page number for a request that fetches recipes page by page, and the
 * constructor sets both.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class GetAllRecipeRequestObject {

    private  String token;
    /**
     * This is a primitive int, so it always has a value, which the constructor takes from
     * currentPage.
     */
    private  int page;

    public GetAllRecipeRequestObject(String token, int currentPage)
    {
        this.token = token;
        this.page = currentPage;
    }

    public int getPage() {
        return page;
    }

    public String getToken() {
        return token;
    }


    public void setPage(int page) {
        this.page = page;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
