/*
 * Appends a text fragment to a Compose AnnotatedString builder, styled by a tag name: bold, bold
 * with a colour, colour only, or no style. Colours are given as resource names and looked up in
 * the context's package at call time. Black is used when the name is missing or unknown, or when
 * the lookup fails. The builder is shared state, so fragments pile up in the order invoke is
 * called.
 */
package animation

import android.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle

class StyleTagFormatter(
    private val tagScope: androidx.compose.ui.text.AnnotatedString.Builder,
    private val context: android.content.Context
) : Function3<kotlin.String, kotlin.String?, kotlin.String?, kotlin.Unit> {
    override fun invoke(text: kotlin.String, style: kotlin.String?, colorName: kotlin.String?) {
        // Any tag other than the three known ones, including null, appends the text with no style.
        when (style) {
            "bold" ->
                tagScope.withStyle(
                    style = SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
                ) {
                    tagScope.append(text)
                }
            "bold_color" -> {
                // getIdentifier returns 0 for an unknown name, so takeIf turns a null name and an
                // unknown name alike into a null id.
                val colorId = colorName?.let {
                    context.resources.getIdentifier(
                        it,
                        "color",
                        context.packageName
                    )
                }?.takeIf { it != 0 }
                // A failed lookup is caught and ends in black, the same as a null id. For example,
                // a colorName with no matching color resource gives Color.BLACK.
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
                // withStyle pushes the span style, runs the block and then pops the style, so only
                // this fragment gets the style.
                tagScope.withStyle(
                    style = SpanStyle(
                        color = androidx.compose.ui.graphics.Color(color),
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                    )
                ) {
                    tagScope.append(text)
                }
            }
            "color" -> {
                // This is the same name-to-colour lookup as the bold_color branch, but only the
                // colour is applied, with no bold weight.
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
                tagScope.withStyle(
                    style = SpanStyle(color = androidx.compose.ui.graphics.Color(color))
                ) {
                    tagScope.append(text)
                }
            }
            else ->
                tagScope.append(text)
        }
    }
}
