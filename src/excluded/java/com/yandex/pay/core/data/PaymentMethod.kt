/*
 * Describes one accepted payment method: its auth methods, method type, gateway, card networks and
 * gateway merchant id. toModel turns it into a PaymentMethodModel, and the Parcelable members move
 * it through a Parcel. With a private constructor, createFromParcel is the only way instances are
 * made in this file. Each list is written as a count followed by one enum name per element, and
 * createFromParcel must consume the fields in exactly that order, since a mismatch shifts every
 * later read.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable
import models.PaymentMethodModel
import types.AuthMethod
import types.CardNetwork
import types.PaymentMethodType

/**
 * A payment method.
 *
 * @property allowedAuthMethods A list of card authorization methods.
 * @property type Payment method type.
 * @property gateway The payment gateway.
 * @property allowedCardNetworks A list of allowed card networks.
 * @property gatewayMerchantId The merchant identifier at the gateway.
 */
public class PaymentMethod private constructor(
    private val allowedAuthMethods: List<AuthMethod>,
    private val type: PaymentMethodType,
    private val gateway: Gateway,
    private val allowedCardNetworks: List<CardNetwork>,
    private val gatewayMerchantId: GatewayMerchantID,
) : Parcelable {
    /**
     * Each enum list is mapped element by element through its own toModel and copied into a
     * mutable list; gateway and merchant id are unwrapped to their raw value.
     */
    internal fun toModel(): PaymentMethodModel {
        return PaymentMethodModel(
            allowedAuthMethods = allowedAuthMethods.map { it.toModel() }.toMutableList(),
            type = type.toModel(),
            gateway = gateway.value,
            allowedCardNetworks = allowedCardNetworks.map { it.toModel() }.toMutableList(),
            gatewayMerchantId = gatewayMerchantId.value,
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, two auth methods are written as 2 followed by two name strings; an empty
        // list writes only 0.
        out.writeInt(allowedAuthMethods.size)
        allowedAuthMethods.forEach { out.writeString(it.name) }
        out.writeString(type.name)
        gateway.writeToParcel(out, flags)
        out.writeInt(allowedCardNetworks.size)
        allowedCardNetworks.forEach { out.writeString(it.name) }
        gatewayMerchantId.writeToParcel(out, flags)
    }

    public companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(
                allowedAuthMethods = run {
                    val allowedAuthMethodsSize = parcel.readInt()
                    // List(size) runs the lambda size times in order, so each call reads the next
                    // name; valueOf throws if a name matches no AuthMethod constant, and !! throws
                    // on a null string.
                    List(allowedAuthMethodsSize) {
                        AuthMethod.valueOf(parcel.readString()!!)
                    }
                },
                type = PaymentMethodType.valueOf(parcel.readString()!!),
                gateway = Gateway.CREATOR.createFromParcel(parcel),
                allowedCardNetworks = run {
                    val allowedCardNetworksSize = parcel.readInt()
                    List(allowedCardNetworksSize) {
                        CardNetwork.valueOf(parcel.readString()!!)
                    }
                },
                gatewayMerchantId = GatewayMerchantID.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
    }
}
