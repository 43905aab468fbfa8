/*
 * Holds a reason's display text and id and passes them through a Parcel. writeToParcel writes text
 * then id, and the Parcel constructor must read them in that same order. A null string read back
 * becomes empty text.
 */
package app.deleteprofile

import android.os.Parcel
import android.os.Parcelable

class ReasonItem : Parcelable {
    public val text: String
    public val id: Int

    constructor(text: String, id: Int) {
        this.text = text
        this.id = id
    }

    constructor(`in`: Parcel) : super() {
        var t: String?
        t = `in`.readString()
        text = t ?: ""
        id = `in`.readInt()
    }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(id)
    }

    /**
     * Android finds the creator through the static CREATOR field, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<ReasonItem> {
        override fun createFromParcel(parcel: Parcel): ReasonItem {
            return ReasonItem(parcel)
        }

        override fun newArray(size: Int): Array<ReasonItem?> {
            return arrayOfNulls(size)
        }
    }


}
