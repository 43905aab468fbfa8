/*
 * Returns a new LineBreakSpan on every create call and reads nothing from the json or schema
 * arguments.
 */
package app.markup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import markdown.EcoSubscriptionItem;
import markdown.JSONBoolean;
import markdown.JSONDouble;
import markdownspans.LineBreakSpan;

public class LineBreakFactory implements JSONDouble {

    @Nullable
    @Override
    public Object create(@NonNull JSONBoolean json, @NonNull EcoSubscriptionItem schema) {
        return new LineBreakSpan();
    }
}
