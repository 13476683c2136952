/*
 * Bundles a ProfileTestimonialData feedback with a ProfileThemesData theme and a font name, and
 * carries no Gson annotations. Equality and hashing look only at the feedback, so bundles that
 * differ only in theme or font are equal.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class ProfileFeedbackPostData {

    private ProfileTestimonialData feedback;

    public ProfileThemesData getProfileTheme() {
        return profileTheme;
    }

    private ProfileThemesData profileTheme;

    public String getSelectedFont() {
        return selectedFont;
    }

    public void setSelectedFont(String selectedFont) {
        this.selectedFont = selectedFont;
    }

    private String selectedFont;


    public ProfileTestimonialData getFeedback() {
        return feedback;
    }

    public void setFeedback(ProfileTestimonialData feedback) {
        this.feedback = feedback;
    }

    public void setProfileTheme(ProfileThemesData profileTheme) {
        this.profileTheme = profileTheme;
    }

    /**
     * Casts the argument and treats two null feedbacks as equal; otherwise it uses the feedback's
     * own equals.
     */
    @Override
    public boolean equals(Object o) {
        ProfileFeedbackPostData casted = (ProfileFeedbackPostData) o;
        if (this.getFeedback() == null ? casted.getFeedback() == null : this.getFeedback().equals(casted.getFeedback()))
            return true;
        else
            return false;
    }

    /**
     * Matches equals: a null feedback hashes to 0, otherwise the feedback's own hash is used.
     */
    @Override
    public int hashCode() {
        return this.getFeedback() == null ? 0 : this.getFeedback().hashCode();
    }
}
