/*
 * Bundles an order, its Google Pay methods, a currency and a country, converts them to a
 * PaymentSheetConfig, and parcels them. When none are given, the currency defaults to RUB and the
 * country to RU. The parcel holds the order, then the method count, each method, and then the
 * currency and country enum names; createFromParcel reads these back in the same order.
 */
package checkout

import android.os.Parcel
import android.os.Parcelable

class PaymentSheet(
    val order: Order,
    private val paymentMethods: List<GooglePayParams>,
    val currencyCode: CurrencyCode = DEFAULT_CURRENCY,
    private val countryCode: CountryCode = DEFAULT_COUNTRY
): Parcelable {
    fun toConfig() = PaymentSheetConfig(
        order = order,
        currencyCode = currencyCode,
        countryCode = countryCode,
        paymentMethods = paymentMethods
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        order.writeToParcel(parcel, flags)

        // The count tells the reader how many methods follow; an empty list writes 0 and comes
        // back empty.
        parcel.writeInt(paymentMethods.size)
        paymentMethods.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(currencyCode.name)
        parcel.writeString(countryCode.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentSheet> {
        override fun createFromParcel(parcel: Parcel): PaymentSheet {
            return PaymentSheet(
                order = Order.CREATOR.createFromParcel(parcel),
                paymentMethods = (0 until parcel.readInt()).map { GooglePayParams.CREATOR.createFromParcel(parcel) },
                currencyCode = CurrencyCode.valueOf(parcel.readString()!!),
                countryCode = CountryCode.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<PaymentSheet?> {
            return arrayOfNulls(size)
        }

        private val DEFAULT_CURRENCY = CurrencyCode.RUB
        private val DEFAULT_COUNTRY = CountryCode.RU
    }
}
