/*
 * Replays a SuperlikeOnboarding.SuperlikeContent call with the stored profile model, enabled flag,
 * OnboardingMetrics handler and flags. The composer comes from the first argument.
 */
package app.ads.ui;

import kotlin.Unit;

import profile.UserProfile2;

public final class ItemComposeAction implements en.n_2 {
    public final UserProfile2 model;
    public final boolean enabled;
    public final OnboardingMetrics handler;
    public final int flags;

    public ItemComposeAction(UserProfile2 model, boolean enabled, OnboardingMetrics handler, int flags, int changedFlags) {
        this.model = model;
        this.enabled = enabled;
        this.handler = handler;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Derived from the constant 1, not from the stored flags.
        int changed = n1.w0_2.b(1);
        OnboardingMetrics handler = this.handler;
        boolean enabled = this.enabled;
        // Here flags goes in as an ordinary argument before the composer, instead of being turned
        // into the derived value as the other wrappers do.
        SuperlikeOnboarding.SuperlikeContent(model, enabled, handler, flags, composer, changed);
        return Unit.INSTANCE;
    }

}
