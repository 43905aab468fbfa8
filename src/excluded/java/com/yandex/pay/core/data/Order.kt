/*
 * Carries an order's id, amount, optional label and optional item list through a Parcel, and maps
 * them to an OrderInfo model. writeToParcel and CREATOR must stay in step. The parcel holds the
 * id, the amount and the label, then an int flag saying whether items exist, then the count and
 * each item when they do. toOrderInfo unwraps the amount into an OrderAmount and converts each
 * item into its model.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable
import models.OrderAmount
import models.OrderInfo

class Order(
    private val id: OrderID,
    val amount: Amount,
    private val label: String? = null,
    private val items: List<OrderItem>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    fun toOrderInfo(): OrderInfo {
        val paymentAmount = OrderAmount(
            paymentAmount = amount.unwrap(),
            label = label
        )
        // A null items list becomes an empty mutable list, so OrderInfo never gets null items. For
        // example, two OrderItems give a list of two models.
        val paymentOrder = items
            ?.map { it.toModel() }
            ?.toMutableList()
            ?: mutableListOf()
        return OrderInfo(
            id = id,
            payment = paymentAmount,
            items = paymentOrder
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.writeToParcel(parcel, flags)
        amount.writeToParcel(parcel, flags)
        parcel.writeString(label)
        // A 0 flag on its own means null, while 1 is followed by the size and then the items. So
        // an empty list is written as 1, 0 and reads back as an empty list, not as null.
        if (items == null) {
            parcel.writeInt(0) // writes a null flag
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Order> {
            override fun createFromParcel(parcel: Parcel): Order {
                val id = OrderID.CREATOR.createFromParcel(parcel)
                val amount = Amount.CREATOR.createFromParcel(parcel)
                val label = parcel.readString()
                // Any nonzero flag counts as present, which matches the 1 written by
                // writeToParcel.
                val itemsNotNull = parcel.readInt() != 0
                val items: List<OrderItem>? =
                    if (!itemsNotNull) {
                        null
                    }
                    else {
                        val size = parcel.readInt()
                        val tmpItems = mutableListOf<OrderItem>()
                        // Items are read one after another for the written count, each consuming
                        // its own part of the parcel.
                        for (i in 0 until size) {
                            tmpItems.add(OrderItem.CREATOR.createFromParcel(parcel))
                        }
                        tmpItems
                    }
                return Order(
                    id = id,
                    amount = amount,
                    label = label,
                    items = items
                )
            }

            override fun newArray(size: Int): Array<Order?> {
                val newArray = arrayOfNulls<Order>(size)
                return newArray
            }
        }
    }
}
