/*
 * Builds a QuasaviaCardApiService from a QuasaviaNetModule and an OkHttpClient.Builder. The
 * instance method get pulls a builder from the stored provider and hands the module and that
 * builder to the static provideCardApiService. That method calls the module's
 * provideCardApiService and passes the result through e_2.d before returning it.
 */
package ru.quasavia.sdk.dagger2;

import dagger.internal.c_2;
import dagger.internal.e_2;

import okhttp3.OkHttpClient;

import ru.quasavia.sdk.api.QuasaviaCardApiService;

import ua.a_2;

public final class QuasaviaNetModule_ProvideCardApiServiceFactory implements c_2<QuasaviaCardApiService> {
    private final QuasaviaNetModule module;
    private final a_2<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public QuasaviaNetModule_ProvideCardApiServiceFactory(QuasaviaNetModule quasaviaNetModule, a_2<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        this.module = quasaviaNetModule;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    public static QuasaviaNetModule_ProvideCardApiServiceFactory create(QuasaviaNetModule quasaviaNetModule, a_2<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        return new QuasaviaNetModule_ProvideCardApiServiceFactory(quasaviaNetModule, okHttpClientBuilderProvider);
    }

    public static QuasaviaCardApiService provideCardApiService(QuasaviaNetModule quasaviaNetModule, OkHttpClient.Builder builder) {
        return e_2.d(quasaviaNetModule.provideCardApiService(builder));
    }

    @Override
    public QuasaviaCardApiService get() {
        // The factory keeps no result, so every get call asks the provider again and runs the
        // module method again.
        return provideCardApiService(this.module, this.okHttpClientBuilderProvider.get());
    }
}
