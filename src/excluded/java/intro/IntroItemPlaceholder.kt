/*
 * Draws the footer strip below the intro theme list: a full-width 16 dp box in the surface's card
 * background, rounded only at its bottom corners to close the card that the header opens. The
 * composer and change flags come from the second and third arguments. When no recomposition is
 * needed, the group is skipped and its previous output stays.
 */
package intro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import theme.localSurface

class IntroItemPlaceholder : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val i = p3 as Int
        if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
            val modifier = Modifier.fillMaxWidth(1f)
            val k = 16.dp
            Box(
                modifier
                    .height(k)
                    .background(
                        composer.consume(localSurface).cardBackground,
                        RoundedCornerShape(0.dp, 0.dp, k, k)
                    ), composer, 0
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
