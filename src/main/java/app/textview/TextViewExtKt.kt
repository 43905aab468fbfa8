/*
 * Copies parts of a Compose `TextStyle`, or single attributes, onto a classic `TextView`:
 * typeface, size, weight, italics, line height, alignment, colour and strikethrough. The functions
 * are independent, but `applyFontStyle` and `applyFontWeight` build on the view's current
 * typeface, while `applyFontFamily` and `applyFontRes` replace it. So calling them in a different
 * order gives a different result. `ellipsizeAfterLayout` waits for the first layout to trim
 * overflowing text once.
 */
package app.textview

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.font.resolveAsTypeface
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import kotlin.math.max

fun TextView.applyFontFamily(textStyle: TextStyle) {
    val fontFamilyResolver = createFontFamilyResolver(context)
    // Missing weight, style or synthesis values default to Normal, Normal and All before the
    // family is resolved.
    val typeface = fontFamilyResolver.resolveAsTypeface(
        textStyle.fontFamily,
        textStyle.fontWeight ?: FontWeight.Normal,
        textStyle.fontStyle ?: FontStyle.Normal,
        textStyle.fontSynthesis ?: FontSynthesis.All
    )
    // `resolveAsTypeface` returns a State; `.value` reads the typeface resolved at this moment.
    setTypeface(typeface.value)
}


fun TextView.applyFontRes(@FontRes font: Int) {
    typeface = ResourcesCompat.getFont(context, font)
}

fun TextView.applyFontSize(textStyle: TextStyle) {
    // Only the raw number is used and the setter treats it as sp, so 16.sp becomes 16sp whatever
    // the unit.
    textSize = textStyle.fontSize.value
}

fun TextView.applyFontStyle(fontStyle: FontStyle) {
    val fontStyleValue = if (fontStyle == FontStyle.Italic) Typeface.ITALIC else Typeface.NORMAL
    setTypeface(typeface, fontStyleValue)
}

fun TextView.applyFontWeight(fontWeight: FontWeight) {
    // API 28+ accepts the numeric weight (1 to 1000) directly and passes italic as false.
    if (Build.VERSION.SDK_INT >= 28) {
        typeface = Typeface.create(typeface, fontWeight.weight, false)
    } else {
        // Older APIs only know bold or normal: SemiBold (600) and above become BOLD, and Medium
        // (500) stays NORMAL.
        val fontWeightValue = when (fontWeight) {
            FontWeight.ExtraBold -> Typeface.BOLD
            FontWeight.Bold -> Typeface.BOLD
            FontWeight.SemiBold -> Typeface.BOLD
            else -> Typeface.NORMAL
        }
        setTypeface(typeface, fontWeightValue)
    }
}

fun TextView.applyLineHeight(textStyle: TextStyle) {
    // Only sp line heights are applied; em or unspecified values leave the view unchanged.
    if (textStyle.lineHeight.isSp) {
        // Converts to pixels and truncates, so 20sp at a scale of 2 gives 40 px.
        TextViewCompat.setLineHeight(
            this,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                textStyle.lineHeight.value,
                context.resources.displayMetrics
            ).toInt()
        )
    }
}

fun TextView.applyTextAlign(align: TextAlign) {
    // Justify and any other value fall to `else` and use START.
    val gravityValue = when (align) {
        TextAlign.Left -> Gravity.LEFT or Gravity.START
        TextAlign.Right -> Gravity.RIGHT or Gravity.END
        TextAlign.Center -> Gravity.CENTER_HORIZONTAL
        TextAlign.End -> Gravity.RIGHT or Gravity.END
        TextAlign.Start -> Gravity.LEFT or Gravity.START
        else -> Gravity.START
    }
    gravity = gravityValue

    // Justify gets inter-word justification only on API 29+; older versions keep only START
    // gravity.
    if (Build.VERSION.SDK_INT >= 29 && align == TextAlign.Justify) {
        justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}

fun TextView.applyTextColor(argbColor: Int) {
    setTextColor(argbColor)
}

fun TextView.applyTextDecoration(textStyle: TextStyle) {
    // Only exact LineThrough sets the flag; other decorations add nothing, and an existing flag is
    // never cleared.
    if (textStyle.textDecoration == TextDecoration.LineThrough) {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}

fun TextView.ellipsizeAfterLayout() {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removes itself on the first layout change, so trimming runs once even though setting
            // new text lays the view out again.
            view.removeOnLayoutChangeListener(this)
            // `maxLines` is -1 when no line-count limit is set, so nothing is trimmed.
            if (maxLines != -1 && lineCount > maxLines) {
                val lastCharShown = layout.getLineEnd(maxLines - 1)
                // `max` keeps `end` at zero or more when fewer than three characters are visible.
                val end = max(0, lastCharShown - "...".length)
                // Cut the text so the ellipsis fits within maxLines, keeping its spans.
                text.subSequence(0, end).let { copySpans ->
                    val newText = SpannableStringBuilder()
                        .append(copySpans)
                        .append("…")
                    text = newText
                }
            }
        }
    })
}
