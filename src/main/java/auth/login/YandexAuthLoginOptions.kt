/*
 * Carries login options between Android components as a Parcelable, built through Builder and
 * restored through CREATOR. writeToParcel and createFromParcel must handle the same fields in the
 * same order, and Kotlin's left-to-right argument evaluation keeps the reads in order.
 */
package auth.login

import android.os.Parcel
import android.os.Parcelable

data class YandexAuthLoginOptions(
    val scopes: ArrayList<String>?,
    val uid: Long?,
    val loginHint: String?,
    val isForceConfirm: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(scopes)
        // A nullable Long goes out as a 0/1 flag and then the value only when present; the reader
        // checks the flag before reading a long.
        if (this.uid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.uid)
        }
        out.writeString(loginHint)
        // The boolean travels as 1 or 0 and is read back as true for any nonzero value.
        out.writeInt(if (this.isForceConfirm) 1 else 0)
    }

    class Builder {
        private var scopes: ArrayList<String>? = null
        private var uid: Long? = null
        private var loginHint: String? = null
        /**
         * Builder has no setters for uid or loginHint, so they stay null; forceConfirm defaults to
         * true.
         */
        private var forceConfirm = true

        fun setScopes(scopes: Set<String>?): Builder {
            this.scopes = if (scopes == null) null else ArrayList(scopes)
            return this
        }

        fun setForceConfirm(forceConfirm: Boolean): Builder {
            this.forceConfirm = forceConfirm
            return this
        }

        fun build(): YandexAuthLoginOptions {
            return YandexAuthLoginOptions(scopes, uid, loginHint, forceConfirm)
        }
    }

    class Creator : Parcelable.Creator<YandexAuthLoginOptions> {
        override fun createFromParcel(parcel: Parcel): YandexAuthLoginOptions {
            return YandexAuthLoginOptions(
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<YandexAuthLoginOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YandexAuthLoginOptions> = Creator()
    }
}
