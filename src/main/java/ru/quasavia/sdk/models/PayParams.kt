/*
 * Holds the optional saveCard payment flag, which defaults to null.
 */
package ru.quasavia.sdk.models

data class PayParams(
        var saveCard: Boolean? = null
)
