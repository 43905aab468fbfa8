/*
 * Turns one text fragment into a SpannableString styled by a tag, then appends it to a shared
 * SpannableStringBuilder. The tags give bold, bold plus colour, colour only, or colour plus a
 * click span that calls clickHandler; any other tag adds plain text. Colours are resolved by
 * resource name and fall back to black, and fragments build up in the order invoke is called.
 */
package animation

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import ru.dalmenix.search2.widgets.ClickableTextSpan

/**
 * clickHandler is passed to every ClickableTextSpan this instance creates, so all clickable
 * fragments from one formatter share one action.
 */
class TextSpanFormatter(
    private val builder: android.text.SpannableStringBuilder,
    private val context: android.content.Context,
    private val clickHandler: () -> Unit
) : Function3<kotlin.String, kotlin.String?, kotlin.String?, kotlin.Unit> {
    override fun invoke(text: kotlin.String, style: kotlin.String?, colorName: kotlin.String?) {
        // Spans go on a separate SpannableString and cover the whole fragment, from 0 to
        // text.length, so their ranges need no offset into the builder.
        val section = SpannableString(text)

        when (style) {
            "bold" -> {
                // SPAN_INCLUSIVE_EXCLUSIVE makes a span grow with text inserted at its start but
                // not with text inserted at its end.
                section.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            "bold_color" -> {
                section.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    text.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // A null or unknown colour name gives a null id, because getIdentifier returns 0
                // for a name it cannot find.
                val colorId = colorName?.let {
                    context.resources.getIdentifier(
                        it,
                        "color",
                        context.packageName
                    )
                }?.takeIf { it != 0 }
                // Any exception from getColor falls back to Color.BLACK, the same as a null id, so
                // a bad name does not stop the fragment from being appended.
                val color =
                    try {
                        if (colorId != null) {
                            context.resources.getColor(
                                colorId,
                                context.theme
                            )
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    } ?: Color.BLACK
                // Bold and colour are two separate spans set over the same range.
                section.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    text.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            "color" -> {
                // This uses the same lookup and black fallback as bold_color, but without the bold
                // span.
                val colorId = colorName?.let {
                    context.resources.getIdentifier(
                        it,
                        "color",
                        context.packageName
                    )
                }?.takeIf { it != 0 }
                val color =
                    try {
                        if (colorId != null) {
                            context.resources.getColor(
                                colorId,
                                context.theme
                            )
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    } ?: Color.BLACK
                section.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    text.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            "clickable_color" -> {
                // The colour is resolved the same way as for the other coloured tags, before the
                // click span is added.
                val colorId = colorName?.let {
                    context.resources.getIdentifier(
                        it,
                        "color",
                        context.packageName
                    )
                }?.takeIf { it != 0 }
                val color =
                    try {
                        if (colorId != null) {
                            context.resources.getColor(
                                colorId,
                                context.theme
                            )
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    } ?: Color.BLACK
                section.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    text.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The click span covers the same range as the colour span and wraps the handler
                // given to this formatter.
                section.setSpan(
                    ClickableTextSpan(clickHandler),
                    0,
                    text.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        // The fragment is appended even when the tag is unknown or null, and in that case it
        // carries no spans.
        builder.append(section)
    }
}
