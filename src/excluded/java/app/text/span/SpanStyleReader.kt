package app.text.span

import android.os.Parcel
import android.util.Base64

/**
 * Reads values back from a Base64-encoded Parcel written for a span style annotation.
 */
class SpanStyleReader(base64: String) {
    @JvmField
    val parcel: Parcel = Parcel.obtain()

    init {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
    }

    // Reads a packed long; low six bits of 16 and above are shifted up by one
    fun readPackedLong(): Long {
        // For example, low bits of 16 in 0x50 become 17, giving 0x51. Low bits below 16 pass
        // through untouched.
        val packed = parcel.readLong()
        val low = packed and 0x3fL
        if (low < 16L) {
            return packed
        }
        return packed and 0x3fL.inv() or (low + 1L)
    }

    // A type byte (1 = sp, 2 = em) followed by the float value when the type is known
    fun readTextUnit(): Long {
        // Type 1 maps to 1 shl 32 and type 2 to 2 shl 32. An unknown type reads no float and
        // returns e4.u_2.c.
        val type = when (parcel.readByte().toInt()) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }
        if (e4.w_2.a(type, 0L)) {
            return e4.u_2.c
        }
        return e4.v_2.g(type, parcel.readFloat())
    }
}
