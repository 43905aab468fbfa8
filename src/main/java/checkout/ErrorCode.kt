/*
 * Wraps a ValidationDetail and parcels it as its constant name.
 */
package checkout

import android.os.Parcel
import android.os.Parcelable

class ErrorCode(val code: ValidationDetail): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorCode> {
        override fun createFromParcel(parcel: Parcel): ErrorCode {
            // Restores the value by name, so the constant names must match at both ends; a null
            // string throws on the non-null assertion, and an unknown name throws in valueOf.
            return ErrorCode(ValidationDetail.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ErrorCode?> {
            return arrayOfNulls(size)
        }
    }
}
