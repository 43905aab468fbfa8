/*
 * Describes one extra line of an order, such as a pickup, discount, promocode or shipping entry,
 * with a name, a subtitle, an optional type and an optional price, and moves it across a Parcel.
 * Each nullable field is preceded by a 0/1 presence flag, so the reader knows whether a value
 * follows.
 */
package checkout.model

import android.os.Parcel
import android.os.Parcelable

internal class Perk(
    val name: String,
    val subtitle: String,
    val type: PerkType?,
    val price: Price?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(subtitle)
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        // The price is nested through its own writeToParcel and read back through Price.CREATOR,
        // so both sides must agree on Price's field order.
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            price.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Perk> = PerkCreator()
    }

    private class PerkCreator : Parcelable.Creator<Perk> {
        override fun createFromParcel(parcel: Parcel): Perk =
            Perk(
                name = parcel.readString()!!,
                subtitle = Subtitle.CREATOR.createFromParcel(parcel).b,
                type =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // A present type is restored by its enum name, and valueOf throws if the
                        // name is unknown.
                        PerkType.valueOf(parcel.readString()!!)
                    },
                price =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Price.CREATOR.createFromParcel(parcel)
                    },
            )

        override fun newArray(size: Int): Array<Perk?> = arrayOfNulls(size)
    }
}
