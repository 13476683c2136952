/*
 * Input filter that keeps only letters and digits, as Character.isLetterOrDigit defines them, from
 * newly entered text.
 */
package com.dortarel.chefbuddy.ui.filters;

import android.text.InputFilter;
import android.text.Spanned;

public class AlphaNumericInputEditTextFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();

        for (int i = start; i < end; i++) {
            char currentChar = source.charAt(i);
            if (Character.isLetterOrDigit(currentChar)) {
                builder.append(currentChar);
            }
        }

        // Returning null keeps the input unchanged; otherwise the stripped copy is inserted, e.g.
        // pasting "a-b 1" inserts "ab1".
        if (builder.length() == end - start) {
            return null;
        }

        return builder.toString();
    }
}
