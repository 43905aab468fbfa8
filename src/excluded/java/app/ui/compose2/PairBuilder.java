/*
 * Packs a value into an h1_2 result, chosen by kind. Kind 0 packs a ButtonRenderer's index and
 * then its offset as two Integers through h1_2.h. Any other kind packs a p_2.b_2's field a
 * together with field b, which is first converted by d2_2.a with d2_2.i and the saver scope.
 */
package app.ui.compose2;

import app.util.h1_2;

import app.callbacks2.z_2;

import en.n_2;

import app.saver.d2_2;
import app.saver.p_2;

public final class PairBuilder implements n_2 {
    public final int kind;

    public PairBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scopeArg, Object arg) {
        int i = this.kind;
        z_2 saverScope = (z_2) scopeArg;
        switch (i) {
            case 0: {
                ButtonRenderer state = (ButtonRenderer) arg;
                Integer[] values = {state.getIndex(), state.getOffset()};
                return h1_2.h(values);
            }
            default: {
                p_2.b_2 pair = (p_2.b_2) arg;
                Object[] values = {pair.a, d2_2.a(pair.b, d2_2.i, saverScope)};
                return h1_2.a(values);
            }
        }
    }
}
