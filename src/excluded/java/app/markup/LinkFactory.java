/*
 * Creates a LinkSpan that carries the theme and link resolver from json together with the
 * LINK_DESTINATION property read from schema, with a new span on each call.
 */
package app.markup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import markdown.EcoSubscriptionItem;
import markdown.JSONBoolean;
import markdown.JSONDouble;
import markdownspans.LinkSpan;

public class LinkFactory implements JSONDouble {

    @Nullable
    @Override
    public Object create(@NonNull JSONBoolean json, @NonNull EcoSubscriptionItem schema) {
        return new LinkSpan(json.theme(), markdownprops.SpanProps.LINK_DESTINATION.get(schema), json.linkResolver());
    }
}
