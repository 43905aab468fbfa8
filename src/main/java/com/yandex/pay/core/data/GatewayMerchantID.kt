/*
 * Wraps a merchant identifier issued for a gateway as an inline Parcelable string. It is created
 * only through the static of() factory, and it writes and reads exactly one string.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class GatewayMerchantID private constructor(val value: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        @JvmStatic
        fun of(value: String): GatewayMerchantID {
            return GatewayMerchantID(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<GatewayMerchantID> {
            // The value is read back as the single string that writeToParcel wrote, and a null
            // fails the non-null assertion.
            override fun createFromParcel(parcel: Parcel) = GatewayMerchantID(parcel.readString()!!)

            override fun newArray(size: Int): Array<GatewayMerchantID?> = arrayOfNulls(size)
        }
    }
}
