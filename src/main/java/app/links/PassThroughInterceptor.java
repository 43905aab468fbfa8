/*
 * Interceptor that sends each request unchanged down the chain and returns the response as
 * received.
 */
package app.links;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PassThroughInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
