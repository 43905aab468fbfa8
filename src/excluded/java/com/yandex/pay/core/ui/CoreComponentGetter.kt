/*
 * Returns the shared ProviderModule from ProviderModuleHolder, or throws IllegalStateException via
 * error() when none is set.
 */
package com.yandex.pay.core.ui

import app.di.ProviderModule
import app.di.ProviderModuleHolder

@Suppress("FunctionName")
internal fun CoreComponentGetter(): ProviderModule {
    return ProviderModuleHolder.instance ?: error(
        "You need to initialize Y.Pay SDK. Call YandexPayLib.initialize() before using our SDK"
    )
}
