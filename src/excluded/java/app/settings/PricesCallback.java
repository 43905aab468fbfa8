/*
 * Serves two callbacks over one untyped target: a prices-loaded listener for a username settings
 * fragment, and a piecewise numeric curve read from an o2.e0_2 parameter object. The cast depends
 * on which method is called, so an instance must wrap the target that matches the interface it is
 * registered for. A mismatch fails with ClassCastException.
 */
package app.settings;

import ru.dalmenix.search2.data.PricesData;

import app.transition.ClientFacade;

public final class PricesCallback implements ClientFacade.PricesListener, o2.n_2 {
    public final Object target;

    public PricesCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onPricesLoaded(PricesData of) {
        UsernameSettingsFragment usernameSettingsFragment = (UsernameSettingsFragment) this.target;
        // Prices are stored before refreshViews and updateSaveState so both see the new data.
        usernameSettingsFragment.prices = of;
        usernameSettingsFragment.refreshViews();
        usernameSettingsFragment.updateSaveState();
    }

    @Override
    public double b(double d) {
        o2.e0_2 parameters = (o2.e0_2) this.target;
        double d2 = parameters.b;
        double d3 = parameters.c;
        double d4 = parameters.d;
        double d5 = parameters.e;
        double d6 = parameters.a;

        // Power segment at and above the threshold, linear segment below it
        if (d >= d5) {
            return Math.pow(d2 * d + d3, d6);
        }
        return d * d4;
    }
}
