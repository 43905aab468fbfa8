/*
 * Wraps a merchant identifier string in a parcelable inline value class, with a static create
 * factory callable from Java.
 */
package checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class MerchantId(val value: String): Parcelable {
    companion object {
        @JvmStatic
        fun create(value: String): MerchantId = MerchantId(value)
    }
}
