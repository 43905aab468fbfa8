/*
 * Lets an ErrorCode travel through a Parcel by storing only the code's name and looking the code
 * up by that name when the parcel is read back.
 */
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable
import errors.ErrorCode

class Error(val code: ErrorCode) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel) =
                Error(code = ErrorCode.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }
}
