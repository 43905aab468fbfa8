/*
 * A Single that only ever signals an error: each subscription reads the value in errorSupplier.b,
 * checks it with yl.b_2.b, and sends it to the observer right after onSubscribe with
 * xl.d_2.INSTANCE.
 */
package rx.single.ops;

import io.reactivex.Single;

public final class CallableErrorSingle<T> extends Single<T> {

    public final yl.a_2.u_2 errorSupplier;

    public CallableErrorSingle(yl.a_2.u_2 errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override // io.reactivex.Single
    public final void c(tl.g_2<? super T> singleObserver) {
        Throwable error;
        try {
            Object value = this.errorSupplier.b;
            // Anything thrown while reading or checking the value, or a value that is not a
            // Throwable, is caught below and delivered as the error instead.
            yl.b_2.b(value, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
            error = (Throwable) value;
        } catch (Throwable failure) {
            a7.b_2.a(failure);
            error = failure;
        }
        // onSubscribe is called before onError on both the normal and the caught path.
        singleObserver.onSubscribe(xl.d_2.INSTANCE);
        singleObserver.onError(error);
    }
}
