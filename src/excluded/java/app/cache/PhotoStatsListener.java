/*
 * Adapter for a two-argument n_2 callback that re-runs PhotoItemComposables.PhotoStatsRow with the
 * city id, country id and visibility flag it holds. The first argument, cast to p1.o_2, serves as
 * the composer.
 */
package app.cache;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;

public final class PhotoStatsListener implements n_2 {
    public final int cityId;
    public final int countryId;
    public final boolean isVisible;

    public PhotoStatsListener(int cityId, int countryId, int flags, boolean isVisible) {
        this.cityId = cityId;
        this.countryId = countryId;
        this.isVisible = isVisible;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        // w0_2.b gets the constant 7 here, not the usual 1 and not the flags value given to the
        // constructor.
        int n = w0_2.b(7);
        p1.o_2 composer2 = composer;
        PhotoItemComposables.PhotoStatsRow(this.cityId, this.countryId, this.isVisible, composer2, n);
        return Unit.INSTANCE;
    }
}
