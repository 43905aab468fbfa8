/*
 * Adapter for a two-argument n_2 callback that re-runs RecommendationScreen.RecommendationStats
 * with the three integers it holds, in stored order, using the first argument, cast to p1.o_2, as
 * the composer.
 */
package app.cache;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;

public final class RecommendationStatsLambda implements n_2 {
    public final int first;
    public final int second;
    public final int third;

    public RecommendationStatsLambda(int first, int second, int third, int changed) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        // Always the constant 1, since no flag value is stored.
        int n = w0_2.b(1);
        RecommendationScreen.RecommendationStats(this.first, this.second, this.third, composer, n);
        return Unit.INSTANCE;
    }
}
