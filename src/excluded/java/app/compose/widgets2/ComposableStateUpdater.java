/*
 * Draws AdsDataViewKt.AdsDataView again for the captured ads data, using the composer passed as
 * the first argument.
 */
package app.compose.widgets2;

import app.ads.AdsData;

import en.n_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ComposableStateUpdater implements n_2 {
    public final AdsData adsData;
    public final int changed;

    public ComposableStateUpdater(AdsData adsData, int changed) {
        this.adsData = adsData;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 turns changed 4 into 5 before w0_2.b runs.
        int updatedFlags = w0_2.b(this.changed | 1);
        AdsDataViewKt.AdsDataView(this.adsData, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
