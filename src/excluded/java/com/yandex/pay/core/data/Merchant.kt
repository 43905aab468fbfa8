/*
 * Carries a merchant's id, name and url through a Parcel, and can be turned into a MerchantInfo
 * that keeps only the id and the name.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable
import models.MerchantInfo

class Merchant(
    val id: MerchantId,
    val name: String,
    val url: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    fun toMerchantInfo() = MerchantInfo(id, name)

    /**
     * The fields are written in a fixed order: id, name, url.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Merchant> {
            // The fields are read in the same order as writeToParcel wrote them, so a change on
            // either side must be made on the other side too.
            override fun createFromParcel(parcel: Parcel) = Merchant(
                id = MerchantId.CREATOR.createFromParcel(parcel),
                name = parcel.readString()!!,
                url = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Merchant?> = arrayOfNulls(size)
        }
    }
}
