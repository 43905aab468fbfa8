/*
 * Provider whose get builds a new ContextualService on each call from the Context in a
 * ContextHolder and the config returned by a ServiceConfigProvider.
 */
package provider;

import android.content.Context;

import di.ContextHolder;
import di.Provider;
import service.ContextualService;
import service.ServiceConfig;
import service.ServiceConfigProvider;

public final class ServiceProvider implements Provider {

    public final Object contextSource;
    public final Object factory;

    public ServiceProvider(final ContextHolder holder, final ServiceConfigProvider provider) {
        this.contextSource = holder;
        this.factory = provider;
    }

    public ServiceProvider(final Object contextSource) {
        this.contextSource = contextSource;
        this.factory = Thread.currentThread();
    }

    @Override
    public Object get() {
        // Both fields are cast on every call, so they must hold a ContextHolder and a
        // ServiceConfigProvider, or a ClassCastException follows.
        final Context context = (Context) ((ContextHolder) contextSource).instance;
        final Object config = ((ServiceConfigProvider) factory).get();
        return new ContextualService(context, (ServiceConfig) config);
    }
}
