/*
 * Calls MainCardsListKt.MainCardsList again with ten captured values, the composer given to
 * invoke, and changedBits with bit 0 set, run through w0_2.b. The second invoke argument is never
 * read. The fields map one-to-one, in declaration order, onto the call's parameters. Five of them
 * share the type Function1, so swapping two of them still compiles but hands each callback to the
 * wrong parameter.
 */
package profile.ui;

import en.n_2;

import app.profile.menu.UserProfileViewModel;

import model.UserProfile2;

import androidx.fragment.app.u_2;

import analytics.AnalyticsTracker;

import app.ui.compose2.n0_2;

import app.compose4.w0_2;

import app.runtime.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileScreenLambda implements n_2 {

    public final UserProfileViewModel.CardsState viewModel;
    public final UserProfile2 profile;
    public final u_2 host;
    public final AnalyticsTracker navigation;
    public final n0_2 listState;
    public final Function1 onBack;
    public final Function1 onOpenMenu;
    public final Function1 onOpenGallery;
    public final Function1 onOpenGifts;
    public final Function1 onOpenFriends;
    public final int changedBits;

    /**
     * All arguments are stored as given, with no null checks, so any null reaches MainCardsList
     * unchanged.
     */
    public ProfileScreenLambda(
            UserProfileViewModel.CardsState viewModel,
            UserProfile2 profile,
            u_2 host,
            AnalyticsTracker navigation,
            n0_2 listState,
            Function1 onBack,
            Function1 onOpenMenu,
            Function1 onOpenGallery,
            Function1 onOpenGifts,
            Function1 onOpenFriends,
            int changedBits
    ) {
        this.viewModel = viewModel;
        this.profile = profile;
        this.host = host;
        this.navigation = navigation;
        this.listState = listState;
        this.onBack = onBack;
        this.onOpenMenu = onOpenMenu;
        this.onOpenGallery = onOpenGallery;
        this.onOpenGifts = onOpenGifts;
        this.onOpenFriends = onOpenFriends;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object $force) {
        // A first argument that is not an o_2 makes this cast throw ClassCastException before
        // MainCardsList runs.
        o_2 c = (o_2) composer;

        // Example: changedBits 6 becomes 7 before w0_2.b, and changedBits 7 stays 7.
        int changed = w0_2.b(changedBits | 1);
        MainCardsListKt.MainCardsList(
                viewModel,
                profile,
                host,
                navigation,
                listState,
                onBack,
                onOpenMenu,
                onOpenGallery,
                onOpenGifts,
                onOpenFriends,
                c,
                changed
        );

        return Unit.INSTANCE;
    }
}
