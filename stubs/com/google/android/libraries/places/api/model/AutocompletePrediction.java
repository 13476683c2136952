// Stand-in for the Places SDK's AutocompletePrediction (only served with Jetpack Compose, in Places 6+): one place
// suggestion for a typed query; its texts come back with the given style on the parts that match the query.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public class AutocompletePrediction {

    private final String primaryText, secondaryText, query;

    public AutocompletePrediction(String primaryText, String secondaryText, String query) {
        this.primaryText = primaryText == null ? "" : primaryText;
        this.secondaryText = secondaryText == null ? "" : secondaryText;
        this.query = query == null ? "" : query;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString spannable = new SpannableString(text);
        if (matchStyle == null || query.isEmpty()) return spannable;
        String lower = text.toLowerCase(Locale.getDefault()), q = query.toLowerCase(Locale.getDefault());
        for (int i = lower.indexOf(q); i >= 0; i = lower.indexOf(q, i + q.length())) {
            spannable.setSpan(CharacterStyle.wrap(matchStyle), i, i + q.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
