/*
 * Two-argument callback whose kind field picks the owner to call. Kind 0 treats target as
 * SupportFaqComponents and calls Body, and every other kind treats it as a
 * search.SearchListFragment and calls Screen. Both paths cast the first argument to the composer
 * type and pass n1.w0_2.b(1).
 */
package app.screens2;

import kotlin.Unit;

public final class ClickBindingLambda implements en.n_2 {
    public final int kind;
    public final Object target;

    /**
     * kind must match target's runtime type, e.g. kind 0 with a SupportFaqComponents, or the cast
     * in invoke throws ClassCastException.
     */
    public ClickBindingLambda(int i, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    SupportFaqComponents supportFaqComponents = (SupportFaqComponents) this.target;
                    p1.o_2 composer = (p1.o_2) obj;
                    ((Number) obj2).intValue();
                    supportFaqComponents.Body(n1.w0_2.b(1), composer);
                    return Unit.INSTANCE;
                }
            default:
                {
                    search.SearchListFragment searchListFragment = (search.SearchListFragment) this.target;
                    p1.o_2 composer = (p1.o_2) obj;
                    ((Number) obj2).intValue();
                    kotlin.reflect.KProperty<Object>[] kPropertyArr = search.SearchListFragment.delegatedProperties;
                    searchListFragment.Screen(n1.w0_2.b(1), composer);
                    return Unit.INSTANCE;
                }
        }
    }
}
