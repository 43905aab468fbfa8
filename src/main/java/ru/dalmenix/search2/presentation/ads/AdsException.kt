/*
 * Exception carrying a numeric code and a details string alongside its message.
 */
package ru.dalmenix.search2.presentation.ads

class AdsException(
    val code: Int,
    override val message: String,
    val details: String
) : Exception(message)
