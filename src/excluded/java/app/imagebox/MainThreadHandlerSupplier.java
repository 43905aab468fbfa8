/*
 * Returns either a new Handler bound to the main Looper or the result of y0_2.g(Boolean.FALSE),
 * depending on the token fixed at construction.
 */
package app.imagebox;

import android.os.Handler;
import android.os.Looper;

import f3.y0_2;

import kotlin.jvm.functions.Function0;

public final class MainThreadHandlerSupplier implements Function0 {
    public final /* synthetic */ int $token;

    public /* synthetic */ MainThreadHandlerSupplier(int token) {
        this.$token = token;
    }

    @Override
    public final /* synthetic */ Object invoke() {
        // Any nonzero token picks the Handler branch, and every such call builds a new Handler;
        // only 0 picks the other branch.
        if (this.$token != 0) {
            return new Handler(Looper.getMainLooper());
        }
        return y0_2.g(Boolean.FALSE);
    }

}
