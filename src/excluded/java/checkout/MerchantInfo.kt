/*
 * Carries a merchant's id, name and url, parcels them as strings in that order, and converts them
 * to the SDK IdNameBody, which keeps only the id and the name and drops the url.
 */
package checkout

import android.os.Parcel
import android.os.Parcelable
import app.payment.IdNameBody

class MerchantInfo private constructor(val id: MerchantId, val name: String, val url: String): Parcelable{

    fun toSdkModel(): IdNameBody {
        return IdNameBody(
            id = id.value,
            name = name
        )
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the id back as a plain string first, so this write must come
        // before the name and the url.
        id.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MerchantInfo> {
        override fun createFromParcel(parcel: Parcel): MerchantInfo {
            return MerchantInfo(
                MerchantId(parcel.readString() ?: ""),
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<MerchantInfo?> {
            return arrayOfNulls(size)
        }
    }
}
