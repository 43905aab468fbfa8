/*
 * Stand-in for the card payment provider's SDK (card cryptogram packets), which no registry here
 * serves. Without the provider's SDK no cryptogram can be made, so both calls give null and the
 * callers refuse the payment: a card payment stays unpaid.
 */
package ru.quasavia.sdk.card

object Card {
    @JvmStatic
    fun cardCryptogram(number: String, expDate: String, cvv: String, publicId: String): String? = null

    @JvmStatic
    fun createHexPacketFromData(
        number: String,
        expDate: String,
        cvv: String,
        publicId: String,
        publicKey: String,
        keyVersion: Int
    ): String? = null
}
