/*
 * Draws the service content with the PhotoIntent fixed at construction, and makes no check on the
 * change flags, so every invocation draws.
 */
package app.services.compose;

import kotlin.Unit;

import l0.z0_2;

import app.compose4.w0_2;

import app.upload.PhotoIntent;

public final class ServiceBuyLambda implements en.n_2 {
    public final Clearable owner;
    public final PhotoIntent prices;
    public final z6.d_2 client;
    public final z0_2 state;

    public ServiceBuyLambda(Clearable fragmentBase, PhotoIntent pricesData, z6.d_2 client, z0_2 unit, int i) {
        this.owner = fragmentBase;
        this.prices = pricesData;
        this.client = client;
        this.state = unit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).getClass();
        Clearable.Companion companion = Clearable.Companion;
        // The flag value handed on comes from w0_2.b(65), not from the caller's argument.
        int changed = w0_2.b(65);
        owner.ServiceContent(prices, client, state, composer, changed);
        return Unit.INSTANCE;
    }
}
