/*
 * Implements both an RxJava Function and a one-method interface from the auth SDK. apply branches
 * on variant: 0 passes a Throwable to QuasaviaApi.c, any other value maps a price item through
 * GetRefillSmsPriceCommand.Price.mapItem. a ignores variant and returns a new random UUID string
 * on each call.
 */
package quasavia.functions;

import com.yandex.authsdk.internal.WebViewLoginActivity;

import io.reactivex.functions.Function;

import java.util.UUID;

import ru.quasavia.sdk.api.QuasaviaApi;
import ru.dalmenix.search2.client.commands.refill.GetRefillSmsPriceCommand;

public final class SwitchFunction implements Function, com.yandex.authsdk.internal.a_2.a_3 {
    public final int variant;

    public SwitchFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object throwable) {
        switch (this.variant) {
            case 0:
                return QuasaviaApi.c((Throwable) throwable);
            default:
                // Non-zero variants expect a Price.Item; any other type throws ClassCastException.
                return GetRefillSmsPriceCommand.Price.mapItem((GetRefillSmsPriceCommand.Price.Item) throwable);
        }
    }

    @Override
    public final String a() {
        int i = WebViewLoginActivity.d;
        return UUID.randomUUID().toString();
    }
}
