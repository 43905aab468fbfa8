/*
 * Returns a new QuoteSpan built from the theme that json supplies; the schema argument is not
 * read.
 */
package app.markup;

import markdownspans.QuoteSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import markdown.EcoSubscriptionItem;
import markdown.JSONBoolean;
import markdown.JSONDouble;

public class QuoteFactory implements JSONDouble {

    @Nullable
    @Override
    public Object create(@NonNull JSONBoolean json, @NonNull EcoSubscriptionItem schema) {
        return new QuoteSpan(json.theme());
    }
}
