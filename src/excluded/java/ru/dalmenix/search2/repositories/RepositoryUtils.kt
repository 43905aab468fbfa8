/*
 * Gathers small helpers shared by the repositories. They cover a suspend wrapper that turns
 * failures into null but keeps cancellation, and a composable builder of text-field colors picked
 * by theme. There are also number and string conversions, a clamped substring, a '+'-joined
 * builder, and the zza override required by p0_2.
 */
package ru.dalmenix.search2.repositories

import androidx.compose.runtime.Composable
import app.util.p0_2
import com.google.android.gms.internal.measurement.gc_2
import app.ui2.b1_2
import app.ui2.bc_2
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import ru.dalmenix.search.R

object RepositoryUtils : p0_2 {
    const val GAP_XLARGE = 10
    const val GAP_LARGE = 9
    const val GAP_MEDIUM = 6
    const val GAP_SMALL = 5

    /**
     * Returns the block's value, or null for any other Exception. CancellationException is
     * rethrown so that coroutine cancellation still propagates, and Throwables that are not
     * Exceptions also pass through.
     */
    suspend fun <T : Any> runSuspendCatching(
        block: suspend () -> T
    ): T? {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    @Composable
    fun buildTextFieldColors(): b1_2 {
        // This flag picks between the dark and light variants of three of the arguments below; the
        // rest do not depend on the theme.
        val isDarkTheme = a0.x0_2.a()
        return bc_2.d(
            d00.v_2.b.current.x0,
            n3.a_2.a(R.color.v3_gray500),
            f8.a_2.c(if (isDarkTheme) 0xFF1E1E22 else 0xFFF9F9F9),
            d00.v_2.b.current.B0,
            d00.v_2.b.current.I0,
            d00.v_2.b.current.B0,
            n3.a_2.a(if (isDarkTheme) R.color.v3_gray700 else R.color.v3_gray300),
            n2.h1_2.h,
            d00.v_2.b.current.I0,
            n3.a_2.a(R.color.v3_gray400),
            n3.a_2.a(R.color.v3_gray400),
            n3.a_2.a(R.color.v3_gray500),
            d00.v_2.b.current.v0,
            n3.a_2.a(if (isDarkTheme) R.color.v3_gray700 else R.color.v3_gray400),
            n3.a_2.a(R.color.v3_gray500)
        )
    }

    /**
     * Widens Long, Int and Byte to Long. Any other Number, such as Short or Double, throws an
     * Error rather than an Exception, so runSuspendCatching would not turn it into null.
     */
    fun toLongValue(number: Number): Long {
        return when (number) {
            is Long -> number
            is Int -> number.toLong()
            is Byte -> number.toLong()
            else -> throw Error("Unsupported type in `int64` function: $number")
        }
    }

    fun checkNotNull(any: Any?) {
        if (any == null) throw RuntimeException("Got unexpected null")
    }

    fun parseInteger(value: String): Int? {
        return value.toIntOrNull()
    }

    /**
     * Clamps both indices into 0..length and swaps them if they are reversed, so it never throws.
     * For "hello", indices 4 and 1 give "ell", and -3 and 10 give the whole string.
     */
    fun substringByIndices(string: String, startIndex: Int, endIndex: Int): String {
        val length = string.length
        val safeStart = startIndex.coerceIn(0, length)
        val safeEnd = endIndex.coerceIn(0, length)
        val start = min(safeStart, safeEnd)
        val end = max(safeStart, safeEnd)
        val range = start until end
        return string.slice(range)
    }

    /**
     * Adds '+' only between items, so appending "a" and then "b" to an empty builder yields "a+b".
     */
    fun appendSeparated(builder: StringBuilder, s: String) {
        if (builder.isNotEmpty()) {
            builder.append('+')
        }
        builder.append(s)
    }

    override fun zza(): Any {
        return gc_2.c.get().E().toInt()
    }
}
