/*
 * Tests a List by delegating to n71, for callers that expect an st3.
 */
package app.adapters;

import java.util.List;

import yads.n71;
import yads.st3;

public final class ListPredicateA implements st3 {
    @Override
    public final boolean a(List list) {
        return n71.a(list);
    }
}
