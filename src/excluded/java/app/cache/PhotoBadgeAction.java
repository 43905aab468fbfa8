/*
 * Adapter for a two-argument n_2 callback that re-runs PhotoItemComposables.PhotoBadgeText with
 * the name, enabled flag, g2.h_2 loader, flag value and index it holds. The first argument is cast
 * to p1.o_2 as the composer, and Unit is returned.
 */
package app.cache;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;

public final class PhotoBadgeAction implements n_2 {
    public final String name;
    public final boolean enabled;
    public final g2.h_2 loader;
    public final int flags;
    public final int index;

    public PhotoBadgeAction(String name, boolean enabled, g2.h_2 loader, int flags, int index) {
        this.name = name;
        this.enabled = enabled;
        this.loader = loader;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        int n = w0_2.b(this.flags | 1);
        p1.o_2 composer2 = composer;
        // index goes after the w0_2.b result as a separate argument, and only flags is ORed with
        // 1.
        PhotoItemComposables.PhotoBadgeText(this.name, this.enabled, this.loader, composer2, n, this.index);
        return Unit.INSTANCE;
    }
}
