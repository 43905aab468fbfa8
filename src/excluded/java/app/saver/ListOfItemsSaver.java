/*
 * Saver for a list of BbResult.Entry elements. It converts each element in index order with
 * CardInfo.store and CardInfo.itemKey, building a new ArrayList of the same size.
 */
package app.saver;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import app.callbacks2.SaverScope;

public final class ListOfItemsSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object items) {
        SaverScope scope = (SaverScope) owner;
        // Presized to the input size. An empty input gives an empty list, and any element that is
        // not a BbResult.Entry fails the cast in the loop.
        ArrayList<java.lang.Object> list = new ArrayList(((List) items).size());
        int i = 0;
        for (int size = ((List) items).size(); i < size; i++) {
            list.add(
                    CardInfo.store(
                            (BbResult.Entry) ((List) items).get(i),
                            CardInfo.itemKey,
                            scope
                    )
            );
        }
        return list;
    }
}
