/*
 * Builds the span for a list item from schema properties: a BulletSpan with BULLET_LEVEL for
 * bullets, otherwise an OrderedItemSpan whose prefix comes from ORDERED_NUMBER.
 */
package app.markup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import markdown.EcoSubscriptionItem;
import markdown.JSONBoolean;
import markdown.JSONDouble;
import markdownspans.BulletSpan;
import markdownspans.OrderedItemSpan;

public class BulletFactory implements JSONDouble {

    @Nullable
    @Override
    public Object create(@NonNull JSONBoolean json, @NonNull EcoSubscriptionItem schema) {
        // Any list item type other than BULLET takes the ordered branch; for example,
        // ORDERED_NUMBER 3 yields the prefix "3." followed by a non-breaking space.
        if (markdownprops.SpanProps.ListItemType.BULLET == markdownprops.SpanProps.LIST_ITEM_TYPE.get(schema)) {
            return new BulletSpan(json.theme(), markdownprops.SpanProps.BULLET_LEVEL.get(schema));
        }

        // Ordered items get a "<number>." prefix followed by a non-breaking space
        return new OrderedItemSpan(json.theme(), String.valueOf(markdownprops.SpanProps.ORDERED_NUMBER.get(schema)) + '.' + '\u00A0');
    }
}
