/*
 * Holds a retry flag and a list of credentials, each a URL with an optional login and password.
 */
package ru.dalmenix.search2.data

data class CoturnsData(
    val retryRequired: Boolean,
    val credentials: List<Credential>
) {

    data class Credential(
        val url: String,
        val login: String?,
        val password: String?
    )

}
