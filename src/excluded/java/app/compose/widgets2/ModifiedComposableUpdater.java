/*
 * Calls ChatScreensKt.ProfileChatScreen again with the profile, ads data, empty-state content and
 * enabled flag captured at construction. The composer comes from the first argument, and the
 * second argument only has to be an Integer.
 */
package app.compose.widgets2;

import app.ads.AdsData;
import app.profile.UserProfile2;

import en.n_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ModifiedComposableUpdater implements n_2 {
    public final UserProfile2 userProfile;
    public final AdsData adsData;
    public final EmptyStateStatelessContent emptyStateContent;
    public final boolean enabled;
    public final int changed;

    public ModifiedComposableUpdater(UserProfile2 userProfile2, AdsData adsData, EmptyStateStatelessContent emptyStateStatelessContent, boolean enabled, int changed) {
        this.userProfile = userProfile2;
        this.adsData = adsData;
        this.emptyStateContent = emptyStateStatelessContent;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).getClass();
        // Only bit 0 is forced on before w0_2.b, so changed 8 is passed as 9 and all higher bits
        // are kept.
        int updatedFlags = w0_2.b(this.changed | 1);
        ChatScreensKt.ProfileChatScreen(this.userProfile, this.adsData, this.emptyStateContent, this.enabled, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
