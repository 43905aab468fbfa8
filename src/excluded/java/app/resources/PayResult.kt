/*
 * Models a payment flow's outcome as a sealed Parcelable hierarchy: Success with the payment token
 * and card details, one shared Completed object, and two PayError kinds for validation and
 * internal failures. Each case writes its fields in a fixed order, and its companion CREATOR reads
 * them back in that same order, so the two must change together. Success and the error classes
 * compare by value, while Completed relies on a single instance.
 */
package app.resources

import android.os.Parcel
import android.os.Parcelable
import checkout.CardNetwork
import checkout.PaymentMethodType
import checkout.PaymentToken
import checkout.ValidationDetail

sealed interface PayResult : Parcelable {

    /**
     * Only module code can construct this. Just paymentToken is public, yet all four fields take
     * part in parceling, equality and toString.
     */
    class Success internal constructor(
        val paymentToken: PaymentToken,
        private val paymentMethodType: PaymentMethodType,
        private val lastFourDigits: String?,
        private val cardNetwork: CardNetwork?,
    ) : PayResult {
        /**
         * Layout is token bytes, method type enum name, nullable last four digits, then a presence
         * flag and optional network name; createFromParcel reads in exactly this order, so any
         * change here must be mirrored there.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            paymentToken.writeToParcel(dest, flags)
            dest.writeString(paymentMethodType.name)
            dest.writeString(lastFourDigits)
            // A missing network writes 0 alone, and a present one writes 1 then its enum name; the
            // reader checks this int first because valueOf cannot take null.
            if (cardNetwork == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(cardNetwork.name)
            }
        }

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (paymentToken != other.paymentToken) return false
            if (paymentMethodType != other.paymentMethodType) return false
            if (lastFourDigits != other.lastFourDigits) return false
            if (cardNetwork != other.cardNetwork) return false

            return true
        }

        /**
         * Uses a 31-based combination over the same four fields as equals, with a null digits or
         * network value contributing 0, so equal results hash alike.
         */
        override fun hashCode(): Int {
            var result = paymentToken.hashCode()
            result = 31 * result + paymentMethodType.hashCode()
            result = 31 * result + (lastFourDigits?.hashCode() ?: 0)
            result = 31 * result + (cardNetwork?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Success(paymentToken=$paymentToken, paymentMethodType=$paymentMethodType, lastFourDigits=$lastFourDigits, cardNetwork=$cardNetwork)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success {
                    // A null method type name fails at the !!, and an unknown name makes valueOf
                    // throw IllegalArgumentException.
                    return Success(
                        PaymentToken.CREATOR.createFromParcel(parcel),
                        PaymentMethodType.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null
                        else CardNetwork.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Success>(size)
            }
        }
    }

    /**
     * Carries no data and is reachable only through instance, so with no equals override it
     * compares by identity; this works because the creator returns that same object.
     */
    class Completed private constructor() : PayResult {
        /**
         * Writes a placeholder int, which the creator below consumes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents() = 0

        companion object {

            @JvmField
            val instance: Completed = Completed()

            @JvmField
            val CREATOR = object : Parcelable.Creator<Completed> {
                override fun createFromParcel(parcel: Parcel): Completed {
                    // The value is discarded but must still be read to move the parcel position
                    // past what writeToParcel wrote.
                    parcel.readInt()
                    return instance
                }

                override fun newArray(size: Int) = arrayOfNulls<Completed>(size)
            }
        }
    }

    sealed interface PayError : PayResult {

        class ValidationError internal constructor(
            val details: ValidationDetail,
        ) : PayError {
            /**
             * Only the enum name is stored and restored with valueOf, so the constant names in
             * ValidationDetail are part of the parcel format.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(details.name)
            }

            override fun describeContents() = 0

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ValidationError) return false

                if (details != other.details) return false

                return true
            }

            override fun hashCode(): Int {
                return details.hashCode()
            }

            override fun toString(): String {
                return "Validation(details=$details)"
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ValidationError> {
                    override fun createFromParcel(parcel: Parcel): ValidationError {
                        return ValidationError(ValidationDetail.valueOf(parcel.readString()!!))
                    }

                    override fun newArray(size: Int) = arrayOfNulls<ValidationError>(size)
                }
            }
        }

        class InternalError internal constructor(
            val message: String,
        ) : PayError {
            /**
             * The message is non-null, and the creator asserts this with !!, so it throws if the
             * parcel holds null at this position.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(message)
            }

            override fun describeContents() = 0

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is InternalError) return false

                if (message != other.message) return false

                return true
            }

            override fun hashCode(): Int {
                return message.hashCode()
            }

            override fun toString(): String {
                return "Internal(message=$message)"
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<InternalError> {
                    override fun createFromParcel(parcel: Parcel): InternalError {
                        return InternalError(parcel.readString()!!)
                    }

                    override fun newArray(size: Int) = arrayOfNulls<InternalError>(size)
                }
            }
        }
    }
}
