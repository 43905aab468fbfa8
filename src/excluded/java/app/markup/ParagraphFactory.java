/*
 * Returns a new ParagraphSpan built from the theme that json supplies, and the schema argument is
 * left unread.
 */
package app.markup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import markdown.EcoSubscriptionItem;
import markdown.JSONBoolean;
import markdown.JSONDouble;
import markdownspans.ParagraphSpan;

public class ParagraphFactory implements JSONDouble {

    @Nullable
    @Override
    public Object create(@NonNull JSONBoolean json, @NonNull EcoSubscriptionItem schema) {
        return new ParagraphSpan(json.theme());
    }
}
