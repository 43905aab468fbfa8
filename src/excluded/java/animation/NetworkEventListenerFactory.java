/*
 * One handler object backs two roles. As an OkHttp EventListener.Factory it is cast to d_2 and
 * passed with the call to c_2.a. As an ActivityResultListener it is cast to Function1 and passed
 * with the result to QuasaviaSDKImpl.c.
 */
package animation;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.EventListener;

import io.appmetrica.analytics.networkokhttp.impl.c_2;
import io.appmetrica.analytics.networkokhttp.impl.d_2;

import app.result.ActivityResultListener;

import ru.quasavia.sdk.configuration.QuasaviaSDKImpl;
import ru.quasavia.sdk.models.Transaction;
import ru.dalmenix.search2.widgets.CheckBoxSliderView;

public final class NetworkEventListenerFactory implements CheckBoxSliderView.Listener, EventListener.Factory, ActivityResultListener {

    /**
     * The runtime type of this object decides which callback may run; the other callback throws
     * ClassCastException.
     */
    public final Object handler;

    public NetworkEventListenerFactory(Object handler) {
        this.handler = handler;
    }

    @Override
    public EventListener create(Call call) {
        d_2 networkRequestState = (d_2)this.handler;
        return c_2.a(networkRequestState, call);
    }

    @Override
    public void onActivityResult(Object result) {
        Function1 resultListener = (Function1)this.handler;
        QuasaviaSDKImpl.c(resultListener, (Transaction)result);
    }

}
