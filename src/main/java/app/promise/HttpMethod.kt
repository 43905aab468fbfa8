/*
 * toString gives the lowercase value, such as "get", not the constant name.
 */
package app.promise

enum class HttpMethod(private val value: String) {

    GET("get"),
    POST("post");

    override fun toString(): String {
        return value
    }
}
