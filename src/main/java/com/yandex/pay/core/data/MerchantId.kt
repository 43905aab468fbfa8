/*
 * Wraps a merchant identifier string as an inline Parcelable, built through the static of()
 * factory and parcelled as one string.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class MerchantId private constructor(val value: String): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Merchant writes this id first in its own parcel and reads it back through
     * MerchantId.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        @JvmStatic
        fun of(value: String): MerchantId {
            return MerchantId(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MerchantId> {
            override fun createFromParcel(parcel: Parcel) = MerchantId(parcel.readString()!!)

            override fun newArray(size: Int): Array<MerchantId?> = arrayOfNulls(size)
        }
    }
}
