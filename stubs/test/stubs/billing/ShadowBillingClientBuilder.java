/*
 * Stand-in for Google Play's billing service: a Robolectric shadow of BillingClient.Builder that
 * builds a PlayBillingStandIn (with the app's purchases listener) instead of the client that binds
 * to the Play Store app. Registered by the tests that open the store's screens (@Config shadows).
 */
package stubs.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(BillingClient.Builder.class)
public class ShadowBillingClientBuilder {

    @RealObject
    private BillingClient.Builder real;

    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return real;
    }

    @Implementation
    protected BillingClient build() {
        return new PlayBillingStandIn(listener);
    }

    @Resetter
    public static void reset() {
        PlayBillingStandIn.reset();
    }
}
