/*
 * Repeats NoPhotoPlaceholderKt.showNoPhotoPlaceholder with the stored click callback and the
 * incoming first argument.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class CloseContent implements n_2 {
    public final int $$changed;
    public final Function0<Unit> $clickerCallback;

    public CloseContent(int i, Function0 function0) {
        this.$clickerCallback = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The stored flags go through w0_2.b with the lowest bit set, so 6 becomes 7.
        NoPhotoPlaceholderKt.showNoPhotoPlaceholder(this.$clickerCallback, (o_2) obj, w0_2.b(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
