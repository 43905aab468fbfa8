/*
 * Groups JVM static helpers with a stack trace transformer that shortens repeated frame runs. The
 * helpers are independent of each other: they check that a serializer runs with the Json encoder
 * or decoder, turn a Status into an ApiException, build an API error from a JSON body, append a
 * pointer icon element to a Modifier, step a writer back to an index, and fill unset text style
 * fields with defaults. The only thing shared is the MAX_DUPE_ROUNDS constant used by transform.
 */
package pointer.input

import android.os.Bundle
import cd.ApiException
import cd.ResolvableApiException
import com.google.android.gms.common.api.Status
import g2.Modifier
import kh.StackTraceTransformer
import app.graphics.n2_2
import nq.Decoder
import nq.Encoder
import org.json.JSONObject
import suppliers.JsonDecoder
import suppliers.JsonEncoder
import app.saver.b3_2
import app.saver.o2_2
import app.saver.p2_2

class PointerUtils2 : StackTraceTransformer {

    /**
     * Collapses repeated runs of stack frames. A run that directly repeats the run before it is
     * copied at most nine times in a row; further repeats are dropped. Returns [elements] itself
     * when nothing was dropped.
     */
    override fun transform(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Maps each element to the index where it last began a step of the scan; a later match
        // gives the length of a candidate repeated run.
        val lastSeen = HashMap<StackTraceElement?, Int>()
        // Counts consecutive repeats of the current run; it reaches MAX_DUPE_ROUNDS after nine
        // copies, and copying stops there.
        var rounds = 1

        val result = arrayOfNulls<StackTraceElement>(elements.size)
        var idx = 0

        var i = 0
        val n = elements.size
        while (i < n) {
            val element = elements[i]
            val base = lastSeen[element]
            var last = i
            var repeated = false
            if (base != null) {
                // The candidate run is the frames from base up to i; it is only checked when a
                // whole copy fits before the end, so a partial repeat at the tail is kept frame by
                // frame.
                val delta = i - base
                if (i + delta <= n) {
                    var j = 0
                    while (j < delta && elements[base + j] == elements[i + j]) {
                        j++
                    }
                    if (j >= delta) {
                        // Trace with frames A B C B C B C D: at i = 3 the run B C from index 1
                        // repeats, is copied and rounds becomes 2; at i = 5 it repeats again and
                        // is copied. Nothing is dropped, so the original array is returned. A
                        // tenth or later consecutive repeat is skipped, yet last still moves past
                        // it.
                        if (rounds < MAX_DUPE_ROUNDS) {
                            System.arraycopy(elements, i, result, idx, delta)
                            idx += delta
                            rounds++
                        }
                        last = i + delta - 1
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                result[idx++] = element
                // Any frame that starts no repeat ends the streak.
                rounds = 1
            }
            // Only the first frame of a copied or skipped run is recorded, since i then jumps past
            // the rest of the run.
            lastSeen[element] = i
            i = last + 1
        }
        // An empty array, or one with no dropped frames, comes back as the same instance;
        // otherwise a trimmed copy is returned.
        return if (idx < n) {
            result.copyOf(idx)
        } else {
            elements
        }
    }

    companion object {
        private const val MAX_DUPE_ROUNDS = 10

        @JvmStatic
        fun requireJsonEncoder(encoder: Encoder) {
            if (encoder !is JsonEncoder) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " +
                        encoder::class
                )
            }
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            // Returns the same decoder cast to JsonDecoder, or throws IllegalStateException naming
            // its class.
            return decoder as? JsonDecoder
                ?: throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " +
                        decoder::class
                )
        }

        @JvmStatic
        fun fromStatus(status: Status): ApiException {
            // A status whose d is non-null yields the ResolvableApiException subtype.
            if (status.d != null) {
                return ResolvableApiException(status)
            }
            return ApiException(status)
        }

        /** Builds the API error for [json], attaching the extra data some error codes carry. */
        @JvmStatic
        fun parseApiError(json: JSONObject, method: String?): ej.a_2 {
            // Codes without a branch leave extra null. Code 5 adds ban_info only when present,
            // while codes 14, 17 and 24 read required fields with getString. A missing key there,
            // like a missing error_code, throws, and the catch returns ej.c_2 built from that
            // exception.
            return try {
                var extra: Bundle? = null
                when (json.getInt("error_code")) {
                    5 -> {
                        val banInfo = json.optJSONObject("ban_info")
                        if (banInfo != null) {
                            extra = Bundle()
                            extra.putString("user_ban_info", banInfo.toString())
                        }
                    }
                    14 -> {
                        extra = Bundle()
                        extra.putString("captcha_sid", json.getString("captcha_sid"))
                        extra.putString("captcha_img", json.getString("captcha_img"))
                    }
                    17 -> {
                        extra = Bundle()
                        extra.putString("validation_url", json.getString("redirect_uri"))
                    }
                    24 -> {
                        extra = Bundle()
                        extra.putString("confirmation_text", json.getString("confirmation_text"))
                    }
                }
                ej.b_2.a_2.a(json, method, extra)
            } catch (e: Exception) {
                ej.c_2(e)
            }
        }

