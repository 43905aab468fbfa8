/*
 * Shows a rounded, elevated white card holding one line of text that announces plus points with an
 * inline icon, painted with a gradient. updatePlusPoints is the entry point. It picks a full or
 * short string by size and puts an image span over the icon placeholder. It then sizes a six- or
 * four-colour linear gradient to the measured text. With no positive points, or no loaded icon,
 * the card goes to ScrollDeltas.gone instead.
 */
package com.yandex.pay.core.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.addTextChangedListener
import bindings.PlusPointsBinding
import button.ButtonConfig
import extensions.ScrollDeltas
import app.binding.o_2
import ru.dalmenix.search.R

class YandexPlusPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs, 0) {

    private val binding: PlusPointsBinding

    private val icon: Drawable?

    private var plusPoints: Int = 0

    private var size: ButtonConfig = ButtonConfig.LARGE

    init {
        LayoutInflater.from(context).inflate(R.layout.yandexpay_view_plus_points, this)

        val plusText = o_2.b(R.id.plus_text, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.plus_text))

        binding = PlusPointsBinding(
            this,
            plusText,
        )

        // ImageSpan draws the drawable within its bounds, so they are set once here to the
        // intrinsic size; otherwise the bounds would stay empty.
        icon = resources.getDrawable(R.drawable.yandexpay_ic_plus_sign, context.theme)?.apply {
            setBounds(
                /* left = */
                0,
                /* top = */
                0,
                /* right = */
                intrinsicWidth,
                /* bottom = */
                intrinsicHeight,
            )
        }

        with(binding.root) {
            clipToPadding = true
            radius =
                resources.getDimension(R.dimen.yandexpay_plus_points_view_radius)
            elevation =
                resources.getDimension(R.dimen.yandexpay_plus_points_view_elevation)
            // Left and right use the horizontal dimension, top and bottom the vertical one, each
            // cut to whole pixels by toInt.
            setContentPadding(
                resources.getDimension(
                    R.dimen.yandexpay_plus_points_view_horizontal_padding
                ).toInt(),
                resources.getDimension(
                    R.dimen.yandexpay_plus_points_view_vertical_padding
                ).toInt(),
                resources.getDimension(
                    R.dimen.yandexpay_plus_points_view_horizontal_padding
                ).toInt(),
                resources.getDimension(
                    R.dimen.yandexpay_plus_points_view_vertical_padding
                ).toInt(),
            )
            setCardBackgroundColor(context.getColor(R.color.yandexpay_white))
            // Any text change requests a layout pass so the card can resize to the new string.
            binding.plusText.addTextChangedListener(
                afterTextChanged = {
                    requestLayout()
                }
            )
        }
    }

    fun updatePlusPoints(plusPoints: Int, size: ButtonConfig) = with(binding.plusText) {
        this@YandexPlusPointsView.plusPoints = plusPoints
        this@YandexPlusPointsView.size = size
        val icon = icon
        // Text is built only when the icon loaded and the count is positive; zero or negative
        // points, for example -5, give null and take the hide branch.
        val text = if (icon != null && plusPoints > 0) {
            val textString = if (size == ButtonConfig.LARGE) {
                context.getString(
                    R.string.yplus_points_refund_full,
                    plusPoints,
                )
            } else {
                context.getString(
                    R.string.yplus_points_refund_short,
                    plusPoints,
                )
            }
            val span = ImageSpan(
                /* d = */
                icon,
                /* verticalAlignment = */
                ImageSpan.ALIGN_BASELINE,
            )
            SpannableString(textString).apply {
                // The span covers the six-character placeholder: if the formatted string has it at
                // index 7, the icon spans indices 7 to 13, with the end exclusive.
                val iconIndex = textString.indexOf(ICON_PLACEHOLDER)
                setSpan(
                    /* what = */
                    span,
                    /* start = */
                    iconIndex,
                    /* end = */
                    iconIndex + ICON_PLACEHOLDER.length,
                    /* flags = */
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }
        } else {
            null
        }
        if (text != null) {
            // The short set is the last four colours of the full set, so both gradients end on the
            // same colour.
            val gradientColors = if (size == ButtonConfig.LARGE) {
                FULL_GRADIENT_COLORS
            } else {
                SHORT_GRADIENT_COLORS
            }
            // Visibility is set here directly, so a card sent to ScrollDeltas.gone by an earlier
            // call shows again.
            binding.root.visibility = View.VISIBLE
            setText(text)
            with(paint) {
                val bounds = Rect()
                // Measures the plain string, including the placeholder characters, to get the
                // width the gradient spans.
                getTextBounds(
                    text.toString(),
                    0,
                    text.toString().length,
                    bounds,
                )
                val width = bounds.width().toFloat()
                // The gradient runs from the origin to (text width, text size). With bounds 200 px
                // wide and a 40 px text size, it goes from (0,0) to (200,40). Null positions
                // spread the colours evenly, and CLAMP extends the end colours beyond that range.
                shader = LinearGradient(
                    0f,
                    0f,
                    width,
                    textSize,
                    gradientColors,
                    null,
                    Shader.TileMode.CLAMP,
                )
            }
            requestLayout()
        } else {
            ScrollDeltas.gone(binding.root)
        }
    }

    private companion object {

        val FULL_GRADIENT_COLORS = intArrayOf(
            Color.parseColor("#F2991D"),
            Color.parseColor("#F06151"),
            Color.parseColor("#BE40C0"),
            Color.parseColor("#505ADD"),
            Color.parseColor("#397DDB"),
            Color.parseColor("#30ABD1"),
        )

        val SHORT_GRADIENT_COLORS = intArrayOf(
            Color.parseColor("#BE40C0"),
            Color.parseColor("#505ADD"),
            Color.parseColor("#397DDB"),
            Color.parseColor("#30ABD1"),
        )

        const val ICON_PLACEHOLDER = "{icon}"
    }
}
