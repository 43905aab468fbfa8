/*
 * Calls ChatScreensKt.ProfileMessagesSection again with the profile, empty-state content and
 * enabled flag captured at construction. It takes the composer from the first argument and checks
 * that the second argument is an Integer, but ignores its value.
 */
package app.compose.widgets2;

import app.profile.UserProfile2;

import en.n_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ComposableStateUpdaterWithModifier implements n_2 {
    public final UserProfile2 userProfile;
    public final EmptyStateStatelessContent emptyStateContent;
    public final boolean enabled;
    public final int changed;

    public ComposableStateUpdaterWithModifier(UserProfile2 userProfile, EmptyStateStatelessContent emptyStateStatelessContent, boolean enabled, int changed) {
        this.userProfile = userProfile;
        this.emptyStateContent = emptyStateStatelessContent;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        // The stored flags get their low bit forced to 1, so 0 becomes 1 and 2 becomes 3, and the
        // result of w0_2.b is passed on.
        int updatedFlags = w0_2.b(this.changed | 1);
        ChatScreensKt.ProfileMessagesSection(this.userProfile, this.emptyStateContent, this.enabled, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
