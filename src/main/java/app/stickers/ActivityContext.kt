/*
 * Walks the ContextWrapper chain through base contexts to the enclosing ComponentActivity, or
 * returns null.
 */
package app.stickers

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
