/*
 * Produces the options shown for the current text in an i_2 input. The input's text is turned into
 * a query through p_2.b0. An empty query returns the options list itself, the same instance.
 * Otherwise it returns a new ArrayList of the options for which p_2.y accepts the option's c field
 * against the query.
 */
package app.actions3;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import c1.i_2;
import rm.o_2;
import app.placeholder2.p_2;

public final class ListFilter implements Function0 {

    public final i_2 input;
    public final List options;

    public ListFilter(i_2 input, List options) {
        this.input = input;
        this.options = options;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The query is re-read from the input on every invoke, so the result always reflects the
        // text at call time.
        String query = p_2.b0(this.input.c().d.toString()).toString();
        boolean isEmpty = query.length() == 0;
        List list = this.options;
        // An empty query keeps every option.
        if (isEmpty) {
            return list;
        }
        Iterable iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList();
        // Items keep their original order, and every element must be an rm.o_2 or the cast throws
        // ClassCastException.
        for (Object item : iterable) {
            if (p_2.y((CharSequence) ((o_2) item).c, query, true)) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }
}
