/*
 * Orders jw_2 values by delegating each comparison to zr3; both arguments must be jw_2, or the
 * casts throw.
 */
package app.adapters;

import java.util.Comparator;

import yads.jw_2;
import yads.zr3;

public final class JobComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return zr3.a((jw_2) first, (jw_2) second);
    }
}
