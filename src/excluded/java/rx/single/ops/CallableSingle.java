/*
 * A Single that runs supplier.b.invoke() once per subscription and passes its result or failure to
 * the observer, testing disposable.a() before the call, after a failure and after a result.
 */
package rx.single.ops;

import io.reactivex.Single;

public final class CallableSingle<T> extends Single<T> {

    public final sl.d_2 supplier;

    public CallableSingle(sl.d_2 supplier) {
        this.supplier = supplier;
    }

    @Override // io.reactivex.Single
    public final void c(tl.g_2<? super T> singleObserver) {
        vl.b_2 disposable = new vl.b_2(yl.a_2.b);
        singleObserver.onSubscribe(disposable);
        // If disposable.a() is already true after onSubscribe, the supplier is never called.
        if (disposable.a()) {
            return;
        }
        Object value;
        try {
            value = this.supplier.b.invoke();
        } catch (Throwable error) {
            a7.b_2.a(error);
            // A failure that arrives when disposable.a() is true does not reach the observer; it
            // goes to mm.a_2.b instead.
            if (disposable.a()) {
                mm.a_2.b(error);
            } else {
                singleObserver.onError(error);
            }
            return;
        }
        // A result obtained when disposable.a() is true is dropped without onSuccess.
        if (disposable.a()) {
            return;
        }
        singleObserver.onSuccess((T) value);
    }
}
