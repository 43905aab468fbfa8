/*
 * Stateless adapter for a two-argument n_2 callback that re-runs
 * RecommendationScreen.RecommendationSection, using the first argument, cast to p1.o_2, as the
 * composer.
 */
package app.cache;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;

public final class RecommendationSectionLambda implements n_2 {
    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        int n = w0_2.b(1);
        p1.o_2 composer2 = composer;
        // This call takes the w0_2.b result first and the composer second.
        RecommendationScreen.RecommendationSection(n, composer2);
        return Unit.INSTANCE;
    }
}
