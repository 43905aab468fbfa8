/*
 * Kind-switched Function0: kind 0 returns Unit, and any other kind returns one of three auth
 * header background drawable ids as an int. The ids are turned into a Collection by be.h1_2.h, and
 * sm.t_2.d0 picks one using in.c_2.b.
 */
package app.actions;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RandomDrawableSupplier implements Function0 {
    public final int kind;

    public RandomDrawableSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.a;
            default:
                return ((Number) sm.t_2.d0((Collection) be.h1_2.h(new Integer[]{ru.dalmenix.search.R.drawable.auth_header_background_1, ru.dalmenix.search.R.drawable.auth_header_background_2, ru.dalmenix.search.R.drawable.auth_header_background_3}), in.c_2.b)).intValue();
        }
    }
}
