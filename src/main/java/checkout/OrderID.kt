/*
 * Wraps an order identifier string in an inline value class that is written to and read from a
 * Parcel as a single string.
 */
package checkout

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class OrderID private constructor(val value: String) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(value)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OrderID> = OrderIdCreator()

    @JvmStatic
    fun of(value: String) = OrderID(value = value)
  }

  internal class OrderIdCreator : Parcelable.Creator<OrderID> {

    /**
     * The !! throws if the parcel holds a null string at this position.
     */
    override fun createFromParcel(source: Parcel) = OrderID(source.readString()!!)

    override fun newArray(size: Int) = arrayOfNulls<OrderID?>(size)
  }
}
