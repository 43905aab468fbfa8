/*
 * Function1 with three behaviors chosen by kind. Kind 0 builds a "label: text" string for an index
 * into LabeledItems. Kind 1 reports whether a list of SympathyData already holds an entry for the
 * argument's profile id. Any other kind passes the source ViewGroup and the unboxed Boolean to
 * tq_2.a.
 */
package app.sympathy2;

import android.view.ViewGroup;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.SympathyData;

import yads.tq_2;

public final class SympathyMapper implements Function1 {
    public final int kind;
    public final Object source;

    public SympathyMapper(int i, Object obj) {
        kind = i;
        source = obj;
    }

    @Override
    public final Object invoke(Object a) {
        switch (kind) {
            case 0:
                LabeledItems labeledItems = (LabeledItems) this.source;
                int number = (Integer) a;
                // One index is used for both labels and items, so both arrays need more than
                // number entries; for example, index 2 yields labels[2] + ": " + items[2].text().
                return labeledItems.labels[number] + ": " + labeledItems.items[number].text();
            case 1:
                List list = (List) this.source;
                SympathyData sympathyData = (SympathyData) a;
                // An empty Collection returns false at once, without iterating; non-Collection
                // iterables are always scanned.
                Iterable currentApp = (Iterable) list;
                // True when the list already holds a sympathy for the same profile.
                if (!(currentApp instanceof Collection) || !((Collection) currentApp).isEmpty()) {
                    Iterator iterator = currentApp.iterator();
                    SympathyData other;
                    do {
                        if (!iterator.hasNext()) {
                            // Running off the end without a match gives false.
                            return false;
                        }
                        other = (SympathyData) iterator.next();
                    } while (sympathyData.profileData.id != other.profileData.id);
                    return true;
                }
                return false;
            default:
                return tq_2.a((ViewGroup) this.source, ((Boolean) a).booleanValue());
        }
    }
}
