/*
 * Bundles merchant details, environment, interface language and logging flag for SDK setup.
 */
package app.resources

import checkout.MerchantInfo

class PayConfig(
    val merchantDetails: MerchantInfo,
    val environment: PayEnvironment,
    val locale: UiLanguage,
    val logging: Boolean,
)
