/*
 * Turns an error from source into a success when resumeFunction supplies a value: ResumeObserver
 * forwards subscription and success unchanged, and on error asks resumeFunction for a replacement.
 * A replacement becomes onSuccess; a throw from the function becomes a wl.a_2 error carrying both
 * throwables; a null function or null result becomes a NullPointerException caused by the original
 * error.
 */
package rx.single.ops;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public final class ResumeSingle<T> extends Single<T> {
    public final Single source;
    public final Function<? super Throwable, ? extends T> resumeFunction;

    /**
     * Non-static inner class, so it reads resumeFunction from the enclosing ResumeSingle each time
     * an error arrives.
     */
    public final class ResumeObserver implements tl.g_2<T> {
        public final tl.g_2<? super T> downstream;

        public ResumeObserver(tl.g_2<? super T> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public final void onError(Throwable error) {
            Function<? super Throwable, ? extends T> function = ResumeSingle.this.resumeFunction;
            tl.g_2<? super T> singleObserver = this.downstream;
            // Stays null when resumeFunction is null, so a missing function and a null result both
            // end in the NullPointerException below.
            Object obj = null;
            if (function != null) {
                try {
                    obj = function.apply(error);
                } catch (Throwable failure) {
                    a7.b_2.a(failure);
                    // wl.a_2 receives the source error first and the function's failure second.
                    singleObserver.onError(new wl.a_2(error, failure));
                    return;
                }
            }
            if (obj != null) {
                singleObserver.onSuccess((T) obj);
                return;
            }
            NullPointerException nullPointerException = new NullPointerException("Value supplied was null");
            // initCause keeps the source error reachable from the NullPointerException.
            nullPointerException.initCause(error);
            singleObserver.onError(nullPointerException);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public final void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }
    }

    public ResumeSingle(Single single, Function function) {
        this.source = single;
        this.resumeFunction = function;
    }

    @Override // io.reactivex.Single
    public final void c(tl.g_2<? super T> singleObserver) {
        // Example: if source fails with an IOException and resumeFunction maps any throwable to 0,
        // the observer sees onSuccess(0).
        this.source.a(new ResumeObserver(singleObserver));
    }
}
