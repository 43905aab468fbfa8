/*
 * Stores the arguments of one SuperlikeOnboarding.RivalCard call so the call can run later through
 * the two-argument invoke of en.n_2. When invoked, it casts the first argument to p1.o_2 and
 * passes that along as the composer. It forwards the title, subtitle, enabled flag, handler,
 * modifier and shape, and returns Unit.
 */
package app.ads.ui;

import kotlin.Unit;

public final class BannerComposeAction implements en.n_2 {
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final OnboardingMetrics handler;
    public final g2.h_2 modifier;
    public final z1.h_2 shape;
    /**
     * Not passed to RivalCard as is: invoke ORs it with 1 and feeds the result through n1.w0_2.b
     * to get RivalCard's last argument.
     */
    public final int flags;

    public BannerComposeAction(String title, String subtitle, boolean enabled, OnboardingMetrics handler, g2.h_2 modifier, z1.h_2 shape, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.handler = handler;
        this.modifier = modifier;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        int changed = n1.w0_2.b(flags | 1);
        g2.h_2 modifier = this.modifier;
        String subtitle = this.subtitle;
        String title = this.title;
        z1.h_2 shape = this.shape;
        OnboardingMetrics handler = this.handler;
        // The arguments keep RivalCard's parameter order, with the composer and the derived value
        // last.
        SuperlikeOnboarding.RivalCard(title, subtitle, enabled, handler, modifier, shape, composer, changed);
        return Unit.INSTANCE;
    }

}
