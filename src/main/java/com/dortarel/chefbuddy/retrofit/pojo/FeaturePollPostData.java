/*
 * Holds a list of PollsDatum under the field name featuredPolls.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class FeaturePollPostData {
    /**
     * No annotations, so with default Gson naming the key is the field name.
     */
    private List<PollsDatum> featuredPolls;

    public List<PollsDatum> getFeaturedPolls() {
        return featuredPolls;
    }

    public void setFeaturedPolls(List<PollsDatum> featuredPolls) {
        this.featuredPolls = featuredPolls;
    }
}
