/*
 * Holds a price as an integer amount with a currency string and moves it across a Parcel, amount
 * first and currency second.
 */
package checkout.model

import android.os.Parcel
import android.os.Parcelable

internal class Price(
    val amount: Int,
    val currency: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(amount)
        out.writeString(currency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = PriceCreator()
    }

    private class PriceCreator : Parcelable.Creator<Price> {
        /**
         * Fields are read in the order they were written, and a null currency string throws at the
         * !!.
         */
        override fun createFromParcel(parcel: Parcel): Price =
            Price(
                amount = parcel.readInt(),
                currency = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
    }
}
