package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable
import types.CountryCode
import types.CurrencyCode
import types.OrderRequest

/**
 * An object that represents the details of an order to be paid.
 *
 * @property order the order to be paid.
 * @property currencyCode a 3-letter currency code of the checkout order total in ISO 4217 Alpha-3 format.
 * @constructor Create an object that represents the details of an order to be paid.
 */
public class OrderDetails(
    public val order: Order,
    private val paymentMethods: List<PaymentMethod>,
    public val currencyCode: CurrencyCode = defaultCurrencyCode,
    private val countryCode: CountryCode = defaultCountryCode,
) : Parcelable {
    internal fun toRequest(): OrderRequest = OrderRequest(
        order = order,
        currencyCode = currencyCode,
        countryCode = countryCode,
        paymentMethods = paymentMethods,
    )

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order: order, method count, each method, currency name,
     * country name. createFromParcel reads them back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        order.writeToParcel(out, flags)
        // The count comes before the methods so the reader knows how many to read. An empty list
        // writes only 0 and reads back as an empty list.
        out.writeInt(paymentMethods.size)
        paymentMethods.forEach { it.writeToParcel(out, flags) }
        // Enums are stored by constant name. On reading, valueOf throws IllegalArgumentException
        // for a name that is not a constant.
        out.writeString(currencyCode.name)
        out.writeString(countryCode.name)
    }

    public companion object CREATOR : Parcelable.Creator<OrderDetails> {
        private val defaultCurrencyCode = CurrencyCode.RUB
        private val defaultCountryCode = CountryCode.RU

        override fun createFromParcel(parcel: Parcel): OrderDetails {
            return OrderDetails(
                order = Order.CREATOR.createFromParcel(parcel),
                paymentMethods = run {
                    val paymentMethodsSize = parcel.readInt()
                    List(paymentMethodsSize) {
                        PaymentMethod.CREATOR.createFromParcel(parcel)
                    }
                },
                currencyCode = CurrencyCode.valueOf(parcel.readString()!!),
                countryCode = CountryCode.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<OrderDetails?> = arrayOfNulls(size)
    }
}
