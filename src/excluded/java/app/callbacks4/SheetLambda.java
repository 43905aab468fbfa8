/*
 * Two-argument lambda with two unrelated behaviours picked by kind. Kind 0 is a composable that
 * places a GuestsComposableContent for the owning TransitionManagerFragment inside ContentWrapper.
 * Every other kind treats owner as a g2.b_2, derives a position from a size and a direction, and
 * returns it boxed in e4.m_2.
 */
package app.callbacks4;

import app.compose.ContentWrapperKt;
import kotlin.Unit;

public final class SheetLambda implements en.n_2 {
    public final int kind;
    public final Object owner;

    public SheetLambda(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p1.o_2 composer = (p1.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                kotlin.reflect.KProperty<Object>[] kPropertyArr = TransitionManagerFragment.properties;
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    // The content is wrapped through z1.i_2.c with a fixed key and passed as
                    // ContentWrapper's third argument; the first two arguments stay null.
                    ContentWrapperKt.ContentWrapper(null, null, z1.i_2.c(-1372347656, composer, new GuestsComposableContent(0, (TransitionManagerFragment) this.owner)), composer, 384, 3);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            default:
                g2.b_2 alignment = (g2.b_2) this.owner;
                e4.q_2 size = (e4.q_2) obj;
                e4.s_2 direction = (e4.s_2) obj2;
                // alignment.a receives 0L, the size's a field and the direction, and its long
                // result is what the e4.m_2 wraps.
                long position = alignment.a(0L, size.a, direction);
                return new e4.m_2(position);
        }
    }
}
