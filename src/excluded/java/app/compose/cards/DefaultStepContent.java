/*
 * Hands the captured profile, the composer and a flag word to a captured content callback, or
 * calls composer.P when composer.w declines.
 */
package app.compose.cards;

import kotlin.Unit;

public final class DefaultStepContent implements en.n_2 {
    public final en.o_2 $content;
    public final zz.UserProfile2 $state;

    public DefaultStepContent(en.o_2 content, zz.UserProfile2 state) {
        $content = content;
        $state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            // Always 0, whatever flag word this callback itself received.
            Integer changed = 0;
            $content.invoke($state, composer, changed);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
