/*
 * Runs host.render with the stored flags, state and changed mask each time it is invoked, using
 * the first argument as the composer. The second argument is unboxed but does not affect the call,
 * and the result is always Unit.a.
 */
package app.comments.binding;

import app.profile.UserProfile2;

import en.n_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

final public class ContentInvoker implements n_2 {
    // region Parameter properties

    public final ContentHost host;
    public final int flags;
    public final UserProfile2 state;

    public ContentInvoker(ContentHost host, int flags, UserProfile2 state, int changed) {
        this.host = host;
        this.flags = flags;
        this.state = state;
        this.changed = changed;
    }

    public final int changed;

    // endregion Parameter properties

    // region invoke

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        ((Integer) p2).intValue();

        int changedFlags;
        // Bit 0 is forced on before the mask reaches w0_2.b; for example, changed 6 (0b110)
        // becomes 7 (0b111), and an odd value stays as it is.
        changedFlags = w0_2.b(changed | 0b1);

        host.render(flags, state, composer, changedFlags);

        return Unit.a;
    }

    // endregion invoke
}
