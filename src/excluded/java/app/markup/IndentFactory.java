/*
 * Creates an IndentSpan from the theme of json and the INDENT_LEVEL property read from schema,
 * with a new span on every create call.
 */
package app.markup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import markdown.EcoSubscriptionItem;
import markdown.JSONBoolean;
import markdown.JSONDouble;
import markdownspans.IndentSpan;

public class IndentFactory implements JSONDouble {

    @Nullable
    @Override
    public Object create(@NonNull JSONBoolean json, @NonNull EcoSubscriptionItem schema) {
        return new IndentSpan(json.theme(), markdownprops.SpanProps.INDENT_LEVEL.get(schema));
    }
}