        @JvmStatic
        fun withPointerIcon(modifier: Modifier, icon: AndroidPointerIcon): Modifier {
            return modifier.then(PointerIconElement(icon))
        }

        /** Closes groups in [writer] until [index] lies inside the current group. */
        @JvmStatic
        fun moveToParentOf(writer: s1.k_2, applier: p1.b_2<*>, index: Int) {
            while (true) {
                val parent = writer.v_3
                // Returns when index lies strictly between parent and writer.u (for example parent
                // 3, u 10, index 5) or when parent and index are both 0. Otherwise one round of
                // writer calls runs, calling applier.j() only when writer.y(parent) is true, and
                // the test repeats.
                if (index > parent && index < writer.u || parent == 0 && index == 0) {
                    return
                }
                writer.O()
                if (writer.y(writer.v_3)) {
                    applier.j()
                }
                writer.j()
            }
        }

        /** Replaces every unset value of [style] by its default, resolving the text direction for [direction]. */
        @JvmStatic
        fun fillTextStyleDefaults(style: b3_2, direction: e4.s_2): b3_2 {
            val spanStyle = style.a
            val foreground = spanStyle.a.e { p2_2.d }
            val fontSize = spanStyle.b
            // A font size whose bits under 0xff00000000 are all zero is replaced by p2_2.a; letter
            // spacing and line height below follow the same rule.
            val resolvedFontSize = if ((fontSize and 0xff00000000L) == 0L) p2_2.a else fontSize
            val fontWeight = spanStyle.c ?: w3.o_2.i
            val fontStyle = w3.m_2(spanStyle.d?.a ?: 0)
            val fontSynthesis = w3.n_2(spanStyle.e?.a ?: 65535)
            val fontFamily = spanStyle.f ?: w3.f_2.b
            val featureSettings = spanStyle.g ?: ""
            val letterSpacing = spanStyle.h
            val resolvedLetterSpacing = if ((letterSpacing and 0xff00000000L) == 0L) p2_2.b else letterSpacing
            val shift = spanStyle.i?.a ?: 0.0f
            // A NaN shift, like a missing one, becomes 0.
            val baselineShift = d4.a_2(if (!shift.isNaN()) shift else 0.0f)
            val geometricTransform = spanStyle.j ?: d4.m_2.c
            val localeList = spanStyle.k ?: z3.d_2.a.a()
            val background = spanStyle.l
            val resolvedBackground = if (background == 16L) p2_2.c else background
            val decoration = spanStyle.m ?: d4.i_2.b
            val shadow = spanStyle.n ?: n2_2.d
            val drawStyle = spanStyle.p ?: p2.h_2.a
            val resolvedSpanStyle = o2_2(
                foreground, resolvedFontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, featureSettings,
                resolvedLetterSpacing, baselineShift, geometricTransform, localeList, resolvedBackground,
                decoration, shadow, spanStyle.o, drawStyle
            )

            val paragraph = style.b
            val textAlign = if (paragraph.a == 0) 5 else paragraph.a
            // Values 3 and 0 are resolved from the layout direction: for 3, ordinal 0 gives 4 and
            // ordinal 1 gives 5, and for 0 they give 1 and 2. Any other ordinal throws, and other
            // values are kept.
            val textDirection = when (paragraph.b) {
                3 -> when (direction.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }
                0 -> when (direction.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }
                else -> paragraph.b
            }
            val lineHeight = paragraph.c
            val resolvedLineHeight = if ((lineHeight and 0xff00000000L) == 0L) s3.b0_2.a else lineHeight
            val indent = paragraph.d ?: d4.n_2.c
            val lineBreak = if (paragraph.g == 0) d4.e_2.b else paragraph.g
            val hyphens = if (paragraph.h == 0) 1 else paragraph.h
            val motion = paragraph.i ?: d4.o_2.c
            val resolvedParagraphStyle = s3.a0_2(
                textAlign, textDirection, resolvedLineHeight, indent, paragraph.e, paragraph.f, lineBreak,
                hyphens, motion
            )
            // style.c, like spanStyle.o and paragraph.e and f, passes through unchanged.
            return b3_2(resolvedSpanStyle, resolvedParagraphStyle, style.c)
        }
    }
}
