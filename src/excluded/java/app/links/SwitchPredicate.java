/*
 * Tests a Long against one of two checks picked at construction: mode 1 uses t91.d, and every
 * other mode value, 0 included, falls to the default branch and uses xi2.c.
 */
package app.links;

import com.yandex.mobile.ads.common.InitializationListener;

import yads.l66;
import yads.t91;
import yads.xi2;

public final class SwitchPredicate implements l66, InitializationListener {
    public final int mode;

    public SwitchPredicate(int i) {
        this.mode = i;
    }

    @Override // yads.l66
    public boolean a(Object obj) {
        int i = this.mode;
        Long l = (Long) obj;
        switch (i) {
            case 1:
                return t91.d(l);
            default:
                return xi2.c(l);
        }
    }
}
