/*
 * Builds clipboard data from styled text. With no spans, the plain text goes on the clip
 * unchanged. Otherwise each span's style is written into its own Parcel, and every set field is
 * written after a tag byte; tags run from 1 to 12 in a fixed order and are skipped for unset
 * fields. The Parcel bytes become the annotation's value, and the SpannableString that carries the
 * annotations is what is placed on the clip. SpanStyleReader turns such a value back into a Parcel
 * for reading.
 */
package app.text.span

import android.content.ClipData
import android.os.Parcel
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.util.Base64

/**
 * Puts an [s3.c_2] on the clipboard as plain text. Each span style is kept as an
 * [Annotation] whose value is a Base64-encoded Parcel of the style's set fields.
 */
object AnnotatedTextClipper {

    @JvmStatic
    fun annotatedToClipData(annotated: s3.c_2): i3.z1_2 {
        // A null span list counts as empty, so the text is clipped without any annotations.
        val spans = annotated.d ?: emptyList()
        var source: CharSequence = annotated.c

        if (spans.isNotEmpty()) {
            val ss = SpannableString(source)
            val writer = SpanWriter()
            writer.parcel = Parcel.obtain()
            for (i in 0 until spans.size) {
                val span = spans[i]
                val style = span.a as s3.o2_2
                val start = span.b
                val end = span.c

                // Fresh Parcel per span, a Parcel accumulates writes
                writer.parcel.recycle()
                writer.parcel = Parcel.obtain()

                val background = style.l
                val letterSpacing = style.h
                val fontSize = style.b
                val unspecifiedColor = n2.h1_2.i
                // Color is written only when it differs from the unspecified value; tag 1 is
                // followed by the raw long.
                if (!n2.h1_2.d(style.a.c(), unspecifiedColor)) {
                    writer.writeByte(1)
                    writer.parcel.writeLong(style.a.c())
                }
                val unspecifiedUnit = e4.u_2.c
                if (!e4.u_2.a(fontSize, unspecifiedUnit)) {
                    writer.writeByte(2)
                    writer.writeTextUnit(fontSize)
                }
                val fontWeight = style.c
                if (fontWeight != null) {
                    writer.writeByte(3)
                    writer.parcel.writeInt(fontWeight.b)
                }
                val fontStyle = style.d
                if (fontStyle != null) {
                    val value = fontStyle.a
                    writer.writeByte(4)
                    // Font style becomes a single byte: 1 when its value is 1, and 0 for any other
                    // value.
                    writer.writeByte((if (value == 1) 1 else 0).toByte())
                }
                val fontSynthesis = style.e
                if (fontSynthesis != null) {
                    val value = fontSynthesis.a
                    writer.writeByte(5)
                    // The mapping is 0 to 0, 65535 to 1, 1 to 2 and 2 to 3. Any other value is
                    // also written as 0, so it reads back the same as 0.
                    val encoded = when (value) {
                        0 -> 0
                        65535 -> 1
                        1 -> 2
                        2 -> 3
                        else -> 0
                    }
                    writer.writeByte(encoded.toByte())
                }
                val fontFeatureSettings = style.g
                if (fontFeatureSettings != null) {
                    writer.writeByte(6)
                    writer.parcel.writeString(fontFeatureSettings)
                }
                if (!e4.u_2.a(letterSpacing, unspecifiedUnit)) {
                    writer.writeByte(7)
                    writer.writeTextUnit(letterSpacing)
                }
                val baselineShift = style.i
                if (baselineShift != null) {
                    val value = baselineShift.a
                    writer.writeByte(8)
                    writer.writeFloat(value)
                }
                val transform = style.j
                if (transform != null) {
                    writer.writeByte(9)
                    writer.writeFloat(transform.a)
                    writer.writeFloat(transform.b)
                }
                // The background uses the same unspecified-color test as the text color, under tag
                // 10.
                if (!n2.h1_2.d(background, unspecifiedColor)) {
                    writer.writeByte(10)
                    writer.parcel.writeLong(background)
                }
                val decoration = style.m
                if (decoration != null) {
                    writer.writeByte(11)
                    writer.parcel.writeInt(decoration.a)
                }
                val shadow = style.n
                if (shadow != null) {
                    writer.writeByte(12)
                    // Tag 12 is followed by the shadow color as a long, two offset floats and then
                    // shadow.c as a third float.
                    writer.parcel.writeLong(shadow.a)
                    // Offset is two floats packed into one long
                    val packed = shadow.b
                    // The high 32 bits give the first float and the low 32 bits the second; for
                    // example, packed 0x3F800000_40000000 writes 1.0 and then 2.0.
                    writer.writeFloat(Float.fromBits((packed shr 32).toInt()))
                    writer.writeFloat(Float.fromBits((packed and 0xFFFF_FFFFL).toInt()))
                    writer.writeFloat(shadow.c)
                }
                val encoded = Base64.encodeToString(writer.parcel.marshall(), Base64.DEFAULT)
                // With exclusive-exclusive flags, text inserted at either edge of the range does
                // not join the annotation.
                ss.setSpan(
                    Annotation("androidx.compose.text.SpanStyle", encoded),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            // Recycles the Parcel of the last span; each earlier one is recycled at the start of
            // the next iteration.
            writer.parcel.recycle()
            source = ss
        }
        // The annotated SpannableString is passed as the clip's text, so the annotations go with
        // it.
        val data = ClipData.newPlainText("plain text", source)
        return i3.z1_2(data)
    }
}
