package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable
import models.OrderItemModel
import types.OrderItemType

/**
 * An object that represents an item of an order.
 *
 * @property label A regular name of the product.
 * @property type One of the available item types.
 * @property amount Product cost.
 * @property quantity Number and label characterising the number of items.
 * @constructor Create an object that represents an item in the order.
 */
public class OrderItem(
    private val label: String,
    private val amount: Amount,
    private val type: OrderItemType?,
    private val quantity: OrderItemQuantity?,
) : Parcelable {
    /**
     * Convert [OrderItem] to [OrderItemModel]
     *
     * @return Converted [OrderItemModel]
     */
    public fun toModel(): OrderItemModel {
        // The amount is passed as its raw value. A null type or quantity stays null in the model.
        return OrderItemModel(
            label = label,
            amount = amount.value,
            type = type?.toModel(),
            quantity = quantity?.toModel()
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here (label, amount, type flag, quantity flag) must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        amount.writeToParcel(out, flags)

        // Each nullable field is preceded by a 1/0 presence flag. A null writes only the 0, and
        // the reader then skips the value.
        if (type != null) {
            out.writeInt(1)
            out.writeString(type.name)
        } else {
            out.writeInt(0)
        }

        if (quantity != null) {
            out.writeInt(1)
            quantity.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
    }

    public companion object CREATOR : Parcelable.Creator<OrderItem> {
        override fun createFromParcel(parcel: Parcel): OrderItem = OrderItem(
            label = parcel.readString()!!,
            amount = Amount.CREATOR.createFromParcel(parcel),
            type = if (parcel.readInt() == 0) null
            else OrderItemType.valueOf(parcel.readString()!!),
            quantity = if (parcel.readInt() == 0) null
            else OrderItemQuantity.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<OrderItem?> = arrayOfNulls(size)
    }
}
