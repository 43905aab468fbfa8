/*
 * Returns a new HeadingSpan built from the theme that json supplies; the schema argument is not
 * read.
 */
package app.markup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import markdown.EcoSubscriptionItem;
import markdown.JSONBoolean;
import markdown.JSONDouble;
import markdownspans.HeadingSpan;

public class HeadingFactory implements JSONDouble {

    @Nullable
    @Override
    public Object create(@NonNull JSONBoolean json, @NonNull EcoSubscriptionItem schema) {
        return new HeadingSpan(json.theme());
    }
}
