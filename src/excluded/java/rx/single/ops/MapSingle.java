/*
 * Applies mapper to the value of source: subscribing wraps the downstream observer in a
 * MapObserver and subscribes that to source through a. Subscription and errors pass straight
 * through; a success is mapped, and a mapper that throws or whose result fails the yl.b_2.b check
 * ends in onError instead of onSuccess.
 */
package rx.single.ops;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public final class MapSingle<T, R> extends Single<R> {

    public final Single source;
    public final Function<? super T, ? extends R> mapper;

    /**
     * Created once per subscription; it holds no state beyond downstream and mapper.
     */
    public static final class MapObserver<T, R> implements tl.g_2<T> {
        public final tl.g_2<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;

        public MapObserver(tl.g_2<? super R> singleObserver, Function<? super T, ? extends R> function) {
            this.downstream = singleObserver;
            this.mapper = function;
        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public final void onSuccess(T t) {
            R result;
            try {
                // Example: a mapper x -> x * 2 turns success 3 into downstream onSuccess(6).
                result = this.mapper.apply(t);
                yl.b_2.b(result, "The mapper function returned a null value.");
            } catch (Throwable error) {
                a7.b_2.a(error);
                // Sending the failure through this class's onError keeps one error path to
                // downstream, and the return stops onSuccess from being sent as well.
                onError(error);
                return;
            }
            this.downstream.onSuccess(result);
        }
    }

    public MapSingle(Single single, Function function) {
        this.source = single;
        this.mapper = function;
    }

    @Override // io.reactivex.Single
    public final void c(tl.g_2<? super R> singleObserver) {
        // A new MapObserver per subscriber, so separate subscribers share only source and mapper.
        this.source.a(new MapObserver(singleObserver, this.mapper));
    }
}
