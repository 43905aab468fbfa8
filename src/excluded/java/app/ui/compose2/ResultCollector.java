/*
 * Places every ObjectMap from items and then from extra into the given result, using the stored
 * flag. result.b is set for the whole run and cleared afterwards, and then state is read.
 */
package app.ui.compose2;

import f3.y1_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

public final class ResultCollector implements Function1 {
    public final f2_2 state;
    public final ArrayList items;
    public final Object extra;
    public final boolean flag;

    /**
     * extra is stored as an Object, but invoke reads it both as a Collection and as a List, so it
     * must be a List.
     */
    public ResultCollector(f2_2 state, ArrayList items, List extra, boolean flag) {
        this.state = state;
        this.items = items;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        y1_2.a_2 result = (y1_2.a_2) obj;
        // b stays true only while the placements run; if a place call throws, it is left true.
        result.b = true;
        ArrayList items = this.items;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ((ObjectMap) items.get(i)).place(result, this.flag);
        }
        Collection extraItems = (Collection) this.extra;
        int size1 = extraItems.size();
        for (int i = 0; i < size1; i++) {
            ((ObjectMap) ((List) this.extra).get(i)).place(result, this.flag);
        }
        result.b = false;
        // The value read here is not used.
        state.getValue();
        return Unit.INSTANCE;
    }
}
