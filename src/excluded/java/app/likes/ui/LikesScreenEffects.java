/*
 * Two-argument callback that produces screen content for a fragment, with kind choosing how the
 * fragment is cast. Kind 0 treats it as a LikesFragment and reads LikesScreenUpdateState from its
 * view model. It then calls PhotoVotesScreen with that state's stateFlow and itemsFlow and an
 * onEvent reference kept across passes. Any other kind treats the fragment as a ComposeFragment
 * and wraps a ComposeFragmentContent of kind 0 in AppTheme. Both branches call P() instead when
 * the flag check fails.
 */
package app.likes.ui;

import androidx.fragment.app.u_2;
import androidx.lifecycle.a2_2;

import app.fragments.ComposeFragment;
import app.fragments.ComposeFragmentContent;
import app.ui.calling.ThemeColors2;

import cq.g1_2;
import cq.v1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LikesScreenEffects implements en.n_2 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    /**
     * Typed as u_2 so that both LikesFragment and ComposeFragment fit. The cast in invoke must
     * match kind, or a ClassCastException is thrown.
     */
    public final u_2 fragment;

    public LikesScreenEffects(u_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        u_2 fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    a2_2 viewModel = ((LikesFragment) fragment).viewModel;
                    p1.o_2 composer = (p1.o_2) obj;
                    int intValue = (Integer) obj2;
                    kotlin.reflect.KProperty<Object>[] kPropertyArr = LikesFragment.delegatedProperties;
                    if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                        // viewModel.getValue() is called three times. The two flows come from the
                        // first two calls, and the object bound to onEvent comes from the third.
                        g1_2 stateFlow = ((LikesScreenUpdateState) viewModel.getValue()).stateFlow;
                        v1_2 itemsFlow = ((LikesScreenUpdateState) viewModel.getValue()).itemsFlow;
                        LikesScreenUpdateState value = (LikesScreenUpdateState) viewModel.getValue();
                        boolean changed = composer.I(value);
                        Object rememberedValue = composer.G();
                        if (changed || rememberedValue == p1.o_2.a_2.a) {
                            Callback2 callback = new Callback2(1, value, LikesScreenUpdateState.class, "onEvent",
                                    "onEvent(Lru/dalmenix/search2/activities/photoviewer_likes/NewLikesEvent;)V", 0, 0);
                            composer.x(callback);
                            rememberedValue = callback;
                        }
                        PhotoVotesScreenKt.PhotoVotesScreen(stateFlow, itemsFlow, (Function1) (kotlin.reflect.KFunction) rememberedValue, composer, 0);
                    } else {
                        composer.P();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ComposeFragment composeFragment = (ComposeFragment) fragment;
                    p1.o_2 composer = (p1.o_2) obj;
                    int intValue = (Integer) obj2;
                    ComposeFragment.Companion companion = ComposeFragment.Companion;
                    // Same check as kind 0: an intValue of 2 skips to P(), and 3 builds the themed
                    // content.
                    if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                        ThemeColors2.AppTheme(false, null, z1.i_2.c(1083218218, composer, new ComposeFragmentContent(0, composeFragment)), composer, 384, 3);
                    } else {
                        composer.P();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
