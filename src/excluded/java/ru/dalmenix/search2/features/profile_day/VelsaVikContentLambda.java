/*
 * Renders one of three screens from a two-argument callback, chosen by kind over a single captured
 * target. Kind 0 builds the VelsaVik screen for a fragment. Kind 1 draws a like button with a
 * stored modifier. Any other kind wraps a card-payment screen in Theme. Each branch casts the
 * first argument to p1.o_2 and the second to Integer flags, and every branch returns
 * Unit.INSTANCE.
 */
package ru.dalmenix.search2.features.profile_day;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.fragment.ApplicationFragment;
import app.adapters.VelsaVikFunction0;
import app.selveren.VelsaVikScreenKt;
import app.ads.ui.LikeButtonKt;
import app.ui.calling.ThemeColors2;
import billing.cards.CloudsCardPaymentFragment;
import billing.cards.ScreenContentLambda;
import locationfilter.LocationFilterViewModel;

/**
 * Together, kind and target pick the branch in invoke. The target must be of the type that branch
 * casts to, or invoke throws ClassCastException.
 */
public final class VelsaVikContentLambda implements en.n_2 {
    public final int kind;
    public final Object target;

    // This form always renders the like button, whatever kind is passed.
    public VelsaVikContentLambda(g2.h_2 modifier, int kind) {
        this.kind = 1;
        this.target = modifier;
    }

    /**
     * kind should be 0 with a VelsaVikFragment or 2 or more with a CloudsCardPaymentFragment;
     * passing 1 here fails the cast to the modifier type.
     */
    public VelsaVikContentLambda(ApplicationFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        boolean shouldExecute = true;
        Object obj = this.target;
        // Every kind other than 0 and 1, negative ones included, falls to the default branch.
        switch (kind) {
            case 0:
                VelsaVikFragment velsaVikFragment = (VelsaVikFragment) obj;
                p1.o_2 composer = (p1.o_2) arg1;
                int intValue = (Integer) arg2;
                kotlin.reflect.KProperty<Object>[] delegatedProperties = VelsaVikFragment.$$delegatedProperties;
                // The flag turns false only when the two low bits of the flags are exactly 1 then
                // 0. Flags 2 gives false, while flags 3 or 0 give true. The flag goes to w
                // together with bit 0.
                if ((intValue & 3) == 2) {
                    shouldExecute = false;
                }
                // If w returns true the screen is built; otherwise P is called and no callbacks
                // are created.
                if (composer.w(intValue & 1, shouldExecute)) {
                    final VelsaVikViewModel viewModel = (VelsaVikViewModel) velsaVikFragment.viewModelState.getValue();
                    LocationFilterViewModel value = (LocationFilterViewModel) velsaVikFragment.locationFilterState.getValue();
                    boolean eventChanged = composer.I(velsaVikFragment);
                    Object eventValue = composer.G();
                    p1.o_2.a_2.a emptyValue = p1.o_2.a_2.a;
                    if (eventChanged || eventValue == emptyValue) {
                        // Built with the name handleEvent and its JVM descriptor, which takes a
                        // VelsaVikViewModel Event and a Continuation.
                        eventValue = new VelsaVikSideEffectHandler(2, velsaVikFragment, VelsaVikFragment.class, "handleEvent", "handleEvent(Lru/dalmenix/search2/features/profile_day/VelsaVikViewModel$Event;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
                        composer.x(eventValue);
                    }
                    final en.n_2 eventHandler = (en.n_2) (kotlin.reflect.KFunction) eventValue;
                    boolean actionChanged = composer.I(velsaVikFragment);
                    Object actionValue = composer.G();
                    if (actionChanged || actionValue == emptyValue) {
                        actionValue = new VelsaVikFunction0(2, velsaVikFragment);
                        composer.x(actionValue);
                    }
                    Function0 function0 = (Function0) actionValue;
                    boolean finishChanged = composer.I(velsaVikFragment);
                    Object finishValue = composer.G();
                    if (finishChanged || finishValue == emptyValue) {
                        finishValue = new VelsaVikCloseAction(0, velsaVikFragment, VelsaVikFragment.class, "finish", "finish()V", 0);
                        composer.x(finishValue);
                    }
                    Function0 function02 = (Function0) (kotlin.reflect.KFunction) finishValue;
                    boolean rulesChanged = composer.I(velsaVikFragment);
                    Object rulesValue = composer.G();
                    if (rulesChanged || rulesValue == emptyValue) {
                        rulesValue = new VelsaVikShowRulesFunction(1, velsaVikFragment, VelsaVikFragment.class, "showRules", "showRules(Lru/dalmenix/search2/features/profile_day/VelsaVikViewModel$Tab;)V", 0);
                        composer.x(rulesValue);
                    }
                    VelsaVikScreenKt.VelsaVikScreen(viewModel, value, eventHandler, function0, function02, (Function1) (kotlin.reflect.KFunction) rulesValue, composer, 0);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            case 1:
                g2.h_2 modifier = (g2.h_2) obj;
                p1.o_2 composer2 = (p1.o_2) arg1;
                ((Integer) arg2).intValue();
                LikeButtonKt.LikeButton(modifier, composer2, n1.w0_2.b(1));
                return Unit.INSTANCE;
            default:
                // Reached for kind 2 or more and for negative kinds. The same two-bit flag test as
                // in kind 0 is written inline here.
                CloudsCardPaymentFragment paymentFragment = (CloudsCardPaymentFragment) obj;
                p1.o_2 composer3 = (p1.o_2) arg1;
                int flags = (Integer) arg2;
                CloudsCardPaymentFragment.Companion companion = CloudsCardPaymentFragment.Companion;
                if (composer3.w(flags & 1, (flags & 3) != 2)) {
                    // The content is a ScreenContentLambda of kind 0 over the payment fragment,
                    // passed through z1.i_2.c before Theme receives it.
                    ThemeColors2.Theme(false, null, z1.i_2.c(1738001933, composer3, new ScreenContentLambda(0, paymentFragment)), composer3, 384, 3);
                } else {
                    composer3.P();
                }
                return Unit.INSTANCE;
        }
    }
}
