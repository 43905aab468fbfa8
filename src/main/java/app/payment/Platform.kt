/*
 * The platform value, whose toString gives lowercase text: ANDROID prints "android".
 */
package app.payment

enum class Platform(private val value: String) {
    ANDROID("android");

    override fun toString() = value
}
