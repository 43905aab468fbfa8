/*
 * Saver for an Items object. It walks its items list by index, stores each Item through
 * CardInfo.store with CardInfo.entryKey, and returns the new list with the same size and order.
 */
package app.saver;

import java.util.ArrayList;
import java.util.List;

import intl.Item;
import intl.Items;
import kotlin.jvm.functions.Function2;
import app.callbacks2.SaverScope;

public final class ListSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        SaverScope scope = (SaverScope) owner;
        List<Item> items = ((Items) value).items;
        // Sized to the item count, so one allocation covers every element.
        ArrayList list = new ArrayList(items.size());
        int i = 0;
        for (int size = items.size(); i < size; i++) {
            list.add(
                    CardInfo.store(
                            (Item) items.get(i),
                            CardInfo.entryKey,
                            scope
                    )
            );
        }
        return list;
    }
}
