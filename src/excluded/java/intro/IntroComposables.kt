/*
 * Holds the shared header and footer composables that frame the intro theme list.
 */
package intro

import androidx.compose.runtime.internal.composableLambdaInstance

object IntroComposables {

    val headerContent = composableLambdaInstance(1315097097, false, IntroItemContent(0))
    val footerContent = composableLambdaInstance(-1540463232, false, IntroItemPlaceholder())
}
