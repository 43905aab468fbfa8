/*
 * Keeps two composable lambdas, built once from DrawerScaffoldContent and StateSwitchContent, in a
 * singleton.
 */
package app.actions

import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {

    val lambda1 = composableLambdaInstance(-2107203224, false, DrawerScaffoldContent())
    val lambda2 = composableLambdaInstance(-1099515901, false, StateSwitchContent())

}
