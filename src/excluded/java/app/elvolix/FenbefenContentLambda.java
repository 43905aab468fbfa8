/*
 * n_2 callback that takes a composer and a change mask, wraps a FenbefenScreenLambda for the same
 * screen in ThemeColors2.AppTheme, or calls P on the composer when w returns false.
 */
package app.elvolix;

import app.ui.calling.ThemeColors2;
import en.n_2;
import kotlin.Unit;
import app.runtime.o_2;
import ui.slots.i_2;

/**
 * Puts the fenbefen screen content inside AppTheme, with false as the first argument.
 */
public final class FenbefenContentLambda implements n_2 {
    public final FenbefenScreen parent;

    public FenbefenContentLambda(FenbefenScreen parent) {
        this.parent = parent;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 $composer = (o_2) p1;
        int $changed = (Integer) p2;
        int flags = FenbefenScreen.flags;
        // w receives the mask's low bit and whether its two low bits differ from 2; only a true
        // result emits the themed content.
        if ($composer.w($changed & 1, ($changed & 3) != 2)) {
            ThemeColors2.AppTheme(false, null,
                    i_2.c(-1485679890, $composer, new FenbefenScreenLambda(parent)),
                    $composer, 384, 3);
        } else {
            $composer.P();
        }
        return Unit.INSTANCE;
    }
}
