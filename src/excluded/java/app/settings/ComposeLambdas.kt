/*
 * Holds two singleton composable lambdas, each wrapping a settings content lambda under a fixed
 * key with tracking disabled.
 */
package app.settings

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposeLambdas {
    val settingsLambdaOne: ComposableLambda = composableLambdaInstance(-1497666606, false, SettingsContentLambda())

    val settingsLambdaTwo: ComposableLambda = composableLambdaInstance(540861825, false, SettingsContentLambdas(0))
}
