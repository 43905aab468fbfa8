/*
 * Carries a chosen payment method (payer, group type, token and optional card system) across a
 * Parcel. The payer is written first through its own writeToParcel and read back through
 * Payer.CREATOR, so that layout must stay in step with Payer's.
 */
package checkout.model

import android.os.Parcel
import android.os.Parcelable

internal class PaymentMethod(
    val payer: Payer,
    val kind: GroupType,
    val token: String,
    val cardSystem: CardSystem?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        payer.writeToParcel(out, flags)
        out.writeString(kind.name)
        out.writeString(token)

        // The nullable card system is written as a flag int, 0 when absent and 1 when present. Its
        // name follows only when it is present.
        if (cardSystem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(cardSystem.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = PaymentMethodCreator()
    }

    private class PaymentMethodCreator : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod =
            PaymentMethod(
                payer = Payer.CREATOR.createFromParcel(parcel),
                kind = GroupType.valueOf(parcel.readString()!!),
                token = parcel.readString()!!,
                cardSystem =
                    if (parcel.readInt() == 0) {
                        // Any flag other than 0 counts as present, and a name string is read next.
                        null
                    } else {
                        CardSystem.valueOf(parcel.readString()!!)
                    },
            )

        override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
    }
}
