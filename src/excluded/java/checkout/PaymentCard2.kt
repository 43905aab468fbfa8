/*
 * Holds the card details from a payment token response and lets them cross a Parcel. Because the
 * constructor is private, instances come only from fromResponse or from the Parcel creator. Both
 * directions share one field order: token, method type name, last four digits, then a presence
 * flag and the network name.
 */
package checkout

import app.payment.PaymentTokenResponse
import android.os.Parcel
import android.os.Parcelable

class PaymentCard2 private constructor(
  val paymentToken: PaymentToken,
  val paymentMethodType: PaymentMethodType,
  val lastFourDigits: String?,
  val cardNetwork: CardNetwork?,
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentCard2> = PaymentCardCreator()

    fun fromResponse(response: PaymentTokenResponse) = PaymentCard2(
      paymentToken = PaymentToken.fromPlatform(response.paymentToken),
      paymentMethodType = PaymentMethodType.fromPlatform(response.paymentMethodType),
      lastFourDigits = response.paymentMethodCardLastDigits,
      cardNetwork = response.paymentCardNetwork?.let { CardNetwork.fromPlatform(it) },
    )
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    paymentToken.writeToParcel(parcel, flags)
    parcel.writeString(paymentMethodType.name)
    // writeString accepts null, so missing digits need no separate flag, and readString returns
    // them as null.
    parcel.writeString(lastFourDigits)
    if (cardNetwork == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(cardNetwork.name)
    }
  }

  internal class PaymentCardCreator : Parcelable.Creator<PaymentCard2> {

    override fun createFromParcel(parcel: Parcel): PaymentCard2 {
      return PaymentCard2(
        paymentToken = PaymentToken.CREATOR.createFromParcel(parcel),
        paymentMethodType = PaymentMethodType.valueOf(parcel.readString()),
        lastFourDigits = parcel.readString(),
        cardNetwork = if (parcel.readInt() == 0) null else CardNetwork.valueOf(parcel.readString()),
      )
    }

    override fun newArray(size: Int): Array<out PaymentCard2?> {
      return arrayOfNulls(size)
    }
  }
}
