/*
 * Passes prices from ClientFacade to the fragment's showPrices; in ServiceBuyFragment they reach
 * the activity's onPricesLoaded only while an activity is attached.
 */
package services;

import app.transition.ClientFacade;

import ru.dalmenix.search2.data.PricesData;

public final class PricesCallbackAdapter implements ClientFacade.PricesListener {
    public final ServiceBuyFragmentBase fragment;

    public PricesCallbackAdapter(ServiceBuyFragmentBase serviceBuyFragmentBase) {
        this.fragment = serviceBuyFragmentBase;
    }

    @Override
    public final void onPricesReceived(PricesData pricesData) {
        fragment.showPrices(pricesData);
    }
}
