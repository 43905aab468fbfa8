/*
 * Holds one checkout adjustment line (label, amount, optional type and quantity), lets it travel
 * in an Android Parcel, and converts it to the payment library's LineItem. writeToParcel and
 * AdjustmentCreator.createFromParcel must read and write the fields in the same order, and each
 * nullable field is preceded by a 0/1 presence flag.
 */
package checkout

import app.payment.LineItem
import android.os.Parcel
import android.os.Parcelable

class Adjustment(
  private val label: String,
  private val amount: Amount,
  private val type: AdjustmentType?,
  private val quantity: Quantity?,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(label)
    amount.writeToParcel(parcel, flags)
    // A 0 flag means the reader reads no enum name next, so an absent type adds only one int to
    // the parcel.
    if (type == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(type.name)
    }
    if (quantity == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      quantity.writeToParcel(parcel, flags)
    }
  }

  fun toModel(): LineItem {
    // Only the amount's value is passed on, and type and quantity are mapped only when present,
    // otherwise null.
    return LineItem(label, amount.value, type?.toModel(), quantity?.toModel())
  }

  internal class AdjustmentCreator : Parcelable.Creator<Adjustment> {

    override fun createFromParcel(parcel: Parcel): Adjustment {
      return Adjustment(
        label = parcel.readString(),
        amount = Amount.CREATOR.createFromParcel(parcel),
        type = if (parcel.readInt() == 0) null else AdjustmentType.valueOf(parcel.readString()),
        quantity = if (parcel.readInt() == 0) null else Quantity.CREATOR.createFromParcel(parcel),
      )
    }

    override fun newArray(size: Int): Array<out Adjustment?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Adjustment> = AdjustmentCreator()
  }
}
