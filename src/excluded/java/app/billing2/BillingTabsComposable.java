/*
 * Draws one of three pieces of UI from a single composable callback, chosen by kind. Kind 0
 * renders SearchMainFragment's main content, and kind 1 renders the tab selector of a
 * BillingRefillFragment. Any other kind shows a loading indicator with a modifier. The modifier
 * constructor always sets kind 2. The fragment constructor takes kind from its argument, so that
 * kind must match the fragment's actual class or the cast in invoke throws ClassCastException.
 */
package app.billing2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import billing.BillingRefillFragment;
import app.billing.ui.PlanState;
import app.billing.ui.TabSelectorKt;
import app.comments.CommentComponents;
import app.fragment.ApplicationFragment;

public final class BillingTabsComposable implements en.n_2 {
    public final int kind;
    public final Object state;

    public BillingTabsComposable(g2.h_2 modifier, int i) {
        this.kind = 2;
        this.state = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object state = this.state;
        switch (kind) {
            case 0:
                {
                    SearchMainFragment fragment = (SearchMainFragment) state;
                    p1.o_2 composer = (p1.o_2) composerArg;
                    int intValue = (Integer) changedArg;
                    kotlin.reflect.KProperty<Object>[] properties = SearchMainFragment.properties;
                    // composer.w gets changed & 1 and whether changed & 3 differs from 2. With
                    // changed 2, the second argument is false and the else branch calls
                    // composer.P() instead of drawing.
                    if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                        fragment.SearchMainContent(composer, 0);
                    } else {
                        composer.P();
                    }
                    return Unit.a;
                }
            case 1:
                {
                    BillingRefillFragment fragment = (BillingRefillFragment) state;
                    p1.o_2 composer = (p1.o_2) composerArg;
                    int intValue = (Integer) changedArg;
                    kotlin.reflect.KProperty<Object>[] properties = BillingRefillFragment.properties;
                    if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                        PlanState planState = (PlanState) fragment.selectedTab.getValue();
                        // With no selected tab, only the composer.Y call is made and no selector
                        // is drawn; both branches end at composer.S().
                        if (planState == null) {
                            composer.Y(1212969690);
                        } else {
                            composer.Y(1212969691);
                            List<PlanState> tabs = fragment.getTabs();
                            boolean changed = composer.I(fragment);
                            Object remembered = composer.G();
                            // A new TabSelectReference bound to the fragment's onTabSelected is
                            // built and stored with composer.x only when composer.I(fragment) is
                            // true or composer.G() returned the p1.o_2.a_2.a marker. Otherwise the
                            // earlier reference is reused.
                            if (changed || remembered == p1.o_2.a_2.a) {
                                BillingRefillFragment.TabSelectReference reference = new BillingRefillFragment.TabSelectReference(1, fragment,
                                        BillingRefillFragment.class, "onTabSelected",
                                        "onTabSelected(Lru/dalmenix/search2/activities/billing/ui/BillingPaymentTab;)V", 0);
                                composer.x(reference);
                                remembered = reference;
                            }
                            TabSelectorKt.TabSelector(tabs, planState, null, (Function1) (kotlin.reflect.KFunction) remembered, composer, 0);
                        }
                        composer.S();
                    } else {
                        composer.P();
                    }
                    return Unit.a;
                }
            default:
                {
                    g2.h_2 modifier = (g2.h_2) state;
                    p1.o_2 composer = (p1.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    // The loading indicator gets the stored modifier, and the incoming changed
                    // value is ignored in favour of w0_2.b(1).
                    CommentComponents.LoadingIndicator(modifier, composer, w0_2.b(1));
                    return Unit.a;
                }
        }
    }

    public BillingTabsComposable(ApplicationFragment applicationFragment, int i) {
        this.kind = i;
        this.state = applicationFragment;
    }
}
