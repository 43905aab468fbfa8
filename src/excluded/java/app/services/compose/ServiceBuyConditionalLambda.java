/*
 * Draws the service content from whatever PhotoIntent pricesHolder holds at the moment of each
 * call, so a newer held value shows on the next invocation. The f2_2 given to the constructor is
 * kept as a w4_2. When the composer's w check on the change flags returns false, nothing is drawn
 * and P is called instead.
 */
package app.services.compose;

import kotlin.Unit;

import l0.z0_2;

import app.runtime.f2_2;
import app.runtime.w4_2;

import app.upload.PhotoIntent;

public final class ServiceBuyConditionalLambda implements en.n_2 {
    public final Clearable owner;
    public final w4_2 pricesHolder;
    public final z6.d_2 client;
    public final z0_2 state;

    public ServiceBuyConditionalLambda(Clearable fragmentBase, z6.d_2 clientFacade, z0_2 unitHolder, f2_2 pricesState) {
        this.owner = fragmentBase;
        client = clientFacade;
        state = unitHolder;
        this.pricesHolder = pricesState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        Clearable.Companion companion = Clearable.Companion;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            PhotoIntent photoIntent = (PhotoIntent) pricesHolder.getValue();
            owner.ServiceContent(photoIntent, client, state, composer, 64);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
