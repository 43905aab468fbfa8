/*
 * An RxJava Function that casts its input to Boolean and returns QuasaviaApi.a of it; a
 * non-Boolean input fails with ClassCastException.
 */
package quasavia.functions;

import io.reactivex.functions.Function;

import ru.quasavia.sdk.api.QuasaviaApi;

public final class BooleanResultMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return QuasaviaApi.a((Boolean) obj);
    }
}
