/*
 * Holds a card number, an optional expiration month and year, and a cvn. The card can be written
 * to a Parcel or converted to CardData. Each nullable int is parcelled as a presence flag,
 * followed by the value when there is one. A shared EMPTY instance with blank strings and null
 * dates is the value that isEmpty compares against.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntRange
import app.payment.CardData

data class CardDetails(
    val number: String,
    @IntRange(from = 1, to = 12)
    val expirationMonth: Int?,
    @IntRange(from = 0, to = 99)
    val expirationYear: Int?,
    val cvn: String,
) : Parcelable {
    val isEmpty: Boolean
        get() = this == EMPTY

    val hasNumber: Boolean
        get() = number.isNotBlank()

    fun toCardInfo() = CardData(number, expirationMonth.toString(), expirationYear.toString(), cvn)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        // Month 7 is written as 1 and then 7, while null is written as the single int 0. The
        // reader must therefore check the flag before it reads a value.
        when (expirationMonth) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(expirationMonth)
            }
        }
        when (expirationYear) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(expirationYear)
            }
        }
        parcel.writeString(cvn)
    }

    companion object {
        private val EMPTY = CardDetails(
            number = "",
            expirationMonth = null,
            expirationYear = null,
            cvn = "",
        )

        val empty: CardDetails
            get() = EMPTY

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardDetails> {
            override fun createFromParcel(parcel: Parcel) = CardDetails(
                number = parcel.readString()!!,
                expirationMonth = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                expirationYear = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                cvn = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<CardDetails?> = arrayOfNulls(size)
        }
    }
}
