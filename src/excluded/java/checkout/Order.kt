/*
 * Describes an order by id, amount text, an optional label and optional adjustments, converts it
 * to the SDK order and parcels it so createFromParcel can rebuild it.
 */
package checkout

import android.os.Parcel
import android.os.Parcelable
import app.payment.Amount

class Order(val id: String, val amount: String, val label: String? = null, val items: List<Adjustment>? = null): Parcelable {
    fun toSdkOrder(): app.payment.Order {
        return app.payment.Order(
            id = id,
            total = Amount(value = ButtonSize.format(amount), currencySymbol = label),
            adjustments = items?.map { it.toModel() }?.toMutableList() ?: mutableListOf()
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id and the amount go through the OrderId and ButtonSize helpers; createFromParcel
        // reads them back with those types' CREATORs in the same order.
        OrderId.writeValue(id, parcel, flags)
        ButtonSize.writeValue(amount, parcel, flags)
        parcel.writeString(label)
        // A presence flag comes before the count, so null items come back as null rather than as
        // an empty list; for example, two items write 1, then 2, then each item.
        parcel.writeInt(if (items == null) 0 else 1)
        if (items != null) {
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            return Order(
                OrderId.CREATOR.createFromParcel(parcel).value,
                amount = ButtonSize.CREATOR.createFromParcel(parcel).value,
                label = parcel.readString(),
                items = if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { Adjustment.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }
}
