package app.feed6

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun @receiver:DrawableRes Int.loadDrawable(context: Context): Drawable {
    // Throws if the resource cannot be resolved, instead of returning null.
    return ContextCompat.getDrawable(context, this)!!
}
