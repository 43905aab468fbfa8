/*
 * Wraps a gateway identifier string as an inline Parcelable, built through an of() factory that
 * Java callers can reach as a static method. In a parcel it is stored as a single string.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class Gateway private constructor(val value: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        @JvmStatic
        fun of(value: String): Gateway {
            return Gateway(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Gateway> {
            // A null string read from the parcel throws at the non-null assertion.
            override fun createFromParcel(parcel: Parcel) = Gateway(parcel.readString()!!)

            override fun newArray(size: Int): Array<Gateway?> = arrayOfNulls(size)
        }
    }
}
