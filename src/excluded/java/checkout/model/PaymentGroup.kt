/*
 * Holds one group of payment settings (token modes, group type, gateway id, card networks and
 * merchant label) and moves it across a Parcel. writeToParcel and createFromParcel must walk the
 * fields in the same order: the token modes as a count plus names, the group type name, the
 * gateway id, the card networks as a count plus names, and finally the merchant label. Enum values
 * travel by their constant names, so a renamed constant no longer reads back.
 */
package checkout.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

internal class PaymentGroup(
    val tokenModes: List<TokenMode>,
    val groupType: GroupType,
    val gatewayId: GroupId,
    val cardNetworks: List<CardSystem>,
    val merchantId: Label,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each list is written as its count followed by one entry per element, and the reader uses
        // that count to know how many strings to consume.
        out.writeInt(tokenModes.size)
        for (element in tokenModes) {
            out.writeString(element.name)
        }
        out.writeString(groupType.name)
        out.writeString(gatewayId.b)
        out.writeInt(cardNetworks.size)
        for (cardSystem in cardNetworks) {
            out.writeString(cardSystem.name)
        }
        out.writeString(merchantId.b)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentGroup> = PaymentGroupCreator()
    }

    private class PaymentGroupCreator : Parcelable.Creator<PaymentGroup> {
        override fun createFromParcel(parcel: Parcel): PaymentGroup {
            val tokenModesCount = parcel.readInt()
            val tokenModes = ArrayList<TokenMode>(tokenModesCount)
            repeat(tokenModesCount) {
                // valueOf throws IllegalArgumentException on an unknown name, and the !! throws on
                // a null string, so a malformed parcel fails here instead of producing a partial
                // group.
                tokenModes += TokenMode.valueOf(parcel.readString()!!)
            }
            val groupType = GroupType.valueOf(parcel.readString()!!)
            val gatewayId = GroupId.CREATOR.createFromParcel(parcel)
            val cardNetworksCount = parcel.readInt()
            val cardNetworks = ArrayList<CardSystem>(cardNetworksCount)
            repeat(cardNetworksCount) {
                cardNetworks += CardSystem.valueOf(parcel.readString()!!)
            }
            // The merchant label is read last, which matches its position at the end of
            // writeToParcel.
            return PaymentGroup(tokenModes, groupType, gatewayId, cardNetworks, Label.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PaymentGroup?> = arrayOfNulls(size)
    }
}
