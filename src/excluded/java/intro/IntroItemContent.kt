/*
 * Implements two composable functions, chosen by the constructor argument. A value of 0 draws the
 * rounded header strip above the theme list, and any other value resolves a country's display
 * name. Both take the composer from the second argument. The header also reads change flags from
 * the third argument, while the country branch takes the country from the first.
 */
package intro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.countryNameResources

import theme.localSurface

class IntroItemContent(private val arity: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (arity) {
            0 -> {
                val composer = p2 as Composer
                val i = p3 as Int
                // Draws a full-width 16 dp strip in the surface's card background, rounded only at
                // the top so that it joins the first list row. When the composer reports nothing
                // to redo, the previous output is kept.
                if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
                    val modifier = Modifier.fillMaxWidth(1f)
                    val k = 16.dp
                    Box(
                        modifier
                            .height(k)
                            .background(
                                composer.consume(localSurface).cardBackground,
                                RoundedCornerShape(k, k, 0.dp, 0.dp)
                            ), composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Resolves the display name of a country, or an empty string when none is known.
                val country = p1 as Country
                val composer = p2 as Composer
                // Each branch opens its own replace group with a distinct key, so the composer can
                // tell which branch ran on the previous pass when a country's name becomes known
                // or unknown.
                composer.startReplaceGroup(-555611203)
                val number = countryNameResources[country]
                val name: String?
                if (number == null) {
                    composer.startReplaceGroup(590669794)
                    composer.endReplaceGroup()
                    name = null
                } else {
                    composer.startReplaceGroup(590669795)
                    name = stringResource(number, composer)
                    composer.endReplaceGroup()
                }
                val label = name ?: ""
                composer.endReplaceGroup()
                return label
            }
        }
    }
}
