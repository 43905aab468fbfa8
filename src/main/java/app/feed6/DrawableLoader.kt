package app.feed6

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun @receiver:DrawableRes Int.loadDrawable(context: Context): Drawable {
    // Throws if the resource cannot be resolved, instead of returning null.
    return ContextCompat.getDrawable(context, this)!!
}

// The period row's type dropdown arrow: the drawable goes on the right, the other three stay.
fun TextView.setDrawableRight(drawable: Drawable) {
    val drawables = compoundDrawables
    setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
}
