package ru.dalmenix.search

/**
 * Метод приобретения приложения
 */
enum class Vendor {
    /**
     * Плей Маркет
     */
    GOOGLE,

    /**
     * Галерея (AppsGallery)
     */
    HUAWEI
}
