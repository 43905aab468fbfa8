package app.feed6

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Установка соответствующего drawable (слева)
 * @param value - ссылка на drawable
 */
var TextView.drawableLeft: Drawable?
    get() = null
    set(value) {
        val drawables = compoundDrawables
        // compoundDrawables is ordered left, top, right, bottom; the other three sides are kept.
        setCompoundDrawablesWithIntrinsicBounds(
            value,
            drawables[1],
            drawables[2],
            drawables[3]
        )
    }

/**
 * Установка соответствующего drawable (справа)
 * @param value - ссылка на drawable
 */
var TextView.drawableRight: Drawable?
    get() = null
    set(value) {
        val drawables = compoundDrawables
        // Only index 2, the right side, is replaced.
        setCompoundDrawablesWithIntrinsicBounds(
            drawables[0],
            drawables[1],
            value,
            drawables[3]
        )
    }
