/*
 * Returns a new DividerSpan on every create call and reads nothing from the json or schema
 * arguments.
 */
package app.markup;

import markdownspans.DividerSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import markdown.EcoSubscriptionItem;
import markdown.JSONBoolean;
import markdown.JSONDouble;

public class DividerFactory implements JSONDouble {

    @Nullable
    @Override
    public Object create(@NonNull JSONBoolean json, @NonNull EcoSubscriptionItem schema) {
        return new DividerSpan();
    }
}
