/*
 * Draws the body of one of three fragment screens, picked by the id held at construction: 0 for
 * fenbefen, 1 for profile settings and any other for dialogs. The fenbefen branch does most of the
 * work: it builds a snackbar host state and three state holders, passes continuations keyed on the
 * tab, count and states to p1.s0_2 calls, and then lays out a scaffold whose content reads the
 * same holders. The profile settings and dialogs branches only call the fragment's own content
 * method.
 */
package app.sympathy3;

import app.fragment.ApplicationFragment;
import dialogs2.DialogsFragment;
import app.registration.compose.EffectLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import layout.ScaffoldLayout;
import app.ui5.z2_2;
import models.SuperlikeTab;
import models.SuperlikeUiState;
import app.runtime.f2_2;
import app.search.options.AdsLoadState;
import app.ui.actions.ProfileSettingsFragment;

public final class ScreenBody implements en.n_2 {
    public final int classId;
    public final ApplicationFragment owner;

    public ScreenBody(ApplicationFragment applicationFragment, int i) {
        this.classId = i;
        this.owner = applicationFragment;
    }

    // A dialogs fragment always selects the dialogs branch, whatever id is passed.
    public ScreenBody(DialogsFragment dialogsFragment, int i) {
        this.classId = 2;
        this.owner = dialogsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        ApplicationFragment applicationFragment = this.owner;
        // Each case casts the owner to its own fragment type, so an owner built with id 0 that is
        // not a FenbefenFragment throws ClassCastException.
        switch (i) {
            case 0:
                invoke$lambda$0((FenbefenFragment) applicationFragment, (p1.o_2) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            case 1:
                invoke$lambda$0((ProfileSettingsFragment) applicationFragment, (p1.o_2) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            default:
                invoke$lambda$0((DialogsFragment) applicationFragment, (p1.o_2) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    private static final Unit invoke$lambda$0(final FenbefenFragment fenbefenFragment, p1.o_2 composer, int i) {
        kotlin.reflect.KProperty<Object>[] properties = FenbefenFragment.$$delegatedProperties;
        // For i = 2, composer.w gets 0 and false; whenever it returns false only composer.P runs,
        // and no holder or continuation is set up.
        if (composer.w(i & 1, (i & 3) != 2)) {
            Object remembered = composer.G();
            p1.o_2.a_2.a emptyComposerValue = p1.o_2.a_2.a;
            // The host state is rebuilt only when the value from composer.G is the p1.o_2.a_2.a
            // marker, whereas the continuations below are also rebuilt when composer.I returns
            // true for the fragment.
            if (remembered == emptyComposerValue) {
                remembered = new z2_2();
                composer.x(remembered);
            }
            final z2_2 snackbarHostState = (z2_2) remembered;
            Unit unit = Unit.INSTANCE;
            boolean fragmentChanged = composer.I(fenbefenFragment);
            Object remembered2 = composer.G();
            if (fragmentChanged || remembered2 == emptyComposerValue) {
                remembered2 = new FenbefenFragment.CollectTextContinuation(fenbefenFragment, snackbarHostState, null);
                composer.x(remembered2);
            }
            p1.s0_2.e((en.n_2) remembered2, unit, composer);
            // All three holders are made from view model state on every call; the tab and count
            // below come from the first holder's current value.
            f2_2 viewStateHolder = q6.b_2.c(fenbefenFragment.getViewModel().uiState, composer);
            f2_2 searchStateHolder = q6.b_2.c(fenbefenFragment.getBinding().state, composer);
            f2_2 superlikeStateHolder = q6.b_2.c(fenbefenFragment.getSecondaryViewModel().state, composer);
            SuperlikeTab superlikeTab = ((SuperlikeUiState) viewStateHolder.getValue()).tab;
            Integer count = ((SuperlikeUiState) viewStateHolder.getValue()).count;
            boolean fragmentChanged2 = composer.I(fenbefenFragment);
            Object remembered3 = composer.G();
            if (fragmentChanged2 || remembered3 == emptyComposerValue) {
                remembered3 = new FenbefenFragment.RefreshContinuation(fenbefenFragment, null);
                composer.x(remembered3);
            }
            // RefreshContinuation goes to p1.s0_2.f with the current tab and count, the same call
            // shape used later with the superlike state and the UI state.
            p1.s0_2.f(superlikeTab, count, (en.n_2) remembered3, composer);
            boolean fragmentChanged3 = composer.I(fenbefenFragment);
            Object remembered4 = composer.G();
            if (fragmentChanged3 || remembered4 == emptyComposerValue) {
                remembered4 = new EffectLambda(1, fenbefenFragment);
                composer.x(remembered4);
            }
            p1.s0_2.c(unit, (Function1) remembered4, composer);
            AdsLoadState searchState = (AdsLoadState) searchStateHolder.getValue();
            // The rebuild test joins composer.X on the search holder and composer.I on the
            // fragment with the non-short-circuit |, so both checks run on every call even when
            // the first is already true.
            boolean searchChanged = composer.X(searchStateHolder) | composer.I(fenbefenFragment);
            Object remembered5 = composer.G();
            if (searchChanged || remembered5 == emptyComposerValue) {
                remembered5 = new FenbefenFragment.UpdateStateContinuation(fenbefenFragment, searchStateHolder, null);
                composer.x(remembered5);
            }
            p1.s0_2.e((en.n_2) remembered5, searchState, composer);
            AdsLoadState superlikeState = (AdsLoadState) superlikeStateHolder.getValue();
            SuperlikeUiState superlikeUiStateValue = (SuperlikeUiState) viewStateHolder.getValue();
            // Three checks, again joined with | so that each one runs; the continuation captures
            // both the view state holder and the superlike holder, so a true result for either
            // holder or for the fragment rebuilds it.
            boolean superlikeChanged = composer.X(viewStateHolder) | composer.I(fenbefenFragment) | composer.X(superlikeStateHolder);
            Object remembered6 = composer.G();
            if (superlikeChanged || remembered6 == emptyComposerValue) {
                remembered6 = new FenbefenFragment.SyncVoteContinuation(fenbefenFragment, viewStateHolder, superlikeStateHolder, null);
                composer.x(remembered6);
            }
            p1.s0_2.f(superlikeState, superlikeUiStateValue, (en.n_2) remembered6, composer);
            // The same three holders are passed to FenbefenNewContent, so the content and the
            // effects above read one source.
            ScaffoldLayout.Scaffold(snackbarHostState, 0L, z1.i_2.c(-1631551811, composer, new FenbefenNewContent(fenbefenFragment, viewStateHolder, searchStateHolder, superlikeStateHolder)), composer, 390, 2);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$0(final ProfileSettingsFragment profileSettingsFragment, p1.o_2 composer, int i) {
        kotlin.reflect.KProperty<Object>[] properties = ProfileSettingsFragment.$$delegatedProperties;
        if (composer.w(i & 1, (i & 3) != 2)) {
            // Profile settings draws only through the fragment's Content with 0 as its argument,
            // behind the same composer.w check as fenbefen.
            profileSettingsFragment.Content(0, composer);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$0(final DialogsFragment dialogsFragment, p1.o_2 composer, int i) {
        kotlin.reflect.KProperty<Object>[] properties = DialogsFragment.$$delegatedProperties;
        // Unlike the other two branches, this one has no composer.w check and always calls
        // composeMenu, passing n1.w0_2.b(1) where ScreenContent passes 0.
        dialogsFragment.composeMenu(n1.w0_2.b(1), composer);
        return Unit.INSTANCE;
    }
}
