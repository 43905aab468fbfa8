package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable
import models.OrderItemQuantityModel

/**
 * Number and label characterising the number of items.
 *
 * @property count Number of items.
 * @property label Number of items label.
 * @constructor Create an object that represents the number of items.
 */
public class OrderItemQuantity(
    private val count: Int,
    private val label: String?
): Parcelable {

    /**
     * The count is turned into a decimal string, e.g. 3 becomes "3". The label may be null.
     */
    internal fun toModel(): OrderItemQuantityModel {
        return OrderItemQuantityModel(
            count.toString(),
            label
        )
    }

    override fun describeContents(): Int = 0

    /**
     * writeString accepts null, so the nullable label needs no presence flag. The reader takes
     * count first, then label.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count)
        out.writeString(label)
    }

    public companion object CREATOR : Parcelable.Creator<OrderItemQuantity> {
        override fun createFromParcel(parcel: Parcel): OrderItemQuantity = OrderItemQuantity(
            count = parcel.readInt(),
            label = parcel.readString()
        )

        override fun newArray(size: Int): Array<OrderItemQuantity?> = arrayOfNulls(size)
    }
}
