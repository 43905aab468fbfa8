/*
 * Carries the settings for a GooglePayPaymentMethod request across a Parcel and builds that
 * request in toRequest. Each list is written as a count followed by one enum name per element.
 * Enums are written as their name strings, and nested wrappers are written through their own
 * writeToParcel. createFromParcel reads in exactly this order, so a change to one side must be
 * mirrored in the other.
 */
package checkout

import app.payment.GooglePayPaymentMethod
import android.os.Parcel
import android.os.Parcelable

class GooglePayParams(
  private val allowedAuthMethods: List<AuthMethod>,
  private val type: PaymentMethodType,
  private val gateway: Gateway,
  private val allowedCardNetworks: List<CardNetwork>,
  private val gatewayMerchantId: GatewayMerchantId,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Writing the size first tells the reader how many names follow, so an empty list writes just
    // 0.
    parcel.writeInt(allowedAuthMethods.size)
    for (authMethod in allowedAuthMethods) parcel.writeString(authMethod.name)
    parcel.writeString(type.name)
    gateway.writeToParcel(parcel, flags)
    parcel.writeInt(allowedCardNetworks.size)
    for (cardNetwork in allowedCardNetworks) parcel.writeString(cardNetwork.name)
    gatewayMerchantId.writeToParcel(parcel, flags)
  }

  internal class GooglePayParamsCreator : Parcelable.Creator<GooglePayParams> {
    override fun createFromParcel(parcel: Parcel): GooglePayParams {
      // The count decides how many strings are read next; for example, a count of 2 reads two
      // names before the type string.
      val authMethodsCount = parcel.readInt()
      val allowedAuthMethods =
        ArrayList<AuthMethod>(authMethodsCount).apply {
          // valueOf throws if a name matches no AuthMethod constant.
          addAll(List(authMethodsCount) { AuthMethod.valueOf(parcel.readString()) })
        }
      val type: PaymentMethodType = PaymentMethodType.valueOf(parcel.readString())
      val gateway: Gateway = Gateway.CREATOR.createFromParcel(parcel)
      val networksCount = parcel.readInt()
      val allowedCardNetworks =
        ArrayList<CardNetwork>(networksCount).apply {
          addAll(List(networksCount) { CardNetwork.valueOf(parcel.readString()) })
        }
      val gatewayMerchantId = GatewayMerchantId.CREATOR.createFromParcel(parcel)

      return GooglePayParams(
        allowedAuthMethods,
        type,
        gateway,
        allowedCardNetworks,
        gatewayMerchantId,
      )
    }

    override fun newArray(size: Int): Array<out GooglePayParams?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GooglePayParams> = GooglePayParamsCreator()
  }

  /**
   * Each list is mapped element by element into a new mutable list, and the wrappers contribute
   * only their value.
   */
  fun toRequest(): GooglePayPaymentMethod =
    GooglePayPaymentMethod(
      allowedAuthMethods = allowedAuthMethods.map(AuthMethod::toPlatform).toMutableList(),
      type = type.toPlatform(),
      gateway = gateway.value,
      allowedCardNetworks = allowedCardNetworks.map(CardNetwork::toPlatform).toMutableList(),
      gatewayMerchantId = gatewayMerchantId.value,
    )
}
