package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A payment token.
 *
 * @property value The value of the token.
 * @constructor Create an object that represents a payment token.
 */
public class PaymentToken private constructor(
    private val value: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Equality and hashCode depend only on the string, so two tokens with the same value are
     * equal.
     */
    override fun equals(other: Any?): Boolean = other is PaymentToken && value == other.value

    override fun hashCode(): Int = value.hashCode()

    /**
     * toString returns the raw token, so string templates and logging print it in full.
     */
    override fun toString(): String = value

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    public companion object CREATOR : Parcelable.Creator<PaymentToken> {
        internal fun fromValue(value: String): PaymentToken = PaymentToken(value = value)

        /**
         * A null string in the parcel makes !! throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): PaymentToken = PaymentToken(
            value = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<PaymentToken?> = arrayOfNulls(size)
    }
}
