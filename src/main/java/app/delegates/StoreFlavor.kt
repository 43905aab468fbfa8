package app.delegates

/**
 * Флейвор приложения для конкретного магазина
 */
enum class StoreFlavor {
    GOOGLE,
    @Suppress("unused")
    HUAWEI
}
