/*
 * Wraps a card identifier string as an inline Parcelable. of() is the only way to build one from
 * outside, and in a parcel it is just the string.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class CardID private constructor(val value: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        fun of(value: String): CardID {
            return CardID(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardID> {
            // The non-null assertion throws if the parcel holds a null string.
            override fun createFromParcel(parcel: Parcel) = CardID(parcel.readString()!!)

            override fun newArray(size: Int): Array<CardID?> = arrayOfNulls(size)
        }
    }
}
