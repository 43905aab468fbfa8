/*
 * Finds the hosting Activity by unwrapping ContextWrapper layers. If that activity implements
 * InsetsProvider, its bar heights are returned as a (status bar, navigation bar) pair.
 */
package v8

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        // An Activity is itself a ContextWrapper, so it is checked inside the loop before its base
        // context is unwrapped.
        if (context is Activity) return context
        // unwrap until an Activity is found
        context = context.baseContext
    }
    return null
}

@Composable
fun rememberSystemBarsInsets(): Pair<Int, Int> {
    val context = LocalContext.current
    // Both heights default to 0 when no activity is found or it does not implement InsetsProvider.
    // The pair is computed once per context and is not refreshed.
    return remember(context) {
        val activity = context.findActivity() as? InsetsProvider
        Pair(
            activity?.statusBarHeight ?: 0,
            activity?.navBarHeight ?: 0
        )
    }
}
