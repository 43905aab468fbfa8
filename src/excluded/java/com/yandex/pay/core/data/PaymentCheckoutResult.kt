/*
 * Holds the outcome of a checkout: a token, the payment method type, the card's last four digits
 * and an optional card network. With a private constructor, instances come only from fromResponse,
 * which converts a CheckoutResponse, or from createFromParcel. writeToParcel and createFromParcel
 * must keep the same field order (token, method type name, digits, then a presence flag and
 * network name), because Parcel reads are positional.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable
import models.CheckoutResponse
import types.CardNetwork
import types.PaymentMethodType

/**
 * An object that represents information that was used to create the token.
 *
 * @property token The payment token.
 * @property paymentMethodType Payment method type name.
 * @property lastFourDigits The last four digits of the card.
 * @property cardNetwork The card type, from [CardNetwork] enum.
 */
public class PaymentCheckoutResult private constructor(
    public val token: PaymentToken,
    public val paymentMethodType: PaymentMethodType,
    public val lastFourDigits: String,
    public val cardNetwork: CardNetwork?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        token.writeToParcel(out, flags)
        out.writeString(paymentMethodType.name)
        out.writeString(lastFourDigits)

        // A 1 or 0 flag comes before the network name so the reader knows whether a string
        // follows; a null network writes only 0.
        if (cardNetwork != null) {
            out.writeInt(1)
            out.writeString(cardNetwork.name)
        } else {
            out.writeInt(0)
        }
    }

    public companion object CREATOR : Parcelable.Creator<PaymentCheckoutResult> {
        /**
         * cardNetwork stays null when the response carries no cardInfo.
         */
        internal fun fromResponse(response: CheckoutResponse): PaymentCheckoutResult = PaymentCheckoutResult(
            token = PaymentToken.fromValue(response.token),
            paymentMethodType = PaymentMethodType.fromValue(response.paymentMethodType),
            lastFourDigits = response.lastFourDigits,
            cardNetwork = response.cardInfo?.let { CardNetwork.fromCardInfo(it) },
        )

        override fun createFromParcel(parcel: Parcel): PaymentCheckoutResult {
            return PaymentCheckoutResult(
                token = PaymentToken.CREATOR.createFromParcel(parcel),
                paymentMethodType = PaymentMethodType.valueOf(parcel.readString()!!),
                lastFourDigits = parcel.readString()!!,
                cardNetwork = if (parcel.readInt() != 0) {
                    // valueOf throws IllegalArgumentException if the stored name matches no
                    // CardNetwork constant.
                    CardNetwork.valueOf(parcel.readString()!!)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentCheckoutResult?> = arrayOfNulls(size)
    }
}
