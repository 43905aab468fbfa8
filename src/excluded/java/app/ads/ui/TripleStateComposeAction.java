/*
 * Composable body that shows SuperlikeOnboarding.SuperlikeDialog. The profile comes from the
 * second state holder, the m2.d_2 data from the third, and the dismiss callback is an ActionRef
 * wrapping the first.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.adapters.ActionRef;
import profile.UserProfile2;

public final class TripleStateComposeAction implements en.n_2 {
    public final p1.f2_2 first;
    public final p1.f2_2 second;
    public final p1.f2_2 third;

    public TripleStateComposeAction(p1.f2_2 first, p1.f2_2 second, p1.f2_2 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int flags = (Integer) changedArg;
        Object obj;
        // compose the dialog unless this group may be skipped
        if (composer.w(flags & 1, (flags & 3) != 2)) {
            UserProfile2 model = (UserProfile2) second.getValue();
            m2.d_2 data = (m2.d_2) third.getValue();
            p1.f2_2 first = this.first;
            // Only the holder object is passed to ActionRef; its current value is never read here.
            boolean changed = composer.X(first);
            obj = composer.G();
            // A new ActionRef is built only when composer.X reports a change or composer.G returns
            // the sentinel p1.o_2.a_2.a; otherwise the object from composer.G is used as is.
            if (changed || obj == p1.o_2.a_2.a) {
                obj = new ActionRef(2, first);
                composer.x(obj);
            }
            // The dialog receives 0 as its last argument.
            SuperlikeOnboarding.SuperlikeDialog(model, data, (Function0) obj, composer, 0);
        } else {
            // In this branch nothing is read from the three states and no dialog call happens.
            composer.P();
        }
        return Unit.INSTANCE;
    }

}
