/*
 * Stand-in for Google Play's billing service, which the test machine doesn't have (the real
 * BillingClient answers "billing unavailable" there): a BillingClient that ShadowBillingClientBuilder
 * hands to the app in place of the one BillingClient.Builder would build. It connects at once and
 * knows the store's subscription products (PRODUCTS: id, billing period, price, free trial), so the
 * VIP screen can show its offers, and its in-app products, the refill plans of the API stand-in's
 * price list (IN_APP_PRODUCTS: id, price), so the refill screen's Google tab can. Nothing is ever paid: the purchase flow opens and ends declined,
 * no purchase is owned, and the purchase history is empty unless a test's own call
 * (addPastPurchase) puts a past purchase in it.
 */
package stubs.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayBillingStandIn extends BillingClient {

    /** The store's subscription products: id, billing period, price in micros of RUB, free trial or null. */
    private static final Object[][] PRODUCTS = {
            {"vip7day", "P1W", 149_000_000L, null},
            {"vip30day", "P1M", 399_000_000L, "P3D"},
            {"vip90day", "P3M", 899_000_000L, null},
    };

    /** The store's in-app products, the refill plans (MoneyRoutes' PLAY_PLANS): id, price in micros of RUB. */
    private static final Object[][] IN_APP_PRODUCTS = {
            {"coins100", 99_000_000L},
            {"coins500", 449_000_000L},
            {"coins1000", 849_000_000L},
    };

    /** Past purchases (product ids) the store remembers; only a test's own call adds one. */
    private static final List<String> PAST_PURCHASES = Collections.synchronizedList(new ArrayList<>());

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int state = ConnectionState.DISCONNECTED;

    PlayBillingStandIn(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** The test's own call: the store remembers a past (ended) purchase of the product. */
    public static void addPastPurchase(String productId) {
        PAST_PURCHASES.add(productId);
    }

    static void reset() {
        PAST_PURCHASES.clear();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult ok() {
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult notSupported() {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Not offered by the stand-in store");
    }

    private static Object[] findProduct(Object[][] products, String id) {
        for (Object[] product : products) {
            if (product[0].equals(id)) return product;
        }
        return null;
    }

    private static JSONObject phase(String period, long micros) throws Exception {
        JSONObject phase = new JSONObject();
        phase.put("billingPeriod", period);
        phase.put("priceAmountMicros", micros);
        phase.put("priceCurrencyCode", "RUB");
        phase.put("formattedPrice", (micros / 1_000_000) + " ₽");
        phase.put("recurrenceMode", micros == 0 ? 2 : 1);
        phase.put("billingCycleCount", micros == 0 ? 1 : 0);
        return phase;
    }

    /** A product as Play describes it: one base plan, led by its free trial phase where it has one. */
    private static ProductDetails details(Object[] product) throws Exception {
        String id = (String) product[0];
        JSONArray phases = new JSONArray();
        if (product[3] != null) phases.put(phase((String) product[3], 0));
        phases.put(phase((String) product[1], (long) product[2]));
        JSONObject offer = new JSONObject();
        offer.put("basePlanId", id + "-base");
        offer.put("offerIdToken", id + "-offer");
        offer.put("pricingPhases", phases);
        offer.put("offerTags", new JSONArray());
        JSONObject json = new JSONObject();
        json.put("productId", id);
        json.put("type", ProductType.SUBS);
        json.put("title", "VIP " + product[1]);
        json.put("name", "VIP");
        json.put("description", "VIP " + product[1]);
        json.put("subscriptionOfferDetails", new JSONArray().put(offer));
        // Play's own parser reads the description; its constructor is package-private.
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(json.toString());
    }

    /** An in-app product as Play describes it: its one-time price. */
    private static ProductDetails inAppDetails(Object[] product) throws Exception {
        long micros = (long) product[1];
        JSONObject offer = new JSONObject();
        offer.put("priceAmountMicros", micros);
        offer.put("priceCurrencyCode", "RUB");
        offer.put("formattedPrice", (micros / 1_000_000) + " ₽");
        offer.put("offerIdToken", product[0] + "-offer");
        JSONObject json = new JSONObject();
        json.put("productId", product[0]);
        json.put("type", ProductType.INAPP);
        json.put("title", "Coins");
        json.put("name", "Coins");
        json.put("description", "Coins");
        json.put("oneTimePurchaseOfferDetails", offer);
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(json.toString());
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Connects at once and posts OK on the main looper in this stub, unlike Play, whose client
        // binds to the Play Store service and can report a failed setup.
        state = ConnectionState.CONNECTED;
        main.post(() -> listener.onBillingSetupFinished(ok()));
    }

    @Override
    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    @Override
    public int getConnectionState() {
        return state;
    }

    @Override
    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        try {
            // Only the three fixed subscription ids and three in-app ids here are known, and any
            // other id is left out of the answer; the listener is called on the caller's thread
            // before this method returns, not later as Play does.
            for (Object item : params.zza()) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
                if (ProductType.SUBS.equals(product.zzb())) {
                    Object[] known = findProduct(PRODUCTS, product.zza());
                    if (known != null) found.add(details(known));
                } else if (ProductType.INAPP.equals(product.zzb())) {
                    Object[] known = findProduct(IN_APP_PRODUCTS, product.zza());
                    if (known != null) found.add(inAppDetails(known));
                }
            }
        } catch (Exception e) {
            listener.onProductDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR, e.toString()), found);
            return;
        }
        listener.onProductDetailsResponse(ok(), found);
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        try {
            synchronized (PAST_PURCHASES) {
                // Records come only from ids a test added, with purchase time 0 and an empty
                // signature, where Play answers the account's own signed history.
                for (String productId : PAST_PURCHASES) {
                    JSONObject json = new JSONObject();
                    json.put("productId", productId);
                    json.put("purchaseToken", productId + "-past");
                    json.put("purchaseTime", 0L);
                    json.put("quantity", 1);
                    records.add(new PurchaseHistoryRecord(json.toString(), ""));
                }
            }
        } catch (Exception e) {
            listener.onPurchaseHistoryResponse(result(BillingResponseCode.ERROR, e.toString()), null);
            return;
        }
        listener.onPurchaseHistoryResponse(ok(), records);
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(skuType).build(), listener);
    }

    /** Nothing is owned: no purchase was ever paid. */
    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // Always an empty list in this stub, unlike Play, which answers the purchases the account
        // owns.
        listener.onQueryPurchasesResponse(ok(), new ArrayList<>());
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(ok(), new ArrayList<>());
    }

    /** The purchase sheet opens, and the payment is declined: no purchase comes of it. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Never charges: once connected it always posts ERROR with no purchases, while Play opens
        // its purchase sheet and can deliver bought purchases to the listener.
        if (!isReady()) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        main.post(() -> purchasesListener.onPurchasesUpdated(
                result(BillingResponseCode.ERROR, "Payment declined: the stand-in store takes no payment"), null));
        return ok();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Every purchase is answered ITEM_NOT_OWNED here, as no purchase is ever owned.
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Not owned"));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Not owned"), params.getPurchaseToken());
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported FEATURE_NOT_SUPPORTED whatever is asked, unlike Play, which
        // answers each feature for the device.
        return notSupported();
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        // Sku details are refused with a null list in this stub, where Play answers them.
        listener.onSkuDetailsResponse(notSupported(), null);
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener listener) {
        return notSupported();
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener listener) {
        return notSupported();
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        return notSupported();
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener listener) {
        listener.onAlternativeBillingOnlyTokenResponse(notSupported(), null);
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener listener) {
        listener.onExternalOfferReportingDetailsResponse(notSupported(), null);
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        listener.onBillingConfigResponse(notSupported(), null);
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener listener) {
        listener.onAlternativeBillingOnlyAvailabilityResponse(notSupported());
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener listener) {
        listener.onExternalOfferAvailabilityResponse(notSupported());
    }
}
