/*
 * Base URLs for the checkout API, one per environment.
 */
package app.resources

internal enum class PayEnvironment(
    val url: String,
) {
    PROD("https://pay.yandex.ru/"),
    SANDBOX("https://sandbox.pay.yandex.ru/")
}
