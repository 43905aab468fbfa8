/*
 * Groups three small helpers. composeLabel first passes i0.j3_2.e(companion, size) with the first
 * composer to be.o2_2.a, then looks up stringId through l2.o0_2.g with the second composer and
 * returns that string. The two a overloads adapt a Bundle through j04.a and test a Double through
 * qj1.c.
 */
package app.call.ui;

import android.os.Bundle;

import yads.j04;
import yads.jv_2;
import yads.kv_2;
import yads.l66;
import yads.qj1;

public final class LabelFormatter implements jv_2, l66 {

    public static String composeLabel(g2.h_2.a_2 companion, float size, p1.o_2 composer, int stringId, p1.o_2 composer2) {
        be.o2_2.a(i0.j3_2.e(companion, size), composer);
        return l2.o0_2.g(stringId, composer2);
    }

    @Override
    public kv_2 a(Bundle bundle) {
        return j04.a(bundle);
    }

    @Override
    public boolean a(Object value) {
        // The value must be a non-null Double, because it is unboxed before qj1.c is applied.
        return qj1.c(((Double) value).doubleValue());
    }
}
