/*
 * Wraps an amount string in an inline Parcelable class. It can only be built through of(), because
 * the constructor is private, and unwrap returns the stored string unchanged.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class Amount private constructor(val value: String): Parcelable {
    fun unwrap(): String = value

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        @JvmStatic
        fun of(value: String): Amount {
            return Amount(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Amount> {
            // The non-null assertion throws if the parcel holds a null string here.
            override fun createFromParcel(parcel: Parcel) = Amount(parcel.readString()!!)

            override fun newArray(size: Int): Array<Amount?> = arrayOfNulls(size)
        }
    }
}
